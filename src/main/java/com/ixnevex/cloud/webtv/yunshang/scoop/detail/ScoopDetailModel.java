/*
 * Fetches a scoop's detail and follows or unfollows it over HTTP GET, reporting each outcome to
 * the presenter given at construction. Every request sends the current MyConfig.userName. Results
 * arrive asynchronously through GenericsCallback, which parses the body into a JSON wrapper whose
 * code decides the outcome. A code of 200 counts as success. Any other code, and any transport
 * error, becomes a presenter call carrying a user-facing message, so the presenter never sees the
 * raw exception.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopDetailModel implements ScoopDetailContract.ScoopDetailModel {
    /**
     * Receives every result; it is set once in the constructor and never replaced.
     */
    private ScoopDetailPresenter mPresenter;

    public ScoopDetailModel(ScoopDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDetail(String brokeId) {
        OkHttpUtils
                .get()
                .url("http://api.example/broke/detail")
                .addParams("siteId", "130")
                .addParams("brokeId", brokeId)
                .addParams("userName", MyConfig.userName)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also ends up in onError; skipping it keeps a
                        // cancellation from being shown as a network error.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopDetail response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void addAttention(String brokeId) {
        OkHttpUtils
                .get()
                .url("http://api.example/attention/add")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error_http", "" + e.getMessage());
                        mPresenter.addError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only the wrapper's code is checked; the payload of the JsonString reply
                        // is never read.
                        if (response.getCode() == 200) {
                            mPresenter.addSuccess();
                        } else {
                            mPresenter.addError("解析异常，关注失败！");
                        }
                    }
                });
    }

    @Override
    public void cancelAttention(String brokeId) {
        OkHttpUtils
                .get()
                .url("http://api.example/attention/unSubscribe")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error_http", "" + e.getMessage());
                        mPresenter.cancelError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.cancelSuccess();
                        } else {
                            mPresenter.cancelError("解析异常，取消失败！");
                        }
                    }
                });
    }
}
