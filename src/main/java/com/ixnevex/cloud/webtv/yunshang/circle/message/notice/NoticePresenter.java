/*
 * Passes page requests from the view to the model and hands the model's results or errors straight
 * back to the view, leaving paging and list handling to them.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;

import java.util.List;

public class NoticePresenter implements NoticeContract.NoticePresenter {
    private final NoticeContract.NoticeView view;
    private final NoticeModel model;

    NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
        // The model keeps this presenter to report back, so view, presenter and model form one
        // chain.
        model = new NoticeModel(this);
    }

    @Override
    public void getMessageError() {
        view.getMessageError();
    }

    @Override
    public void getMessageSuccess(List<CircleNoticeBean> data, int type) {
        view.getMessageSuucess(data, type);
    }

    @Override
    public void getMessageData(int lastId, int type) {
        model.getNoticeData(lastId, type);
    }
}
