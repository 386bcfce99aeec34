/*
 * Fetches the teletext list with a single asynchronous GET through OkHttpUtils and reports the
 * outcome to the presenter that created this model. A response code of 200 with a non-empty data
 * list goes to setDatas. Every other outcome becomes a setError code: 0 for a transport failure, 2
 * for an empty result and 1 for anything else, and the presenter turns that code into a view
 * state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleTextListModel implements TeleTextListContract.TeleTextListModel {
    private TeleTextListPresenter mPresenter;

    public TeleTextListModel(TeleTextListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas() {
        OkHttpUtils.get().
                url("http://livenews.example/scene/list")
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonTeleTextList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also reaches onError; skipping it keeps a cancellation
                        // from being shown as a network failure.
                        if (!call.isCanceled()) {
                            Log.e("error_http",""+e.getMessage());
                            // 0: network error
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleTextList response, int id) {
                        // Code 200 with null or empty data, and code 202, both lead to the empty
                        // state. Any other code, for example 500, sends code 1, which the view
                        // shows as a general error.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
                            } else {
                                // 2: empty result
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            // 1: other error
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
