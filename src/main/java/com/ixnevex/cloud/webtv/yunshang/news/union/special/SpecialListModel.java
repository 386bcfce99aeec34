/*
 * Fetches the section's items with one GET request built from fixed parameters plus the section
 * id. The JSON response is turned into a single presenter call. That call is setDatas for a
 * non-empty list, or setError with 0 for a network failure, 1 for a bad code and 2 for no content.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SpecialListModel implements SpecialListContract.SpecialModel {

    private SpecialListPresenter mPresenter;

    public SpecialListModel(SpecialListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas(String sectionId) {
        // The section id is sent under the parameter name "setions". The request is tagged with
        // the shared context held by ContextUtilts.
        OkHttpUtils.get()
                .url("http://conf.config-server.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view keeps whatever state it
                        // already had.
                        if (!call.isCanceled()) {
                            // Adding an empty string turns a null exception message into the text
                            // "null" before logging.
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Code 200 with a non-empty list goes to setDatas. Code 200 with a null or
                        // empty list, or code 202, reports empty (2). Any other code reports a
                        // parse error (1).
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // The raw List cast passes the response data to the presenter
                                // unchecked.
                                mPresenter.setDatas((List) response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
