/*
 * Connects the comment view to its model. Requests from the view go straight to the
 * CommentListModel created here, with this presenter as its callback target, and results go
 * straight back to the view. Only onSuccess adds logic, by splitting empty results from non-empty
 * ones.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

public class CommentListPresenter implements CommentListContract.CommentListPresenter {
    private final CommentListContract.CommentListModel model;
    private final CommentListContract.CommentListView view;

    CommentListPresenter(CommentListContract.CommentListView view) {
        this.view=view;
        model=new CommentListModel(this);
    }

    @Override
    public void sendComment(int actId, String content) {
        model.sendComment(actId, content);
    }

    @Override
    public void commentError(String msg) {
        view.commentError(msg);
    }

    @Override
    public void onSuccess(List<ActCommentBean> data, int isHead) {
        // A null or zero-length list becomes onEmpty with the same mode, so view.onSuccess always
        // gets at least one item, which the view needs to read the last id.
        if (data==null || data.size()==0 ){
            view.onEmpty(isHead);
        }else{
            view.onSuccess(data,isHead);
        }
    }

    @Override
    public void commentSuccess() {
        view.commentSuccess();
    }

    @Override
    public void getCommentError(String msg, int isHead) {
        view.getCommentError(msg,isHead);
    }

    @Override
    public void getComment(int actId, int lastId, int type) {
        model.getComment(actId,lastId,type);
    }

}
