/*
 * Forwards systemMsgFlag to a CircleMessageModel that it creates itself; it stores the view it is
 * given, and the model hands no result back.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

public class CircleMessagePresenter implements CircleMessageContract.CircleMessagePresenter{
    private final CircleMessageContract.CirclMessageView view;
    private final CircleMessageModel model;

    CircleMessagePresenter(CircleMessageContract.CirclMessageView view) {
        this.view = view;
        this.model = new CircleMessageModel();
    }

    @Override
    public void systemMsgFlag() {
        model.systemMsgFlag();
    }
}
