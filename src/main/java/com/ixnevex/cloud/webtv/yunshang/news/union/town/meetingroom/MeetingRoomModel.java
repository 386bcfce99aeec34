/*
 * Fetches one page of meeting posts over HTTP and reports the outcome to the presenter as a list
 * or a numbered error. Whether a call is a first page depends only on meetingId being "0". That
 * choice sets isMore on success and decides which error codes can occur.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoomList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MeetingRoomModel implements MeetingRoomContract.MeetingRoomModel {
    private MeetingRoomPresenter mPresenter;

    public MeetingRoomModel(MeetingRoomPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Both arguments are sent as query parameters. The callback runs asynchronously and uses the
     * captured meetingId to classify the result.
     */
    @Override public void getMeetingList(final String streetId, final String meetingId) {
        OkHttpUtils.get().url("http://api.example/metting/list")
                .addParams("streetId", streetId)
                .addParams("meetingId", meetingId)
                .build().execute(new GenericsCallback<JsonMeetingRoomList>(new JsonGenericsSerializator()) {
            @Override public void onError(Call call, Exception e, int id) {
                if (("0").equals(meetingId)) { //第1次加载网络异常
                    mPresenter.getListError(0, "网络异常，加载失败！");
                } else { //第2次加载网络异常
                    mPresenter.getListError(1, "网络异常，加载失败！");
                }
            }

            // Only code 200 counts as success. On a first page, any other code is error 2; on a
            // following page, 202 means no more data (code 3) and anything else is error 4.
            @Override public void onResponse(JsonMeetingRoomList response, int id) {
                if ("0".equals(meetingId)) { //第一次进入的请求
                    if (response.getCode() == 200) { //服务端正常
                        mPresenter.getListSuccess(response.getData(), false);
                    } else { //服务端异常
                        mPresenter.getListError(2, "解析异常，加载失败！");
                    }
                } else { //第二次刷新请求
                    if (response.getCode() == 200) { //服务端正常
                        mPresenter.getListSuccess(response.getData(), true);
                    } else if (response.getCode() == 202) {  //暂无更多数据
                        mPresenter.getListError(3, "no more");
                    } else { //服务器异常
                        mPresenter.getListError(4, "解析异常，加载失败！");
                    }
                }
            }
        });
    }
}
