/*
 * Does the two network calls for the list page and reports each result to the presenter. getTopNum
 * reads the banner count from the "returnMeg" field of a JSON response. getData fetches one page
 * of news for a catalog after the cursor lastId. It turns the outcome into setData or into a
 * numbered setError code. Every code depends on whether lastId is "0", which marks a first page.
 * Requests are tagged with a context as their identifier, and callbacks of canceled calls are
 * ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodLifeListModel implements GoodLifeListContract.GoodLifeListModel {
    private GoodLifeListPresenter mPresenter;

    public GoodLifeListModel(GoodLifeListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getTopNum(String id) {
        // The context tag identifies the request, which lets it be canceled as a group.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "130")
                .addParams("catalogID", id)
                .tag(ContextUtilts.getInstance().getmContext())//context，请求唯一标识
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Canceled calls report nothing, so a torn-down screen is not updated.
                        if (!call.isCanceled()) {
                            Log.e("error_banner", String.valueOf(e.getMessage()));
                            mPresenter.topNumError();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject root = new JSONObject(response);
                            // For example, "3" becomes 3. A missing field gives an empty string,
                            // which throws NumberFormatException, and the page then falls back to
                            // no banner through topNumError.
                            int num = Integer.valueOf(root.optString("returnMeg"));
                            mPresenter.setTopNum(num);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            mPresenter.topNumError();
                        }
                    }
                });
    }

    @Override
    public void getData(String id, final String lastId) {
        // "ID" carries the paging cursor: "0" for the first page, otherwise the ID of the last
        // item already shown.
        OkHttpUtils.get().url("http://conf.example/App_Config/app/homeNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .addParams("InnerCode", id)
                .addParams("ID", lastId)
                .tag(ContextUtilts.getInstance().getmContext())//context，请求唯一标识
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_gflist", String.valueOf(e.getMessage()));
                            // Network failure maps to code 0 on the first page (full-screen) and
                            // code 1 on later pages (toast only).
                            if ("0".equals(lastId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Code 200 with at least one item is data; an empty or null list becomes
                        // "empty" (2) on the first page or "no more" (3) later.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(lastId)) {//第一页
                                    mPresenter.setData(response.getData(), false);
                                } else {
                                    mPresenter.setData(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastId)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more or no datas");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("0".equals(lastId)) {
                                mPresenter.setError(2, "暂无任何内容！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
                            // Any other code is a load failure: 4 on the first page, 5 on later
                            // pages.
                            if ("0".equals(lastId)) {
                                mPresenter.setError(4, "数据加载失败，稍后请重新尝试！");
                            } else {
                                mPresenter.setError(5, "数据加载失败，稍后请重新尝试！");
                            }
                        }
                    }
                });
    }
}
