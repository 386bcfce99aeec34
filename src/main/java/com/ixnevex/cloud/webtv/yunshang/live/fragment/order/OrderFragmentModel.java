/*
 * Fetches the sub-sections of one catalog over HTTP and reports back to the presenter with either
 * a list or a numbered error. The request is asynchronous; in the callback a failed call becomes
 * code 0, a response code other than 200 or 202 becomes 1, and an empty result becomes 2.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class OrderFragmentModel implements OrderFragmentContract.OrderModel {
    private OrderFragmentPresenter mPresenter;

    public OrderFragmentModel(OrderFragmentPresenter presenter){
        this.mPresenter = presenter;
    }

    @Override
    public void getData(String catalogId) {
        OkHttpUtils.get()
                .url("http://conf.appconfig.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type","1")
                .addParams("setions",catalogId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view keeps its current state.
                        if(!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Code 200 with null or empty data is treated the same as code 202: the
                        // empty state.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // The raw cast passes the response list on as the presenter's
                                // List<UnionBean>.
                                mPresenter.setData((List) response.getData());
                            } else {
                                mPresenter.setError(2,"暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1,"解析出错，加载失败！");
                        }
                    }
                });
    }
}
