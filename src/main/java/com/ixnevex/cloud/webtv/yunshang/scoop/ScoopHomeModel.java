/*
 * Fetches the topic list and pages of scoop entries over HTTP and reports each outcome to the
 * presenter, either as data or as a numbered error. getTopic and getDatas each issue one GET with
 * siteId fixed at 130 and parse the JSON into a typed response. The callback then picks a code
 * from three things: a network failure, the response code (200 with data, 200 empty, 202, anything
 * else) and whether the request was a first load or a follow-up. The presenter passed to the
 * constructor is the only shared state, and every result reaches it through these callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopTopic;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ScoopHomeModel implements ScoopHomeContract.ScoopHomeModel{

    /**
     * The presenter is held as the concrete class and called back asynchronously from the HTTP
     * callbacks.
     */
    private ScoopHomePresenter mPresenter;

    public ScoopHomeModel(ScoopHomePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getTopic(final boolean isFirst) {
        OkHttpUtils.get().url("http://api.example/plate/list")
                .addParams("siteId", "130")
                .build().execute(new GenericsCallback<JsonScoopTopic>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", e.getMessage()+"");
                // isFirst only matters for network and parse failures. The presenter turns 0 and 4
                // into full-page states, but turns 1 and 5 into a transient message over content
                // that is already shown.
                if (isFirst) {
                    mPresenter.setError(0, "网络异常，加载失败！");
                } else {
                    mPresenter.setError(1, "网络异常，加载失败！");
                }
            }

            @Override
            public void onResponse(JsonScoopTopic response, int id) {
                // Three outcomes are possible here. A code of 200 with a non-empty list delivers
                // the topics. A code of 200 with a null or empty list gives code 2, and 202 gives
                // code 3; the presenter shows both as the same empty state.
                if (response.getCode() == 200) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        mPresenter.setTopic(response.getData());
                    } else {
                        mPresenter.setError(2, "暂无任何内容！");
                    }
                } else if (response.getCode() == 202) {
                    mPresenter.setError(3, "暂无任何内容话题！");
                } else {
                    if (isFirst) {
                        mPresenter.setError(4, "解析出错，加载失败！");
                    } else {
                        mPresenter.setError(5, "解析出错，加载失败！");
                    }
                }
            }
        });
    }

    @Override
    public void getDatas(String username, String topicId, final String brokeId) {
        // brokeId "0" marks the first page and gives isMore false. Any other value, for example
        // "57", marks a follow-up page. A null brokeId also counts as a follow-up, because
        // "0".equals(null) is false.
        boolean isMore = !("0").equals(brokeId);
        Map<String, String> params = new HashMap<>();
        params.put("userName", username);
        // A topicId of "-1" leaves plateId out of the query entirely. Any other value, including
        // null, is sent as plateId.
        if (!("-1").equals(topicId)) {
            params.put("plateId", topicId);
        }
        params.put("brokeId", brokeId);
        params.put("siteId", "130");
        OkHttpUtils.get().url("http://api.example/broke/list").params(params).build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        // The codes pair up so the presenter can tell a follow-up page from a
                        // first page (0/1, 2/3, 4/5), even though several pairs end in the same
                        // view call.
                        if (isMore) {
                            mPresenter.setDataError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setDataError(1, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData(), isMore);
                            } else {
                                // When a follow-up page is empty it reports "no more" with code 2,
                                // which the presenter turns into showLog(msg, true). When the
                                // first page is empty it reports code 3, which becomes
                                // showLog(msg, false).
                                if (isMore) {
                                    mPresenter.setDataError(2, "no more");
                                } else {
                                    mPresenter.setDataError(3, "暂无任何相关内容！");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if (isMore) {
                                mPresenter.setDataError(2, "no more");
                            } else {
                                mPresenter.setDataError(3, "暂无任何相关内容！");
                            }
                        } else {
                            // Any other response code is reported as a load failure, split by
                            // isMore into 4 or 5.
                            if (isMore) {
                                mPresenter.setDataError(4, "加载失败！");
                            } else {
                                mPresenter.setDataError(5, "加载失败！");
                            }
                        }
                    }
                });
    }
}
