/*
 * Passes each request from the activity to the model and each result from the model back to the
 * activity, with no logic of its own. The constructor creates the model with a reference to this
 * presenter, so the two stay a fixed pair for as long as this presenter lives. Every result method
 * just forwards to the concrete activity, with no interface in between.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class LoginCodePresenter implements LoginCodeContract.LoginPresenter {
    /**
     * Never cleared, so results that arrive late are still forwarded to this same activity
     * instance.
     */
    private LoginCodeActivity mView;
    private LoginCodeModel mModel;

    public LoginCodePresenter(LoginCodeActivity loginCodeActivity) {
        mView = loginCodeActivity;
        // Passing this lets the model call back into the result methods below.
        mModel = new LoginCodeModel(this);
    }

    @Override
    public void getCode(String teleNum) {
        mModel.getCode(teleNum);
    }

    @Override
    public void goLogin(String teleNum, String code, String nickName) {
        mModel.goLogin(teleNum, code, nickName);
    }

    @Override
    public void getUserInfo(String teleNum) {
        mModel.getUserInfo(teleNum);
    }

    @Override
    public void isUserExist(String teleNum) {
        mModel.isUserExist(teleNum);
    }

    @Override
    public void codeSuccess(String message) {
        mView.codeSuccess(message);
    }

    @Override
    public void codeError(String message) {
        mView.codeError(message);
    }

    @Override
    public void loginSuccess(UserBean userBean) {
        mView.loginSuccess(userBean);
    }

    @Override
    public void loginError(String message) {
        mView.loginError(message);
    }

    @Override
    public void getInfoSuccess(UserInfoBean userInfoBean) {
        mView.getInfoSuccess(userInfoBean);
    }

    @Override
    public void getInfoError(String message) {
        mView.getInfoError(message);
    }

    @Override
    public void userExistError(String message) {
        mView.userExistError(message);
    }

    @Override
    public void userExistSuccess(LoginFirstBean loginFirstBean) {
        mView.userExistSuccess(loginFirstBean);
    }

    /**
     * Forwarded to the model; no result comes back for it.
     */
    @Override
    public void dofollow(String messge) {
        mModel.dofollow(messge);
    }
}
