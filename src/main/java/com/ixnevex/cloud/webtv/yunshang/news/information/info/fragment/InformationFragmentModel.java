/*
 * Runs the three HTTP requests behind one section's news list and reports their outcomes to the
 * presenter. getDatas loads a page of news, getHeaderNum reads a count from a JSON reply, and
 * getAdvData loads the section's advertisements. Each request runs on its own and calls back
 * independently. For the news request, the newsId passed in decides whether a result counts as a
 * first load or a later page, and the numeric codes sent to setError encode that choice.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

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

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragmentModel implements InformationFragmentContract.InformationFragmentModel {

    private InformationFragmentPresenter mPresenter;

    public InformationFragmentModel(InformationFragmentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDatas(final String innerCode, final String newsId) {
        // The section code and news id are sent as given, together with a fixed site id and the
        // site name; the request is tagged with the shared application context.
        OkHttpUtils
                .get()
                .url("http://conf.app.example/App_Config/app/homeNews")
                .addParams("siteId", "130")
                .addParams("InnerCode", innerCode) //栏目code
                .addParams("ID", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //有效请求的错误
                        if (!call.isCanceled()) {
                            if (!"0".equals(newsId) && !"1".equals(newsId)) {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            } else {
                                //初次加载失败
                                mPresenter.setError(0, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // First load, with news id 0 or 1: a non-empty list goes to setDatas with
                        // false, an empty list or code 202 is code 2 (empty), and any other code
                        // is 3 (error). Later page, for example id 57: a non-empty list goes to
                        // setDatas with true, an empty list or 202 is code 4 (no more), and any
                        // other code is 5.
                        if ("0".equals(newsId) || "1".equals(newsId)) {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setError(2, "暂无内容！");
                                }
                            } else if (response.getCode() == 202) {
                                mPresenter.setError(2, "暂无内容！");
                            } else {
                                mPresenter.setError(3, "解析出错，加载失败！");
                            }
                        } else {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas(response.getData(), true);
                                } else {
                                    mPresenter.setError(4, "no more");
                                }
                            } else if (response.getCode() == 202) {
                                mPresenter.setError(4, "no more");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void getHeaderNum(final String innerCode) {
        OkHttpUtils
                .get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "130")
                .addParams("catalogID", innerCode)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //有效请求的错误
                        if (!call.isCanceled()) {
                            Log.d("error_headnum", String.valueOf(e.getMessage()));
                            mPresenter.setHeaderError();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields an empty string when returnMeg is missing, and
                            // Integer.valueOf then throws NumberFormatException. So a reply
                            // without the field, or with a value such as "abc", ends in
                            // setHeaderError just like invalid JSON does.
                            int headerNum = Integer.valueOf(jsonObject.optString("returnMeg"));
                            mPresenter.setHeaderNum(headerNum);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            mPresenter.setHeaderError();
                        }
                    }
                });
    }

    @Override
    public void getAdvData(String innerCode) {
        // Unlike the other two requests, this one has no tag and no canceled check, so every
        // failure, canceled or not, reaches setAdvError.
        OkHttpUtils
                .get()
                .url("http://conf.app.example/App_Config/adv/getListAdv")
                .addParams("siteId", "130")
                .addParams("catalogId", innerCode)
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_adv", String.valueOf(e.getMessage()));
                        mPresenter.setAdvError("网络异常，广告获取失败！");
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        // Only code 200 with a non-empty list counts as success; an empty list and
                        // any other code, 202 included, both end in setAdvError with different
                        // messages.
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
}
