/*
 * Splits invite-code submission into three roles: sendCode on model and presenter, and sendSuccess
 * and sendError on presenter and view.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

public interface UserCenterContract {

    interface UserCenterModel {

        void sendCode(String id);
    }

    interface UserCenterPresenter {

        void sendCode(String id);

        void sendSuccess(String msg);

        void sendError(String error);
    }

    interface UserCenterView {

        void sendSuccess(String msg);

        void sendError(String error);
    }
}
