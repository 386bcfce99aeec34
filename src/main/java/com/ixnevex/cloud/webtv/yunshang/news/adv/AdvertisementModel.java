/*
 * Sends one click-count request for an advertisement and only logs the outcome. Nothing is passed
 * back to the presenter it holds.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class AdvertisementModel implements AdvertisementContract.AdvertisementModel {
    private AdvertisementPresenter mPresenter;

    public AdvertisementModel(AdvertisementPresenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public void count(String newsId) {
        // The endpoint is fixed here rather than taken from MyConfig, and the ad id is sent as the
        // advertiseId query parameter.
        String url="http://conf.example/App_Config/adv/advClick";
        OkHttpUtils.get()
                .url(url)
                .addParams("advertiseId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The request is tagged with the app context, so it can be cancelled by
                        // tag; cancelled calls skip the error log.
                        if (!call.isCanceled()) {
                            Log.e("error_adv",String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only a code of 200 in the response body counts as success; any other
                        // code is logged as adv_error.
                        if (response.getCode() == 200) {
                            Log.i("count","adv_success");
                        } else {
                            Log.i("count","adv_error");
                        }
                    }
                });
    }
}
