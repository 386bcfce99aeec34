/*
 * Connects MeetingRoomActivity and MeetingRoomModel. Requests go straight through to the model,
 * successes go straight back to the view, and numbered errors are mapped to the view method that
 * suits them.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomListBean;

import java.util.List;

public class MeetingRoomPresenter implements MeetingRoomContract.MeetingRoomPresenter {
    private MeetingRoomActivity mView;
    private MeetingRoomModel mModel;

    public MeetingRoomPresenter(MeetingRoomActivity view) {
        mView = view;
        mModel = new MeetingRoomModel(this);
    }

    @Override public void getMeetingList(String streetId, String meetingId) {
        mModel.getMeetingList(streetId, meetingId);
    }

    @Override public void getListSuccess(List<MeetingRoomListBean> beanList, boolean isMore) {
        mView.getListSuccess(beanList, isMore);
    }

    /**
     * @param errorCode 错误码
     *                  0代表第1次加载网络异常
     *                  1代表第2次加载网络异常
     *                  2代表第1次加载服务端异常
     *                  3代表暂无更多数据
     *                  4代表第2次加载服务端异常
     */
    @Override public void getListError(int errorCode, String msg) {
        // Failures before any list is shown (0 and 2) cover the screen with a mask, failures while
        // paging (1 and 4) only show a toast, and end of data (3) is just logged. Any other code
        // is ignored.
        switch (errorCode) {
            case 0:
                mView.setNoNetwork(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setError(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.showMessage(msg);
                break;
        }
    }
}
