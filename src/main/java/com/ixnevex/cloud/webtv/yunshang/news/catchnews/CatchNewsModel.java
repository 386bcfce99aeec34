/*
 * Sends the catch-news HTTP requests through OkHttpUtils: the news detail, one page of comments, a
 * new comment and a click count. Each result comes back as a single callback on the presenter
 * passed to the constructor. Every request carries a fixed siteId and is tagged with the shared
 * context. Results arrive later in asynchronous callbacks, so callers get nothing back on return.
 * Cancelled calls report nothing, and other failures are logged and turned into user-facing
 * messages. For comments, the page number decides whether the feedback is full-screen or inline.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchSmall;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CatchNewsModel implements CatchNewsContract.CatchNewsModel {

    /**
     * Receives every outcome. The model keeps no other state, so one instance can serve repeated
     * requests of any kind.
     */
    private CatchNewsPresenter mPresenter;

    public CatchNewsModel(CatchNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Fetches one news item with its comments. The code passed to the presenter's setError picks
     * the screen: 0 for a network failure, 2 when the server answers 202, and 1 for any other code
     * that is not 200.
     */
    @Override
    public void getDetail(String newsId) {
        OkHttpUtils
                .get()
                .url("http://recnews.example/NewsControl/recommendNews/newsDetailAndCom")
                .addParams("newsId", newsId)
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchSmall>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is dropped without a callback, so the presenter hears
                        // nothing about a request that was cancelled.
                        if (!call.isCanceled()) {
                            // Appending "" turns a null exception message into the text "null",
                            // because Log.e needs a message that is not null.
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchSmall response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    /**
     * Loads one page of comments. The page arrives as a string, and only the exact value "1"
     * counts as the first page. The first page leads to full-state callbacks (setCommentError,
     * setCommentEmpty). Later pages lead only to inline ones (setCommentMessage, setLog).
     */
    @Override
    public void getComment(final String page, final String number, String newsId) {
        OkHttpUtils
                .get()
                .url("http://recnews.example/NewsControl/comment/list")
                .addParams("siteId", "130")
                .addParams("page", page)
                .addParams("number", number)
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchComment>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            if ("1".equals(page)) {
                                mPresenter.setCommentError("网络异常，加载失败！");
                            } else {
                                mPresenter.setCommentMessage("网络异常，请稍后再试！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchComment response, int id) {
                        if (response.getCode() == 200) {
                            // A 200 with a null or empty list is handled the same way as a 202.
                            // Page "1" shows the empty state, while later pages only log that
                            // there is nothing more.
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("1".equals(page)) {
                                    // isMore is false only for page "1". For example, page "2"
                                    // with 10 comments calls setComment(list, true).
                                    mPresenter.setComment((List) response.getData(), false);
                                } else {
                                    mPresenter.setComment((List) response.getData(), true);
                                }
                            } else {
                                if ("1".equals(page)) {
                                    mPresenter.setCommentEmpty("暂无任何评论！");
                                } else {
                                    mPresenter.setLog("no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("1".equals(page)) {
                                mPresenter.setCommentEmpty("暂无任何评论！");
                            } else {
                                mPresenter.setLog("no more");
                            }
                        } else {
                            if ("1".equals(page)) {
                                mPresenter.setCommentError("解析出错，加载失败！");
                            } else {
                                mPresenter.setCommentMessage("解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    /**
     * Posts a new comment as request parameters. A code of 200 reports sendSuccess. Any other
     * code, and any failure that is not a cancellation, reports sendError.
     */
    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        OkHttpUtils
                .post()
                .url("http://recnews.example/NewsControl/comment/addCom")
                .addParams("siteId", "130")
                .addParams("newId", newsId)
                .addParams("content", content)
                .addParams("userName", userName)
                .addParams("nickName", nickName)
                .addParams("userAvatar", userAvatar)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.sendError("网络异常，评论失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.sendSuccess("评论成功！");
                        } else {
                            mPresenter.sendError("解析出错，评论失败！");
                        }
                    }
                });
    }

    /**
     * Records a click on the news item. The body is read as a plain string and not parsed, and
     * neither outcome reaches the presenter, so a failed count is only logged.
     */
    @Override
    public void count(String newsId) {
        OkHttpUtils
                .get()
                .url("http://recnews.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "130")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_count", e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("count_catch", "success");
                    }
                });
    }

}
