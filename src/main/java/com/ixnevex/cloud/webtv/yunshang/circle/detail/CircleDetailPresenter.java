/*
 * Mediates the circle detail screen. Each request method from the activity is forwarded to a
 * CircleDetailModel that is built in the constructor with this presenter as its callback. Each
 * result method the model calls is passed back to the held CircleDetailActivity, so data flows
 * from view to presenter to model and back through the same instance. Two result methods, setError
 * and checkResult, pick a view method by an integer code instead of passing the call straight
 * through.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleDetailPresenter implements CircleDetailContract.CircleDetailPresenter {

    private CircleDetailActivity mView;
    private CircleDetailModel mModel;

    /**
     * The model is created here and given this presenter, so the view and the model never hold
     * each other. The results of every request come back through the presenter methods below.
     */
    public CircleDetailPresenter(CircleDetailActivity view) {
        this.mView = view;
        this.mModel = new CircleDetailModel(this);
    }

    @Override
    public void getDetail(String id) {
        mModel.getDetail(id);
    }

    @Override
    public void getComment(String id, String lastId) {
        mModel.getComment(id, lastId);
    }

    @Override
    public void doFollow(String userName) {
        mModel.doFollow(userName);
    }

    @Override
    public void doLove(String id) {
        mModel.doLove(id);
    }

    @Override
    public void undoLove(String id) {
        mModel.undoLove(id);
    }

    @Override
    public void setComment(List<CircleHomeBean.PostList> bean) {
        mView.setComment(bean);
    }

    @Override
    public void setDetail(CircleHomeBean bean) {
        mView.setDetail(bean);
    }

    /**
     * Codes map to view methods: 0 goes to the network error display, 1 to the general error, and
     * 2 to the comment-loading error. Any other code is dropped with no view call.
     */
    @Override
    public void setError(int type, String error) {
        switch (type) {
            case 0:
                mView.setNetError(error);
                break;
            case 1:
                mView.setError(error);
                break;
            case 2:
                mView.setCommentError(error);
                break;
        }
    }

    @Override
    public void followSuccess(String message) {
        mView.followSuccess(message);
    }

    @Override
    public void followError(String error) {
        mView.followError(error);
    }

    @Override
    public void doLoveSuccess() {
        mView.doLoveSuccess();
    }

    @Override
    public void doLoveError(String error) {
        mView.doLoveError(error);
    }

    @Override
    public void undoLoveSuccess() {
        mView.undoLoveSuccess();
    }

    @Override
    public void undoLoveError(String error) {
        mView.undoLoveError(error);
    }

    @Override
    public void sendMessage(String topicId, String postContent, String dstUsername) {
        mModel.sendMessage(topicId, postContent, dstUsername);
    }

    @Override
    public void commentSuccess(String message, int type) {
        mView.commentSuccess(message, type);
    }

    @Override
    public void commentError(String error) {
        mView.commentError(error);
    }

    @Override
    public void deleteComment(String postId) {
        mModel.deleteComment(postId);
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }

    @Override
    public void deleteError(String error) {
        mView.deleteError(error);
    }

    @Override
    public void deleteTopic(String topicId) {
        mModel.deleteTopic(topicId);
    }

    @Override
    public void deleteTopicSuccess() {
        mView.deleteTopicSuccess();
    }

    @Override
    public void deleteTopicError(String error) {
        mView.deleteTopicError(error);
    }

    @Override
    public void checkShield(String userName) {
        mModel.checkShield(userName);
    }

    /**
     * Code 0 is a failed check and passes the message to checkUnPass. Code 1 calls checkPass and
     * drops the message. Other codes do nothing.
     */
    @Override
    public void checkResult(int type, String message) {
        switch (type) {
            case 0:
                mView.checkUnPass(message);
                break;
            case 1:
                mView.checkPass();
                break;
        }
    }
}
