/*
 * Performs the network work of the video news screen: fetching the item's detail, adding and
 * removing it from the user's collection, posting a comment, and recording a view count. Each
 * request is sent asynchronously through OkHttpUtils, and its callback reports to the presenter.
 * The detail reply is parsed into JsonNormalNews. The collect, cancel and comment replies are
 * plain strings tested for the substring "SUCCESS". The count request only writes logs. Every
 * request reads the static MyConfig fields, such as userName and headicon, at the moment it is
 * sent.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VideoNewsModel implements VideoNewsContract.VideoNewsModel {

    /**
     * Receives every result callback; the presenter passes itself in when it creates this model.
     */
    private VideoNewsPresenter mPresenter;

    public VideoNewsModel(VideoNewsPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDetail(String newsId) {
        // The request uses the MyConfig.userName value current at call time, so calling this
        // before that field is set sends its earlier value.
        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", "130")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");

                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        // Code 200 forwards getData() as is; unlike the town list model, there is
                        // no emptiness check. Code 202 gives kind 2 (empty), and any other code
                        // gives kind 1.
                        if (response.getCode() == 200)
                            mPresenter.setDetail(response.getData());
                        else if (response.getCode() == 202) mPresenter.setError(2, "暂无任何内容！");
                        else mPresenter.setError(1, "解析出错，加载失败！");
                    }
                });

    }

    @Override
    public void collect(String newsId) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("articleID", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled collect call reports cancelCollect() to the presenter instead
                        // of staying silent as getDetail does.
                        if (!call.isCanceled()) {
                            Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        } else mPresenter.cancelCollect();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@收藏", response);
                        // The test is a substring match, so any body containing "SUCCESS" counts
                        // as collected.
                        if (response.contains("SUCCESS")) {

                            mPresenter.collectSuccess("成功收藏");
                        } else mPresenter.collectError("收藏失败，请稍后重试！");
                    }
                });
    }

    /**
     * Same request shape as collect but with method deleteCollectArticle. Its canceled path also
     * calls cancelCollect(), so that callback alone does not tell which request was dropped.
     */
    @Override
    public void cancelCollect(String newsId) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("articleID", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        } else mPresenter.cancelCollect();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        if (response.contains("SUCCESS"))
                            mPresenter.cancelCollectSuccess();
                        else mPresenter.cancelCollectError("取消失败，请稍后重试！");
                    }
                });
    }

    @Override
    public void sendComment(String newsTitle, String catalogId, String type, String newsId, String userName, String content) {
        // Sent as a POST form. The ip field is a fixed constant, and logo is taken from
        // MyConfig.headicon at call time.
        OkHttpUtils.post()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(130))
                .addParams("Title", newsTitle)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", type)
                .addParams("articleId", newsId)
                .addParams("commentUser", userName)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", MyConfig.headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled comment post gives the view no callback.
                        if (!call.isCanceled()) {
                            Log.e("error_sendmsg", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Even on success the message says the comment awaits review, so the view
                        // should not assume it is already visible.
                        if (response.contains("SUCCESS"))
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        else mPresenter.sendError("跟帖失败，请稍后重试!");
                    }
                });
    }

    @Override
    public void count(String newsId) {
        // Fire-and-forget: neither path calls the presenter, and the only trace of the outcome is
        // in the log.
        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(130))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled())
                            Log.e("error_count", e.getMessage() == null ? "null" : e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body is logged as an error; any other body, whatever its content,
                        // is logged as success.
                        if (response == null)
                            Log.e("error_count", "新闻点击数返回为空！");
                        else Log.i("success_count", "点击数统计成功！");
                    }
                });
    }
}
