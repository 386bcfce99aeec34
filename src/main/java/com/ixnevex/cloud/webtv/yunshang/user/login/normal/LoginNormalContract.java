/*
 * Defines the roles on the password login screen. The view receives login and profile results. The
 * model performs the login, profile and follow requests. The presenter sits between them and has
 * both the request methods and the result callbacks. The activity calls getUserInfo only after a
 * login succeeds and a token is stored.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface LoginNormalContract {
    interface LoginPresenter {
        /**
         * The activity passes pwd already encoded, not as typed.
         */
        void goLogin(String phone, String pwd);
        void loginSuccess(UserBean userBean);
        void loginError(String message);

        void getUserInfo(String user);
        void userInfoSuccess(UserInfoBean userInfoBean);
        void userInfoError(String message);

        /**
         * The activity calls this with a scene id, and no callback reports its result.
         */
        void dofollow(String messge);
    }

    interface LoginModel {
        void goLogin(String phone, String pwd);
        void getUserInfo(String user);

        void dofollow(String messge);
    }

    interface LoginView {
        void loginSuccess(UserBean userBean);
        void loginError(String message);

        void userInfoSuccess(UserInfoBean userInfoBean);
        void userInfoError(String message);
    }
}
