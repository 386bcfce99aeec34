/*
 * Fetches the sub-section list for a union channel over HTTP and reports the result to the
 * presenter that created this model. The request runs asynchronously through OkHttpUtils, and its
 * callback turns each outcome into either setData or setError with a kind number. A failed call
 * that was not canceled gives kind 0. A reply with code 200 and a non-empty list goes to setData.
 * Code 200 with a null or empty list, and code 202, both give kind 2. Any other code gives kind 1.
 * A canceled call reports nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class Town2ListModel implements Town2ListContract.Town2ListModel {

    /**
     * Target of every callback; the presenter passes itself in when it builds this model.
     */
    private Town2ListPresenter mPresenter;

    public Town2ListModel(Town2ListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getData(String setions) {
        // The request is tagged with the app context held by ContextUtilts, so requests under that
        // tag can be canceled together.
        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", setions)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call also lands here, so skipping it keeps the view from
                        // showing a network error after the screen dropped the request.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.setError(0, "网络异常，加载失败！");

                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // For example, code 200 with an empty list becomes setError(2, …), code
                        // 202 does the same, and code 500 becomes setError(1, …).
                        if (response.getCode() == 200)
                            if (response.getData() != null && response.getData().size() > 0)
                                mPresenter.setData(response.getData());
                            else mPresenter.setError(2, "暂无任何内容！");
                        else if (response.getCode() == 202) mPresenter.setError(2, "暂无任何内容！");
                        else mPresenter.setError(1, "解析出错，加载失败！");
                    }
                });
    }
}
