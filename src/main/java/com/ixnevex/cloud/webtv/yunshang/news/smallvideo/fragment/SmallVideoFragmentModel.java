/*
 * Fetches one page of news items for a section over HTTP and reports the outcome to the presenter
 * through setDatas or a numbered setError call. Section "0" queries the newNews endpoint with a
 * fixed list of section ids; any other section queries listBySection for that id with 10 items per
 * page. Page "1" is treated as the first load and every other page as loading more. The resulting
 * codes are 0/1 for a network failure, 2/3 for no items and 4/5 for any other response code, the
 * even code on page 1 and the odd code on later pages.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SmallVideoFragmentModel implements SmallVideoFragmentContract.SVFragmentModel {

    /**
     * Callback target for every request result; set once in the constructor and never replaced.
     */
    private SmallVideoFragmentPresenter mPresenter;

    public SmallVideoFragmentModel(SmallVideoFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas(String sectionId, final String page) {
        // Compared as a string, so a null sectionId goes to the listBySection branch rather than
        // throwing here.
        if ("0".equals(sectionId)) {
            // The request is tagged with the application context held by ContextUtilts, so
            // requests can be cancelled by that tag.
            OkHttpUtils
                    .get()
                    .url("http://recnews.host.example/NewsControl/recommendNews/newNews")
                    .addParams("siteId", "142")
                    .addParams("sectionId", "1000010,1000009,1000008,1000007,1000006")
                    .addParams("page", page)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call is dropped without any presenter callback, so
                            // nothing reaches the view for a request that was cancelled.
                            if (!call.isCanceled()) {
                                Log.e("error_http", "" + e.getMessage());
                                // The page string decides the code: "1" gives 0, which the
                                // presenter shows as a full network-error state, while page "3"
                                // gives 1, which only shows a message.
                                if ("1".equals(page)) {
                                    mPresenter.setError(0, "网络异常，加载失败！");
                                } else {
                                    mPresenter.setError(1, "网络异常，加载失败！");
                                }
                            }
                        }

                        @Override
                        public void onResponse(JsonNotGather response, int id) {
                            // Code 200 with a non-empty list delivers data; 200 with a null or
                            // empty list and code 202 are both handled as having no items.
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if ("1".equals(page)) {
                                        // On page 1 isMore is false, so the view can replace its
                                        // list; on later pages it is true so the new items are
                                        // added to it.
                                        mPresenter.setDatas((List) response.getData(), false);
                                    } else {
                                        mPresenter.setDatas((List) response.getData(), true);
                                    }
                                } else {
                                    if ("1".equals(page)) {
                                        mPresenter.setError(2, "暂无任何内容！");
                                    } else {
                                        // For a later page an empty result means the end of the
                                        // list, reported with code 3, which the presenter only
                                        // logs.
                                        mPresenter.setError(3, "no more");
                                    }
                                }
                            } else if (response.getCode() == 202) {
                                if ("1".equals(page)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            } else {
                                // Any code other than 200 or 202 is reported as a load failure:
                                // code 4 on the first page, code 5 on later pages.
                                if ("1".equals(page)) {
                                    mPresenter.setError(4, "解析出错，加载失败！");
                                } else {
                                    mPresenter.setError(5, "解析出错，加载失败！");
                                }
                            }
                        }
                    });
        } else {
            // Same flow as the section "0" request, except that the requested sectionId is sent
            // and the page size is fixed at 10.
            OkHttpUtils
                    .get()
                    .url("http://recnews.host.example/NewsControl/recommendNews/listBySection")
                    .addParams("siteId", "142")
                    .addParams("sectionId", sectionId)
                    .addParams("page", page)
                    .addParams("number", "10")
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                Log.e("error_http", "" + e.getMessage());
                                if ("1".equals(page)) {
                                    mPresenter.setError(0, "网络异常，加载失败！");
                                } else {
                                    mPresenter.setError(1, "网络异常，加载失败！");
                                }
                            }
                        }

                        @Override
                        public void onResponse(JsonNotGather response, int id) {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if ("1".equals(page)) {
                                        mPresenter.setDatas((List) response.getData(), false);
                                    } else {
                                        mPresenter.setDatas((List) response.getData(), true);
                                    }
                                } else {
                                    if ("1".equals(page)) {
                                        mPresenter.setError(2, "暂无任何内容！");
                                    } else {
                                        mPresenter.setError(3, "no more");
                                    }
                                }
                            } else if (response.getCode() == 202) {
                                if ("1".equals(page)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            } else {
                                if ("1".equals(page)) {
                                    mPresenter.setError(4, "解析出错，加载失败！");
                                } else {
                                    mPresenter.setError(5, "error");
                                }
                            }
                        }
                    });
        }
    }
}
