/*
 * Sits between UserListFragment and UserListModel, passing requests down and results up unchanged.
 * The one exception is the numeric error type, which it turns into a choice of view method. It
 * builds its own model in the constructor and passes itself as the model's callback target.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class UserListPresenter implements UserListContract.UserListPresenter {
    private UserListModel mModel;
    private UserListFragment mView;

    public UserListPresenter(UserListFragment mView) {
        this.mView = mView;
        mModel = new UserListModel(this);
    }

    @Override
    public void getFans() {
        mModel.getFans();
    }

    @Override
    public void getFollow() {
        mModel.getFollow();
    }

    @Override
    public void setError(int type, String message) {
        // 0 marks a transport failure and selects the no-network state, and 1 marks a non-200
        // reply. Any other value matches no case, and the view is left as it is.
        switch (type) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.setError(message);
                break;
        }
    }

    @Override
    public void setDatas(List<CircleHomeBean.User> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void doFollow(String username, ImageView follow, int position) {
        mModel.doFollow(username, follow, position);
    }

    @Override
    public void undoFollow(String username, ImageView follow, int position) {
        mModel.undoFollow(username, follow, position);
    }

    @Override
    public void followSuccess(String msg, ImageView follow, int position) {
        mView.followSuccess(msg, follow, position);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unFollowSuccess(String msg, ImageView follow, int position) {
        mView.unFollowSuccess(msg, follow, position);
    }

    @Override
    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }
}
