/*
 * Forwards login-screen requests from LoginNormalActivity to LoginNormalModel and relays the
 * model's results back to the activity unchanged. The presenter adds no checks or state of its own
 * beyond holding both references.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class LoginNormalPresenter implements LoginNormalContract.LoginPresenter {
    private LoginNormalModel mModel;
    private LoginNormalActivity mView;

    public LoginNormalPresenter(LoginNormalActivity view) {
        this.mView = view;
        // The model is given this presenter so its callbacks return here. Constructing it also
        // creates its handler on the current thread.
        mModel = new LoginNormalModel(this);

    }

    @Override
    public void goLogin(String username, String password) {
        mModel.goLogin(username,password);
    }

    @Override
    public void getUserInfo(String teleNum) {
        mModel.getUserInfo(teleNum);
    }

    @Override
    public void loginSuccess(UserBean bean) {
        mView.loginSuccess(bean);
    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        mView.userInfoSuccess(bean);
    }

    @Override
    public void loginError(String msg) {
        mView.loginError(msg);
    }

    @Override
    public void userInfoError(String msg) {
        mView.userInfoError(msg);
    }

    @Override
    public void dofollow(String sceneId) {
        mModel.dofollow(sceneId);
    }
}
