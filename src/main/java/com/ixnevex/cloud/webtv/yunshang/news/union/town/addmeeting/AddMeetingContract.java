/*
 * Declares how the add-meeting view, presenter and model talk to each other. Requests go from the
 * presenter to the model, and results come back as success or error callbacks. The presenter
 * passes those callbacks on to the view. isUpload is carried through every token call so the view
 * knows whether a submit is waiting on it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public interface AddMeetingContract {

    interface AddMeetingModel{
        void addMeeting(String conmunityId,String content, String type, String imgs);
        void getToken(boolean isUpload);
    }

    interface AddMeetingPresenter{
        void addMeeting(String conmunityId, String content, String type, String imgs);

        void addSuccess(String message);

        void addError(String message);

        /**
         * isUpload true means a submit is waiting and should resume on success.
         */
        void getToken(boolean isUpload);

        void getTokenSuccess(UpTokenBean data, boolean isUpload);

        void getTokenError(boolean isUpload);
    }

    interface AddMeetingView{

        void addSuccess(String message);

        void addError(String message);

        void getTokenSuccess(UpTokenBean data, boolean isUpload);

        void getTokenError(boolean isUpload);
    }
}
