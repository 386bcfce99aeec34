/*
 * Fetches one page of the user's followed scoop items with a GET through OkHttpUtils and reports
 * the result to ScoopMyAttentionPresenter. Every outcome depends on whether brokeId is "0". A
 * first-page load gets error codes 0, 2 and 4 and data that replaces the list. A later page gets
 * codes 1, 3 and 5 and data that is appended.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopMyAttentionModel implements ScoopMyAttentionContract.ScoopMyAttentionModel {

    private ScoopMyAttentionPresenter mPresenter;

    public ScoopMyAttentionModel(ScoopMyAttentionPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getAttention(final String brokeId) {
        // The request is tagged with the shared context from ContextUtilts, so OkHttpUtils can
        // cancel requests together through that tag.
        OkHttpUtils.get()
                .url("http://api.service.example/broke/attentionList")
                .addParams("username", MyConfig.userName)
                .addParams("brokeId", brokeId)
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so no mask or toast appears for it.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        if (response.getCode() == 200) {
                            // Code 200 with no items is handled like code 202. An empty first page
                            // shows the empty view, while an empty later page marks the end of the
                            // list, e.g. brokeId "48" with no data gives setError(3, ...).
                            if (response.getData() == null || response.getData().size() <= 0) {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setError(2, "您还没有关注任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            } else {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setData(response.getData(), false);
                                } else {
                                    mPresenter.setData(response.getData(), true);
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(2, "您还没有关注任何内容！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
                            // Any other server code is reported as a parse failure: code 4 on the
                            // first page and 5 on later ones.
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });

    }
}
