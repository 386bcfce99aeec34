/*
 * Declares the three-part contract for phone-code login. The model performs the requests, the
 * presenter both forwards those requests and receives their outcomes, and the view reacts to each
 * success or error callback.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface LoginCodeContract {
    /**
     * Every request here except dofollow has a matching success/error pair on the presenter, which
     * passes the result on to the view.
     */
    interface LoginModel {
        void getCode(String phone);

        void goLogin(String phone, String code, String name);

        void isUserExist(String phone);

        void getUserInfo(String userName);

        void dofollow(String categoryId);
    }

    interface LoginView {
        void codeSuccess(String msg);

        void codeError(String msg);

        void loginSuccess(UserBean userBean);

        void loginError(String msg);

        void getInfoSuccess(UserInfoBean bean);

        void getInfoError(String msg);

        void userExistSuccess(LoginFirstBean msg);

        void userExistError(String msg);
    }

    /**
     * Joins the model-facing requests with the same callbacks the view declares, so the presenter
     * sits between both directions.
     */
    interface LoginPresenter {
        void getCode(String phone);

        void goLogin(String phone, String code, String name);

        void isUserExist(String phone);

        void getUserInfo(String userName);

        void dofollow(String categoryId);

        void codeSuccess(String msg);

        void codeError(String msg);

        void loginSuccess(UserBean userBean);

        void loginError(String msg);

        void getInfoSuccess(UserInfoBean bean);

        void getInfoError(String msg);

        void userExistSuccess(LoginFirstBean msg);

        void userExistError(String msg);
    }
}
