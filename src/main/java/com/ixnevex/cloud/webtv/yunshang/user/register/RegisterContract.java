/*
 * Declares the three roles of the registration screen: the model takes the requests, the presenter
 * passes them on and receives the results, and the view shows them. The presenter's error
 * callbacks carry an integer code with the text, while the view's error methods receive only the
 * text.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public interface RegisterContract {
    interface RegisterView {
        void registerSuccess(UserBean bean);

        void codeSuccess(String msg);

        void codeError(String msg);

        void registerError(String msg);
    }

    interface RegisterPresenter {
        void goRegister(String username, String pwd, String nickname, String code);

        void registerSuccess(UserBean bean);

        void getCode(String teleNum);

        void codeSuccess(String msg);

        void codeError(int code, String msg);

        void registerError(int code, String msg);
    }

    interface RegisterModel {
        void goRegister(String username, String pwd, String nickname, String code);

        void getCode(String teleNum);
    }
}
