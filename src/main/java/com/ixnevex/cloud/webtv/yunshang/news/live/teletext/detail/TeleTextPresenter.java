/*
 * Connects the teletext view to its model. Request methods pass straight through to the model.
 * Result callbacks from the model go to the matching view method, and error categories are mapped
 * to separate view methods. The presenter creates its own model, so each presenter has exactly one
 * model reporting back to it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public class TeleTextPresenter implements TeleTextContract.TeleTextPresenter {
    private TeleTextContract.TeleTextModel mModel;
    private TeleTextContract.TeleTextView mView;

    /**
     * The model is given this presenter at construction, so results always come back here; the
     * view must be ready to receive callbacks as soon as a request is started.
     */
    public TeleTextPresenter(TeleTextContract.TeleTextView mView) {
        this.mModel = new TeleTextModel(this);
        this.mView = mView;
    }

    @Override
    public void getDetail(String activityId) {
        mModel.getDetail(activityId);
    }

    @Override
    public void getPraise(String activityId) {
        mModel.getPraise(activityId);
    }

    @Override
    public void addClick(String activityId) {
        mModel.addClick(activityId);
    }

    @Override
    public void setDetail(TeleTextBean bean) {
        mView.setDetail(bean);
    }

    // 0: network error, 1: parse error, 2: empty content
    @Override
    public void setError(int code, String msg) {
        // A code other than 0, 1 or 2 matches no case, so nothing is shown to the view.
        switch (code){
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }

    }

    @Override
    public void praiseSuccess(String bean) {
        mView.praiseSuccess(bean);
    }

    @Override
    public void praiseError(String msg) {
        mView.praiseError(msg);
    }


    @Override
    public void dofollow(String remindTime) {
        mModel.dofollow(remindTime);
    }

    @Override
    public void unfollow(String remindTime) {
        mModel.unfollow(remindTime);
    }

    @Override
    public void followSuccess(String msg,String remindTime) {
        mView.followSuccess(msg,remindTime);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unfollowSuccess(String msg,String remindTime) {
        mView.unfollowSuccess(msg,remindTime);
    }

    @Override
    public void unfollowError(String msg) {
        mView.unfollowError(msg);
    }
}
