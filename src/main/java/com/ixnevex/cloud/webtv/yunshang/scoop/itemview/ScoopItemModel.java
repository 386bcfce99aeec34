/*
 * Sends follow and unfollow requests for a scoop from a list row, identified by ID together with
 * the current MyConfig.userName. Neither success nor failure is passed on, because results only go
 * to the Android log. The row's displayed state therefore depends entirely on what the caller set
 * before sending.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopItemModel implements ScoopItemContract.ScoopItemModel {
    /**
     * Stored but never called back, so results stay inside this class.
     */
    private ScoopItemPresenter mPresenter;

    public ScoopItemModel(ScoopItemPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void addAttention(String ID) {
        OkHttpUtils
                .get()
                .url("http://api.example/attention/add")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", ID)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the whole exception through toString, so the log shows its type as
                        // well as its message.
                        Log.e("error_http", "关注失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // A code of 200 in the parsed wrapper is the only success case; anything
                        // else is logged as a parsing failure.
                        if (response.getCode() == 200) {
                            Log.i("success", "关注成功！");
                        } else {
                            Log.e("error", "解析异常，关注失败！");
                        }
                    }
                });
    }

    @Override
    public void cancelAttention(String ID) {
        OkHttpUtils
                .get()
                .url("http://api.example/attention/unSubscribe")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", ID)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "取关失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            Log.i("success", "取关成功！");
                        } else {
                            Log.e("error", "解析异常，取关失败！");
                        }
                    }
                });
    }
}
