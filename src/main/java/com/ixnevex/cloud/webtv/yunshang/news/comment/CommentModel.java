/*
 * Loads the comment list for a news item and posts new comments over HTTP, then reports each
 * outcome to the presenter given in the constructor. getComment sends a GET request. Its callback
 * turns the server code and the list size into either a comment list or a numbered error flag. A
 * commentId of "0" marks a first-page load, and any other value marks a load of more comments.
 * sendComment posts a form and judges success only from the reply text. Both requests are tagged
 * with the shared context from ContextUtilts, and both callbacks stay silent when the call was
 * cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonComment;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentModel implements CommentContract.CommentModel {
    /**
     * Every result goes to this presenter. It is set once in the constructor and never replaced.
     */
    private CommentPresenter mPresenter;
    public CommentModel(CommentPresenter presenter) {
        this.mPresenter = presenter;
    }
    /**
     * Each path of the callback makes exactly one presenter call, so the view always gets an
     * answer unless the call was cancelled.
     */
    @Override
    public void getComment(String newsId, final String commentId) {
        OkHttpUtils
                .get()
                .url("http://conf.portal.example/App_Config/news/comments")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .addParams("newsId", newsId)
                .addParams("commentID", commentId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonComment>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled request reports nothing, so leaving the screen does not show
                        // a network error.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            // Flag 0 becomes a full network-error state in the presenter, while
                            // flag 1 becomes a short message for a failed load of more comments.
                            if ("0".equals(commentId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonComment response, int id) {
                        // A 200 reply with a null or empty list is handled the same way as a 202
                        // reply.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // isMore is false for the first page and true for every later
                                // page. For example, commentId "0" leads to setComment(list,
                                // false).
                                if ("0".equals(commentId)) {
                                    mPresenter.setComment(response.getData(), false);
                                } else {
                                    mPresenter.setComment(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(commentId)) {
                                    // Flags 2 and 3 split an empty first page, which shows the
                                    // empty state, from running out of further pages, which is
                                    // only logged.
                                    mPresenter.setError(2, "暂无任何评论！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("0".equals(commentId)) {
                                mPresenter.setError(2, "暂无任何评论！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
                            // Any other code, such as 500, ends here with flag 4 for a first page
                            // or flag 5 for a later page.
                            if ("0".equals(commentId)) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void sendComment(String title, String catalogId, String type, String id,
                            String commentUser, String content) {
        // The post goes to MyConfig.HttpCodeUrl with method addComment. The reply is read as plain
        // text, not parsed into an entity.
        OkHttpUtils.post()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(130))
                .addParams("Title", title)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", type)
                .addParams("articleId", id)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", MyConfig.headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_sendmsg", "" + e.getMessage());
                            mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is a substring test, so any reply containing SUCCESS anywhere
                        // counts. Every other reply, including an error body, goes to sendError.
                        if (response.contains("SUCCESS")) {
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        } else {
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }
}
