/*
 * Declares the roles for the interaction message list: the model fetches pages and clears the
 * unread tip, the presenter relays both calls and their results, and the view shows a page or an
 * error.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionContract {
    interface  InteractionModel {
        void getInteractionMessage(int lastId, int type);
        void clearMessageTip(int type);
    }

    interface InteractionPresenter {
        void getInteractionMessage(int lastId, int type);
        void getMessageError();
        void getMessageSuccess(List<InteractionMessageBean> list, int type);
        void clearMessageTip(int type);
    }

    interface InteractionView {
        void getMessageError();
        void getMessageSuccess(List<InteractionMessageBean> list, int type);
    }
}
