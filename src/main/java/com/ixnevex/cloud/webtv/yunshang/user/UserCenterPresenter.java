/*
 * Passes an invite code from UserCenterFragment down to the UserCenterModel it creates itself, and
 * relays the model's success or error messages straight back to the fragment.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

/**
 * 个人中心页面的业务逻辑层的实现类
 */

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter{
    private UserCenterFragment mView;
    private UserCenterModel mModel;

    public UserCenterPresenter(UserCenterFragment mView) {
        this.mView = mView;
        this.mModel = new UserCenterModel(this);
    }


    @Override
    public void sendCode(String code) {
        mModel.sendCode(code);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }
}
