/*
 * Fetches the town sub-section list for a given section with a single GET request. It parses the
 * reply into JsonUnion and reports the outcome to the owning TownListPresenter, either as data or
 * as an error code from 0 to 2.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 首页——底部城市、乡镇
 */

public class TownListModel implements TownListContract.TownListModel {
    private TownListPresenter mPresenter;

    public TownListModel(TownListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas(String url) {
        OkHttpUtils
                .get()
                .url("http://conf.appconfig.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", url)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only real failures report code 0. A cancelled call ends with no callback
                        // at all, so the view stays in its current state.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // There are four outcomes. Code 200 with a non-empty list goes to
                        // setDatas. Code 200 with a null or empty list, and code 202, both report
                        // code 2. Any other code reports 1. For example, code 500 becomes
                        // setError(1, …), and the view shows its error screen.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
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
