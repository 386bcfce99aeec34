/*
 * Connects the interaction view to a model it creates itself. Requests from the view go straight
 * to the model, and the model's success and error results go back to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionPresenter implements InteractionContract.InteractionPresenter {

    private final InteractionContract.InteractionView view;
    private final InteractionModel model;

    InteractionPresenter(InteractionContract.InteractionView view) {
        this.view = view;
        // Passing this lets the model call back into this presenter.
        this.model = new InteractionModel(this);
    }

    @Override
    public void getMessageError() {
        view.getMessageError();
    }

    @Override
    public void getMessageSuccess(List<InteractionMessageBean> data, int type) {
        view.getMessageSuccess(data, type);
    }

    @Override
    public void getInteractionMessage(int lastId, int type) {
        model.getInteractionMessage(lastId, type);
    }

    @Override
    public void clearMessageTip(int msgId) {
        model.clearMessageTip(msgId);
    }
}
