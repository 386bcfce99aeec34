/*
 * Sends the two HTTP requests behind the favourites screen and turns each outcome into a presenter
 * call. getData requests one page of the current user's favourites after the given cursor, then
 * reports the data (flagged as first page or more) or a numbered error. cancelCollect asks the
 * server to delete one article from the favourites and reports success, failure or cancellation.
 * Both requests are asynchronous, and the presenter passed at construction receives every result.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CollectModel implements CollectContract.CollectModel {

    private CollectPresenter mPresenter;

    public CollectModel(CollectPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getData(final String pageId) {
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/app/CollectNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(130))
                .addParams("ID", pageId)
                .addParams("userName", MyConfig.userName)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls report nothing; other failures send code 0 for a first
                        // page or 1 for a later page.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            if ("0".equals(pageId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Codes sent to setError: 2 means no favourites on a first page, 3 means
                        // no more on later pages, and 4 or 5 cover any response code other than
                        // 200 and 202.
                        if (response.getCode() == 200) {
                            if ("0".equals(pageId)) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    // The unchecked raw-list cast lets the data go to setDatas;
                                    // false here means replace, and true in the later-page branch
                                    // means append.
                                    mPresenter.setDatas((List) response.getData(), false);
                                } else {
                                    mPresenter.setError(2, "暂无收藏，快去收藏吧！");
                                }
                            } else {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas((List) response.getData(), true);
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("0".equals(pageId)) {
                                mPresenter.setError(2, "暂无收藏，快去收藏吧！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
                            if ("0".equals(pageId)) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String newsId) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName",MyConfig.userName)
                .addParams("siteId",String.valueOf(130))
                .addParams("articleID",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A real failure reports a network error message, while a cancelled call
                        // goes to the presenter's no-argument cancelCollect.
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", "" + e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        // Success is judged by the body containing the text SUCCESS anywhere; any
                        // other body is reported as a failed removal.
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }
}
