/*
 * Fetches one item's detail and a page of its comments, posts new comments, and reports a view
 * count, each as an asynchronous OkHttpUtils request. Every result goes back through the presenter
 * passed to the constructor; the model never touches the view. The detail and comment callbacks
 * map the server's response code the same way: 200 carries data, 202 means nothing to show, and
 * any other code is treated as a failure. Comment results also depend on whether the page is "1"
 * or a later one. All requests are tagged with the context from ContextUtilts, so OkHttpUtils can
 * cancel them together by that tag.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchSmall;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SmallVideoDetailModel implements SmallVideoDetailContract.SmallVideoDetailModel {
    /**
     * Receives every callback from this model; it must not be null before a request completes.
     */
    private SmallVideoDetailPresenter mPresenter;

    public SmallVideoDetailModel(SmallVideoDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String newId) {
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/recommendNews/newsDetailAndCom")
                .addParams("newsId", newId)
                .addParams("siteId", "142")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchSmall>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call also ends in onError, so this check keeps a request
                        // canceled through its tag from showing a failure.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            // The first argument picks the view state in
                            // SmallVideoDetailPresenter.setError: 0 is the network error, 1 the
                            // general error, 2 the empty state.
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchSmall response, int id) {
                        // A 200 response hands getData() on unchecked, so a null body is passed
                        // straight to the view.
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

    @Override
    public void getComment(String page, String number, String newId) {
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/comment/list")
                .addParams("siteId", "142")
                .addParams("page", page)
                .addParams("number", number)
                .addParams("newsId", newId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchComment>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.toString());
                            // On the first page, a failure puts the comment area into its error
                            // state. On later pages it only goes to setCommentMessage, so a paging
                            // failure is reported apart from a failed first load.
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
                            // A 200 response whose list is null or has no entries is handled like
                            // a 202.
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("1".equals(page)) {
                                    // The isMore flag is false only for page "1"; for example,
                                    // page "3" with five comments calls setComment(list, true).
                                    mPresenter.setComment(response.getData(), false);
                                } else {
                                    mPresenter.setComment(response.getData(), true);
                                }
                            } else {
                                if ("1".equals(page)) {
                                    mPresenter.setCommentEmpty("暂无任何评论！");
                                } else {
                                    // An empty later page only sends "no more" to setLog and
                                    // changes no visible state from here.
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
                            // Codes other than 200 and 202 are split by page in the same way as
                            // network failures.
                            if ("1".equals(page)) {
                                mPresenter.setCommentError("解析出错，加载失败！");
                            } else {
                                mPresenter.setCommentMessage("解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        OkHttpUtils.post()
                .url("http://recnews.example/NewsControl/comment/addCom")
                .addParams("siteId", "142")
                .addParams("newId", newsId)
                .addParams("content", content)
                .addParams("userName", userName)
                .addParams("nickName", nickName)
                .addParams("userAvatar", userAvatar)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            Log.e("error_http",e.toString()+"***"+e.getMessage());
                            mPresenter.sendError("网络异常，评论失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200){
                            mPresenter.sendSuccess("评论成功！");
                        } else {
                            mPresenter.sendError("解析出错，评论失败！");
                        }
                    }
                });
    }

    @Override
    public void count(String newsId) {
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "142")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            Log.e("error_count",e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("count_catch","success");
                    }
                });
    }
}
