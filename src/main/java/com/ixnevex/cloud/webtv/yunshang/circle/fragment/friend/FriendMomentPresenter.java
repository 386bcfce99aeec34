/*
 * Links FriendMomentFragment to FriendMomentModel. It creates the model with itself as the
 * callback target and passes each request straight down: recommendations, feed pages, follow,
 * unfollow and comment. Each asynchronous result goes to the fragment unchanged, except in
 * setError, which turns the model's numeric sign into one of the view's error methods. It keeps no
 * state beyond the two references.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class FriendMomentPresenter implements FriendMomentContract.FriendPresenter {
    private FriendMomentFragment mView;
    private FriendMomentModel mModel;

    /**
     * The model is built here with this presenter, so each presenter owns exactly one model and
     * the two refer to each other.
     */
    public FriendMomentPresenter(FriendMomentFragment friendMomentFragment) {
        mView = friendMomentFragment;
        mModel = new FriendMomentModel(this);
    }

    @Override
    public void getRecFriends() {
        mModel.getRecFriends();
    }

    @Override
    public void getContent(String lastId) {
        mModel.getContent(lastId);
    }

    @Override
    public void setRecFriends(List<CircleHomeBean.User> list) {
        mView.setRecFriends(list);
    }

    @Override
    public void setContent(List<CircleHomeBean> list, boolean loadMore) {
        mView.setContent(list, loadMore);
    }

    @Override
    public void setRecError() {
        mView.setRecError();
    }

    @Override
    public void doFollow(String dstUserName, ImageView view, int position) {
        mModel.doFollow(dstUserName, view, position);
    }

    @Override
    public void undoFollow(String dstUserName, ImageView view, int position) {
        mModel.undoFollow(dstUserName, view, position);
    }

    /**
     * Passes on the same ImageView and position that went into doFollow, so the view updates the
     * item the request started from.
     */
    @Override
    public void followSuccess(ImageView view, int position) {
        mView.followSuccess(view, position);

    }

    @Override
    public void followError(String message, ImageView view) {
        mView.followError(message, view);
    }

    @Override
    public void unFollowSuccess(ImageView view, int position) {
        mView.unFollowSuccess(view, position);
    }

    @Override
    public void unFollowError(String message, ImageView view) {
        mView.unFollowError(message, view);
    }

    @Override
    public void sendComment(String topicId, String comment, String reply) {
        mModel.sendComment(topicId, comment, reply);
    }

    @Override
    public void commentSuccess(int postId, String message, int type) {
        mView.commentSuccess(postId, message, type);
    }

    @Override
    public void commentError(String message) {
        mView.commentError(message);
    }

    /**
     * Signs come from FriendMomentModel.getContent. 0, 2 and 4 are first-load outcomes (network
     * failure, no friend posts, server status) and go to setNetError, setEmpty and setError. 1 and
     * 5 happen while paging and both use showMessage, and 3 means no more pages and goes to
     * setLog. There is no default branch, so other values are ignored.
     */
    @Override
    public void setError(int sign, String message) {
        switch (sign) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.showMessage(message);
                break;
            case 2:
                mView.setEmpty(message);
                break;
            case 3:
                mView.setLog(message);
                break;
            case 4:
                mView.setError(message);
                break;
            case 5:
                mView.showMessage(message);
                break;
        }
    }
}
