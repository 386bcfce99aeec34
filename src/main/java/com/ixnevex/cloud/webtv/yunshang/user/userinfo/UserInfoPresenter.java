/*
 * Passes the activity's three requests to the model and passes the model's six result callbacks
 * back to the activity unchanged. It builds its own model with itself as the target, so results
 * flow from the model to here and then to the activity. It keeps a direct reference to the
 * concrete activity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class UserInfoPresenter implements UserInfoContract.UserInfoPresenter {

    private UserInfoActivity mView;
    private UserInfoModel mModel;

    /**
     * Must receive the activity that calls it, because every model result ends in that activity's
     * callbacks.
     */
    public UserInfoPresenter(UserInfoActivity mView) {
        this.mView = mView;
        mModel = new UserInfoModel(this);
    }

    @Override
    public void upLoadHead(String logo) {
        mModel.upLoadHead(logo);
    }

    @Override
    public void changeInfo(String sex, String email, String nickName) {
        mModel.changeInfo(sex, email, nickName);
    }

    @Override
    public void getUserInfo(String username) {
        mModel.getUserInfo(username);
    }

    @Override
    public void headError(String msg) {
        mView.headError(msg);
    }

    @Override
    public void headSuccess() {
        mView.headSuccess();
    }

    @Override
    public void changeError(String msg) {
        mView.changeError(msg);
    }

    @Override
    public void changeSuccess() {
        mView.changeSuccess();
    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        mView.userInfoSuccess(bean);
    }

    @Override
    public void userInfoError(String msg) {
        mView.userInfoError(msg);
    }
}
