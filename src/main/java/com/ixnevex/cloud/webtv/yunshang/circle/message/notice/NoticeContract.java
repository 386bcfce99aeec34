/*
 * Declares the three roles of the notice list: a view that shows pages or errors, a presenter that
 * relays between them, and a model that fetches a page for a given type.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;

import java.util.List;

public class NoticeContract {
    interface NoticeView {
        void getMessageError();

        void getMessageSuucess(List<CircleNoticeBean> data, int type);
    }

    interface NoticePresenter {
        void getMessageError();

        void getMessageSuccess(List<CircleNoticeBean> data, int type);

        /**
         * Type 0 means a fresh first page and type 1 means a page after lastId; the type is handed
         * back unchanged with the result.
         */
        void getMessageData(int lastId, int type);
    }

    interface NoticeModel {
        void getNoticeData(int lastMsgId, final int type);
    }
}
