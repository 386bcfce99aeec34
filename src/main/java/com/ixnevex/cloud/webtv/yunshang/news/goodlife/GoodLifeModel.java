/*
 * Fetches the two data sets for the screen with GET requests through OkHttpUtils and reports each
 * outcome to GoodLifePresenter. getHeaderData and getBodyData run independently and
 * asynchronously, so their callbacks may arrive in either order. The header request carries site
 * and tag parameters, the body request none. Both requests are tagged with the context held by
 * ContextUtilts, and callbacks of cancelled calls are dropped. Body failures go out with a numeric
 * code, 0 for network failure, 1 for no data and 2 for a non-200 code, which the presenter turns
 * into a view state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class GoodLifeModel implements GoodLifeContract.GoodLifeModel {

    /**
     * Receives every result; the model never touches the view directly.
     */
    private GoodLifePresenter mPresenter;

    public GoodLifeModel(final GoodLifePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getHeaderData() {

        OkHttpUtils.get()
                .url("http://conf.host.example/App_Config/app/lifeTop")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view is left in whatever state
                        // it had.
                        if (!call.isCanceled()) {
                            // String.valueOf turns a null exception message into the text "null".
                            Log.e("error_glife", String.valueOf(e.getMessage()));
                            mPresenter.headError();
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Only code 200 with a non-null, non-empty list counts as success; empty
                        // data is reported as headError, so headSuccess never gets an empty list.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && ((List) response.getData()).size() > 0) {
                                mPresenter.headSuccess((List) response.getData());
                            } else {
                                mPresenter.headError();
                            }
                        } else {
                            mPresenter.headError();
                        }
                    }
                });

    }

    @Override
    public void getBodyData() {
        OkHttpUtils.get()
                .url("http://conf.host.example/App_Config/app/lifeNews")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_glife", String.valueOf(e.getMessage()));
                            // Code 0 marks a transport failure; the presenter shows it as the
                            // no-network state.
                            mPresenter.bodyError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && ((List) response.getData()).size() >= 1) {
                                mPresenter.bodySuccess((List) response.getData());
                            } else {
                                // Code 1 marks a 200 response without items; the presenter shows
                                // it as the empty state.
                                mPresenter.bodyError(1, "暂无推荐内容！");
                            }
                        } else {
                            // Code 2 marks any response code other than 200; the presenter shows
                            // it as the error state.
                            mPresenter.bodyError(2, "信息异常，加载出错！");
                        }
                    }
                });
    }
}
