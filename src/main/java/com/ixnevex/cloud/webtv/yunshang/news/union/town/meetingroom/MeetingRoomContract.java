/*
 * Declares the three roles of the meeting list screen: the model fetches a page, the presenter
 * passes successes through and turns numbered errors into view calls, and the view renders the
 * list and its failure states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomListBean;

import java.util.List;

public interface MeetingRoomContract {
    interface MeetingRoomModel {
        void getMeetingList(String streetId, String meetingId);
    }

    interface MeetingRoomView {
        void getListSuccess(List<MeetingRoomListBean> beanList, boolean isMore);

        void setNoNetwork(String msg);

        void setError(String msg);

        void showMessage(String msg);

        void setLog(String msg);
    }

    interface MeetingRoomPresenter {
        void getMeetingList(String streetId, String meetingId);

        void getListSuccess(List<MeetingRoomListBean> beanList, boolean isMore);

        void getListError(int code, String msg);
    }
}
