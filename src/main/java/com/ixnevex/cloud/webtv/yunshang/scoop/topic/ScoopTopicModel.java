/*
 * Fetches one page of scoop posts for a topic over HTTP and reports the outcome to
 * ScoopTopicPresenter. Each outcome is split by whether brokeId is "0", a first-page request, so
 * the presenter can tell full-screen failures from later-page ones. Successful non-empty pages go
 * to setData; every other outcome becomes a numeric code passed to setError.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopTopicModel implements ScoopTopicContract.ScoopTopicModel {
    private ScoopTopicPresenter mPresenter;
    public ScoopTopicModel(ScoopTopicPresenter mPresenter) {
        this.mPresenter=mPresenter;
    }

    @Override
    public void getData(String userName, final String brokeId, String plateId) {
        OkHttpUtils.get()
                .url("http://api.example/broke/list")
                .addParams("userName", userName)
                .addParams("brokeId", brokeId)
                .addParams("plateId", plateId)
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            return;
                        }
                        Log.e("error_http", "" + e.getMessage());
                        // Code 0 means a failed first page, and code 1 means a failed later page.
                        if ("0".equals(brokeId)) {
                            mPresenter.setError(0,"网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        // Only code 200 with at least one item counts as data. Example: with
                        // brokeId "0", a 200 reply with an empty list gives code 2, the empty
                        // screen; with brokeId "5" the same reply gives code 3.
                        if (response.getCode() == 200) {
                            if(response.getData()!=null&&response.getData().size()>0){
                                if ("0".equals(brokeId)) {
                                    mPresenter.setData(response.getData(),false);
                                } else {
                                    mPresenter.setData(response.getData(),true);
                                }
                            }else {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setError(2,"暂无任何相关内容！");
                                } else {
                                    mPresenter.setError(3,"no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            // Code 202 is handled the same as an empty 200 reply.
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(2,"暂无任何相关内容！");
                            } else {
                                mPresenter.setError(3,"no more");
                            }
                        } else {
                            // Any other server code gives 4 for a first page and 5 for a later
                            // one.
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(4,"解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5,"解析出错，加载失败！");
                            }
                        }
                    }
                });
    }
}
