/*
 * Fetches the activity list with an HTTP GET, turns the JSON body into ActivityListBean objects
 * with Gson, and reports the outcome to the owning presenter. A transport failure goes to setError
 * with code 1, a null parsed list goes to setError with code 0, and any other list, even an empty
 * one, goes to setData.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityListModel implements ActivityListContract.ActivityListModel {
    /**
     * Receives every result of getDataList; set once by the constructor.
     */
    private ActivityListPresenter mPresenter;

    public ActivityListModel(ActivityListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDataList() {
        // The request runs asynchronously, so the callback below fires later and results reach the
        // view only through mPresenter.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityList")
                .addParams("SiteID", String.valueOf(130))
                .build().execute(new ActivityListCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_activitylist", String.valueOf(e.getMessage()));
                mPresenter.setError(1, "网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(List<ActivityListBean> response, int id) {
                if (response == null) {
                    mPresenter.setError(0, "暂无任何活动，敬请期待！");
                } else {
                    mPresenter.setData(response);
                }
            }
        });
    }

    /**
     * Holds the parse step; the anonymous subclass in getDataList adds the result handlers.
     */
    private abstract class ActivityListCallBack extends Callback<List<ActivityListBean>> {

        @Override
        public List<ActivityListBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // The TypeToken keeps the generic element type, so Gson builds ActivityListBean
            // objects rather than untyped maps.
            Type type = new TypeToken<ArrayList<ActivityListBean>>() {
            }.getType();
            List<ActivityListBean> beanList = new Gson().fromJson(result, type);
            return beanList;
        }
    }
}
