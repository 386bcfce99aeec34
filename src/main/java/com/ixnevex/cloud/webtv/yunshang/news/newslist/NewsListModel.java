/*
 * Loads a section's news page, its pinned-article count and its adverts with OkHttp GET requests,
 * and reports each outcome to the presenter handed to the constructor. Each request is tagged with
 * the context from ContextUtilts so it can be canceled by tag, and a canceled call reports
 * nothing. JsonGenericsSerializator parses the news and advert bodies into response objects that
 * carry a code and a data list. The count reply is parsed by hand.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListModel implements NewsListContract.NewsListModel {
    /**
     * Receives every result; it is set once in the constructor and each callback dereferences it
     * without a null check.
     */
    private NewsListPresenter mPresenter;

    /**
     * Page "0" or "1" is the first page; any other value is a later page. Codes sent to the
     * presenter: 0 network failure on the first page, 1 network failure on a later page, 2 first
     * page empty or code 202, 3 first page with another code, 4 later page empty or 202, 5 later
     * page with another code. Example: page "3" returning code 200 with an empty list gives
     * setError(4, "no more").
     */
    @Override
    public void getDatas(final String sectionId, final String page) {
        OkHttpUtils.get()
            .url("http://config.example/App_Config/app/homeNews")
            .addParams("siteId", "130")
            .addParams("InnerCode", sectionId)
            .addParams("ID", page)
            .addParams("tagName", ChannelConfig.SITE_NAME)
            .tag(ContextUtilts.getInstance().getmContext())
            .build()
            .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("error_http", e.toString());
                    // A canceled call returns before any presenter call, so requests dropped by
                    // tag stay silent in the UI.
                    if (call.isCanceled()) {
                        return;
                    }
                    if ("0".equals(page) || "1".equals(page)) {
                        mPresenter.setError(0,"网络异常，加载失败！");
                    }else {
                        mPresenter.setError(1,"网络异常，加载失败！");
                    }
                }

                @Override
                public void onResponse(JsonNotGather response, int id) {
                    if ("0".equals(page) || "1".equals(page)) {
                        if (response.getCode() == 200) {
                            // A null or empty list on the first page is reported as empty content,
                            // not passed on as data.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData(), false);
                            } else {
                                mPresenter.setError(2,"暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(3,"解析出错，加载失败！");
                        }
                    } else {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Later pages pass isMore as true; the first page passes false.
                                mPresenter.setDatas(response.getData(), true);
                            } else {
                                mPresenter.setError(4,"no more");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(4,"no more");
                        } else {
                            mPresenter.setError(5,"解析出错，加载失败！");
                        }
                    }
                }
            });
    }

    /**
     * Reads the count from the string field returnMeg of the JSON reply; for example,
     * {"returnMeg":"3"} gives setHeaderNum(3).
     */
    @Override
    public void getHeaderNum(String sectionId) {
        OkHttpUtils.get()
            .url(MyConfig.HttpCodeUrl)
            .addParams("method", "queryTopArticle")
            .addParams("siteId", "130")
            .addParams("catalogID", sectionId)
            .tag(ContextUtilts.getInstance().getmContext())
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Log.d("error_headnum", String.valueOf(e.getMessage()));
                    mPresenter.setHeaderError();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // optString yields an empty string when returnMeg is missing.
                        // Integer.valueOf then throws NumberFormatException, which the catch turns
                        // into setHeaderError, the same as malformed JSON.
                        int headNum = Integer.valueOf(object.optString("returnMeg"));

                        mPresenter.setHeaderNum(headNum);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        mPresenter.setHeaderError();
                    }
                }
            });
    }

    /**
     * Code 200 with at least one advert goes to setAdvData. Code 200 with a null or empty list
     * goes to setAdvError, and so does any other code, each with its own message.
     */
    @Override
    public void getAdvData(String sectionId) {
        OkHttpUtils.get()
            .url("http://config.example/App_Config/adv/getListAdv")
            .addParams("siteId", "130")
            .addParams("catalogId", sectionId)
            .tag(ContextUtilts.getInstance().getmContext())
            .build()
            .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Log.e("error_adv", String.valueOf(e.getMessage()));
                    mPresenter.setAdvError("网络异常，广告获取失败！");
                }

                @Override
                public void onResponse(JsonHomeAdv response, int id) {
                    if (response.getCode() == 200) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setAdvData(response.getData());
                        } else {
                            mPresenter.setAdvError("无广告！");
                        }
                    } else {
                        mPresenter.setAdvError("广告数据解析失败！");
                    }
                }
            });
    }


    /**
     * NewsListPresenter constructs this with itself, so results flow back to the presenter that
     * owns the model.
     */
    public NewsListModel(NewsListPresenter presenter) {
        mPresenter = presenter;
    }
}
