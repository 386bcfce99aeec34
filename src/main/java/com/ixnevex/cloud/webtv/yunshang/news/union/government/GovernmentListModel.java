/*
 * Fetches the section's sub-units over HTTP and turns the outcome into one call on the presenter:
 * either a non-empty list, or an error type with a message. The request carries a fixed site id,
 * the configured site name, type 0 and the section id. It is tagged with the app-wide context.
 * Cancelled calls report nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class GovernmentListModel implements GovernmentListContract.GovernmentListModel {

    private GovernmentListPresenter mPresenter;

    public GovernmentListModel(GovernmentListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas(String sectionId) {
        OkHttpUtils.get().url("http://conf.config-host.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call skips the error report, so cancelling a request never
                        // puts the view into the network-error state.
                        if (!call.isCanceled()){
                            Log.e("error_http",""+e.getMessage());
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Example: code 200 with three items calls setDatas. Code 200 with null or
                        // no items, and code 202, both report type 2, empty. Any other code, such
                        // as 500, reports type 1.
                        if (response.getCode() == 200) {
                            if (response.getData()!=null && response.getData().size()>0) {
                                // The raw cast hands the parsed data on as the List<UnionBean> the
                                // presenter expects.
                                mPresenter.setDatas((List) response.getData());
                            }else{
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
