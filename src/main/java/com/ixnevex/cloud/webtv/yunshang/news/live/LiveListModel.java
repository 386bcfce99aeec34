/*
 * Fetches the live room list with a single GET through OkHttpUtils and reports the outcome to the
 * presenter. LivesCalback parses the body with Gson into JsonLives and keeps the data only when
 * the code is 200. A non-200 reply or missing data reaches onResponse as null and becomes an
 * error. An empty list is passed on to presenter.success, which turns it into the empty state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLives;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveListModel implements LivesListContract.LiveListModel {

    private final LivesListContract.LiveListPresenter presenter;

    public LiveListModel(LivesListContract.LiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getLiveList() {

        // The request is tagged with the object from ContextUtilts, so OkHttpUtils can cancel it
        // by that tag.
        OkHttpUtils.get()
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .url("http://config-server.example/App_Config/live/list")
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new LivesCalback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view is not updated for a
                        // request that was dropped on purpose.
                        if (!call.isCanceled()) {
                            presenter.error("获取数据失败");
                        }
                    }

                    @Override
                    public void onResponse(List<LiveRoomBean> response, int id) {
                        if (response == null) {
                            presenter.error("获取数据失败");
                        } else {
                            presenter.success(response);
                        }
                    }
                });
    }

    abstract class LivesCalback extends Callback<List<LiveRoomBean>> {

        @Override
        public List<LiveRoomBean> parseNetworkResponse(Response response, int id) throws Exception {
            Gson gson = new Gson();
            String result = response.body().string();
            JsonLives livs = gson.fromJson(result, JsonLives.class);
            List<LiveRoomBean> data;
            // Any code other than 200 logs the server message and returns null. A failed read or a
            // parse exception goes to onError instead.
            if (livs.getCode() == 200) {
                data = livs.getData();
            } else {
                Log.e("failuer", livs.getMessage());
                data = null;
            }
            return data;
        }
    }
}
