/*
 * Connects the detail view to ActDetailsModel. Request methods pass straight through to the model,
 * and result methods pass straight through to the view. The only translations are these: onError
 * picks a view method by code, vote success becomes voteSuccess(true), and checkSign turns the id
 * into a string. The model is created in the constructor with this presenter as its callback
 * target.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

public class ActDetailsPresenter implements ActDetailsContract.ActDetailsPresenter {
    private ActDetailsModel model;
    private ActDetailsContract.ActDetailsView view;

    public ActDetailsPresenter(ActDetailsContract.ActDetailsView view) {
        this.view = view;
        // Passing this lets every model callback return here before reaching the view.
        model = new ActDetailsModel(this);
    }


    @Override
    public void onError(int code, String error) {
        // Only transport failures of getActDetails use code 1. Code 2 comes from vote failures and
        // from non-200 detail replies, and it goes to onVoteError.
        if (code == 1) {
            view.onError(code, error);
        } else {
            view.onVoteError(error);

        }
    }

    @Override
    public void onSuccess(ActDetailsBean data) {
        view.onSuccess(data);
    }

    @Override
    public void getData(int actId, int type) {
        model.getActDetails(actId, type);
    }

    @Override
    public void clickAct(Integer id) {
        model.clickAct(id);
    }

    @Override
    public void vote(Integer actId, String phoneNum, Integer playerId) {
        model.vote(actId, phoneNum, playerId);
    }

    @Override
    public void onVoteSuccess() {
        view.voteSuccess(true);
    }


    @Override
    public void checkError(String msg) {
        view.checkError(msg);
    }

    @Override
    public void checkSuccess() {
        view.checkSuccess();
    }

    @Override
    public void checkSign(Integer id) {
        // String concatenation turns a null id into the text "null".
        model.checkSign(id + "");
    }

    @Override
    public void addCommente(String conent,int actId) {
        model.addComment(conent,actId);

    }

    @Override
    public void commentError(String msg) {
        view.commentError(msg);

    }

    @Override
    public void commentSuccess() {
        view.commentSuccess();

    }
}
