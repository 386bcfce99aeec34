/*
 * Sends five HTTP GET requests to the teletext service with OkHttpUtils and reports each outcome
 * to the presenter. Every request is asynchronous and tagged with the application context held by
 * ContextUtilts. Callbacks skip any call that was cancelled, so a cancelled request produces no
 * error message. Detail, like and reminder requests each report success or failure to the
 * presenter. The click counter only writes to the log.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleText;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TeleTextModel implements TeleTextContract.TeleTextModel {
    /**
     * A concrete TeleTextPresenter, not the contract interface; it receives every callback except
     * the click counter's.
     */
    private TeleTextPresenter mPresenter;

    public TeleTextModel(TeleTextPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDetail(String activityId) {
        // Sends the current user from MyConfig and the scene id, and parses the body into
        // JsonTeleText with the generic JSON serializer.
        OkHttpUtils.get()
                .url("http://teletext-service.example/scene/detail")
                .addParams("userName", MyConfig.userName)
                .addParams("sceneId", activityId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonTeleText>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also reaches onError, so it is filtered out here to
                        // avoid showing a network error for a request that was dropped on purpose.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleText response, int id) {
                        // The response code picks the outcome: 200 passes the data on; 202 becomes
                        // category 2, which the presenter shows as empty content; any other code
                        // becomes category 1. For example, code 500 reaches setError(1, ...) and
                        // then the view's setError.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        }else if(response.getCode() == 202){
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }

                });
    }

    @Override
    public void getPraise(String activityId) {
        // Reads the raw text instead of a typed object, because only the numeric data field is
        // needed.
        OkHttpUtils.get()
                .url("http://teletext-service.example/scene/like")
                .addParams("sceneId", activityId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.praiseError("网络异常，点赞失败！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Matches whenever the text "200" appears anywhere in the body and only
                        // then parses it; for example, {"code":200,"data":15} leads to
                        // praiseSuccess("15").
                        if (response.contains("200")) {
                            try {
                                // If data is missing or not an int, a JSONException is thrown and
                                // turned into praiseError below.
                                JSONObject object = new JSONObject(response);
                                mPresenter.praiseSuccess(object.getInt("data") + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("error", e.getMessage() == null ? "null" : e.getMessage());
                                mPresenter.praiseError("数据获取出错，点赞失败！");
                            }
                        } else {
                            mPresenter.praiseError("解析出错，点赞失败！");
                        }
                    }

                });
    }

    @Override
    public void addClick(String activityId) {
        // Sent without waiting for a result: neither callback notifies the presenter, so failures
        // only show up in the log.
        OkHttpUtils.get()
                .url("http://teletext-service.example/scene/click")
                .addParams("sceneId", activityId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", "图文的点击量：" + e.getMessage());
                        }
                    }


                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            Log.i("success", "图文点击量成功！");
                        }else {
                            Log.e("error", "图文点击量失败！");
                        }
                    }
                });
    }

    @Override
    public void dofollow(final String remindTime) {
        // The remindTime argument is sent as the sceneId query parameter. Because it is final, the
        // callback can capture it and echo it back in followSuccess.
        OkHttpUtils.get()
                .url("http://teletext-service.example/attention/remind")
                .addParams("userName", MyConfig.userName)
                .addParams("sceneId", remindTime)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.followError("网络异常，开启失败！");
                        }
                    }


                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Any code other than 200 is reported as a parse failure, whatever the
                        // server meant by it.
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("已开启开播提醒！",remindTime);
                        } else {
                            mPresenter.followError("解析出错，开启失败！");
                        }
                    }
                });
    }

    @Override
    public void unfollow(final String remindTime) {
        // Mirrors dofollow against the cancelRemind endpoint, with the same parameters and the
        // same echo of remindTime on success.
        OkHttpUtils.get()
                .url("http://teletext-service.example/attention/cancelRemind")
                .addParams("userName", MyConfig.userName)
                .addParams("sceneId", remindTime)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.unfollowError("网络异常，关闭失败！");
                        }
                    }


                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unfollowSuccess("已关闭开播提醒！",remindTime);
                        } else {
                            mPresenter.unfollowError("解析出错，关闭失败！");
                        }
                    }
                });
    }
}
