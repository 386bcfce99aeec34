/*
 * Sends the network requests for a normal news screen through OkHttpUtils and reports each outcome
 * to the presenter it was built with. Each public method builds one request and executes it
 * asynchronously. The request carries the channel site name, a fixed siteId of "130" (except in
 * like and cancelLike) and the relevant IDs, and is tagged with the app context. Detail, comment
 * and banner requests parse JSON through GenericsCallback and succeed only on code 200. The other
 * requests read the raw string and look for a marker substring. A cancelled call is normally not
 * reported, except in collect and cancelCollect, where it becomes a presenter cancelCollect()
 * call.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Keeps no state of its own beyond the presenter, so several requests can be in flight at once and
 * their callbacks arrive in any order.
 */
public class NormalNewsModel implements NormalNewsContract.NormalModel {

    /**
     * Set once in the constructor; every callback below reports through it, so it must be non-null
     * before any request method runs.
     */
    private NormalNewsPresenter mPresenter;

    public NormalNewsModel(NormalNewsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String id) {
        // Loads the article body; userName is sent along with the news ID so the server can answer
        // for the signed-in user, as MyConfig holds it at call time.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", "130")
                .addParams("newsId", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not turned into an error on screen; only real
                        // failures reach the presenter.
                        if (!call.isCanceled()) {
                            // The message is replaced by the text "null" when the exception
                            // carries none, so the log call always gets a string.
                            Log.e("error_normaldetail", e.getMessage() == null ? "null" : e.getMessage());
                            // Error code 0 marks a network failure; the presenter turns 0 into
                            // detailError and 1 into showEmpty.
                            mPresenter.detailError(0, "网络异常，加载出错！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        // Any code other than 200, for example 404 or 500, is treated as "no data"
                        // (code 1) rather than as a network failure.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.detailError(1, "暂无任何数据！");
                        }
                    }
                });
    }

    @Override
    public void getComment(String id) {
        // Calls the same endpoint as getDetail but without userName; the comments come from the
        // articleComment list inside the returned news object.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .addParams("newsId", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_comment", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.commentError(0, "网络异常，获取评论失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.commentSuccess(response.getData().getArticleComment());
                        } else {
                            mPresenter.commentError(1, "暂无任何评论！");
                        }
                    }
                });
    }

    @Override
    public void getAdv(String catalogId) {
        // Banner ads for one catalog; no tagName is sent here, and both failure paths call
        // advError with no message.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/adv/getBanerAdv")
                .addParams("siteId", "130")
                .addParams("catalogId", catalogId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_adv", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.advError();
                        }
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setAdv(response.getData());
                        } else {
                            mPresenter.advError();
                        }
                    }
                });
    }

    @Override
    public void count(String id) {
        // Records a view of the article; the outcome is only logged and never reaches the
        // presenter, so a failed count is invisible to the user.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/NewsCount")
                .addParams("newsId", id)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(130))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_count", e.getMessage() == null ? "null" : e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a null body counts as failure; any non-null body, even an empty
                        // one, is logged as a successful count without its content being read.
                        if (response == null) {
                            Log.e("error_count", "新闻点击数返回为空！");
                        } else {
                            Log.i("success_count", "点击数统计成功！");
                        }
                    }
                });
    }

    @Override
    public void collect(String id) {
        // Shares HttpCodeUrl with the other account actions; the method parameter picks the server
        // action and userName picks whose collection is changed.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("articleID", id)
                .tag(ContextUtilts.getInstance().getmContext()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.i("@@收藏出错", (e.getMessage() == null) ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@收藏", response);
                        // Success is a case-sensitive substring test on the raw body: any reply
                        // containing "SUCCESS" anywhere counts, and every other reply is reported
                        // as a failure with a retry message.
                        if (response.contains("SUCCESS")) {
                            mPresenter.collectSuccess("成功收藏");
                        } else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String id) {
        // Mirrors collect with the deleteCollectArticle action, including the way a cancelled call
        // is handled.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("articleID", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", (e.getMessage() == null) ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void like(String id) {
        // Sends only the article ID and site name; no siteId or user name is included.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getGoodViewCount")
                .addParams("ID", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is any body containing the character "0" anywhere: a reply of
                        // "0" or "10" calls likeSuccess, while "1" calls likeError.
                        if (response.contains("0")){
                            mPresenter.likeSuccess();
                        }else {
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelLike(String id) {
        // Mirrors like with the getCancelGoodViewCount action and the same "0" substring test on
        // the reply.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getCancelGoodViewCount")
                .addParams("ID", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mPresenter.cancelLikeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.contains("0")){
                            mPresenter.cancelLikeSuccess();
                        }else {
                            mPresenter.cancelLikeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void sendComment(String title, String catalogId, String catalogType, String articleId, String commentUser, String content) {
        // Sent as a POST, so these form fields travel in the request body rather than the URL; the
        // poster's avatar comes from MyConfig.headicon.
        OkHttpUtils.post().url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(130))
                .addParams("Title", title)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", catalogType)
                .addParams("articleId", articleId)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", MyConfig.headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            Log.e("error_sendmsg", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // As in collect, success means the raw reply contains "SUCCESS"; the
                        // success message tells the user the post awaits review.
                        if (response.contains("SUCCESS")){
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        }else {
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }
}
