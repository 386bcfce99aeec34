/*
 * Loads the current user's activity list from the configured server and hands the outcome to
 * MyActivityPresenter. The private callback parses the raw body with Gson. onResponse then sorts
 * the result into data, a parse failure or an empty list, and each failure carries an integer code
 * for the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyActivityModel implements MyActivityContract.MyActivityModel {
    private MyActivityPresenter mPresenter;

    public MyActivityModel(MyActivityPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData() {
        // Connect, write and read timeouts are each set to 10000 on this one call.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityList")
                .addParams("SiteID", String.valueOf(130))
                .addParams("userName", MyConfig.userName)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .connTimeOut(10000)
                .writeTimeOut(10000)
                .readTimeOut(10000)
                .execute(new MyCampaignCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Code 0 covers any transport failure; a canceled call reports
                            // nothing.
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(List<ActivityListBean> response, int id) {
                        // A null list means the body did not parse and becomes code 1. An empty
                        // JSON array gives a list of size 0 and becomes code 2, so a user with no
                        // activities sees the empty state rather than an error.
                        if (response == null) {
                            mPresenter.setError(1, "解析异常，加载失败！");
                        } else if (response.size() > 0) {
                            mPresenter.setData(response);
                        } else {
                            mPresenter.setError(2, "您未参加过任何活动！");
                        }

                    }
                });
    }

    private abstract class MyCampaignCallBack extends Callback<List<ActivityListBean>> {


        @Override
        public List<ActivityListBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            List<ActivityListBean> list = null;
            // Parse errors are swallowed and list stays null, so the failure reaches onResponse as
            // a null list instead of going to onError.
            try {
                Type type = new TypeToken<ArrayList<ActivityListBean>>() {
                }.getType();
                list = new Gson().fromJson(result, type);
            } catch (Exception e) {

            }

            return list;
        }
    }
}
