/*
 * Declares the presenter, model and view roles for the circle message screen; the view role has no
 * methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

public class CircleMessageContract {
    interface CircleMessagePresenter {
        void systemMsgFlag();
    }

    interface CircleMessageModel {
        void systemMsgFlag();
    }

    interface CirclMessageView {
    }
}
