/*
 * Pairs a view and a presenter for the sign-up form: in the shown presenter, start hands control
 * back to init, commitHttpInvoke answers through showSuccess or showError, and getToken answers
 * through showToken or tokenError.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import java.util.HashMap;

public interface SignUpDetailContract {

    interface SignUpDetailView {

        void init();

        /**
         * 报名成功调用
         */
        void showSuccess();

        /**
         * 报名失败调用
         */
        void showError();
        /**
         * 显示token
         */
        void showToken(String token);

        /**
         * 获取token失败
         */
        void tokenError();
    }

    interface SignUpDetailPresenter {
        void start();
        /**
         * 提交报名信息
         */
        void commitHttpInvoke(String upLiveActivityID,HashMap<String, String> map);

        /**
         * 得到七牛上传token
         */
        void getToken();
    }
}
