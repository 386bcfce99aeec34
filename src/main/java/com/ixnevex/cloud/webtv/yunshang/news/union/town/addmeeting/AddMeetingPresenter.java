/*
 * Connects the screen to its network model. It forwards each request from AddMeetingActivity to
 * AddMeetingModel and passes each model callback back to the activity unchanged. It creates its
 * own model and passes itself in, so model results return through it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public class AddMeetingPresenter implements AddMeetingContract.AddMeetingPresenter{

    private AddMeetingActivity mView;
    private AddMeetingModel mModel;

    /**
     * Holds the concrete activity and builds a model bound to this presenter; both live as long as
     * the presenter.
     */
    public AddMeetingPresenter(AddMeetingActivity view) {
        this.mView = view;
        mModel = new AddMeetingModel(this);
    }

    @Override
    public void addMeeting(String conmunityId, String content, String type, String imgs) {
        mModel.addMeeting(conmunityId,content,type,imgs);
    }

    @Override
    public void addSuccess(String message) {
        mView.addSuccess(message);
    }

    @Override
    public void addError(String message) {
        mView.addError(message);
    }

    @Override
    public void getToken(boolean isUpload) {
        mModel.getToken(isUpload);
    }

    @Override
    public void getTokenSuccess(UpTokenBean data, boolean isUpload) {
        mView.getTokenSuccess(data,isUpload);
    }

    @Override
    public void getTokenError(boolean isUpload) {
        mView.getTokenError(isUpload);
    }
}
