/*
 * Fetches the four parts of the government detail screen with OkHttpUtils GET requests and reports
 * every result to the presenter given at construction. GenericsCallback parses each response into
 * a JSON wrapper type. The handler then checks the response code and data before calling exactly
 * one presenter method. The three config requests are tagged with the application context, and
 * their error handlers ignore cancelled calls; the meeting room request has neither. Nothing here
 * orders the requests or guards against overlap, so calls may run at the same time.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoom;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnionRec;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class GovernmentDetailModel implements GovernmentDetailContract.GovernmentDetailModel {

    /**
     * Sole receiver of every result; each callback below calls back into it.
     */
    private GovernmentDetailPresenter mPresenter;

    public GovernmentDetailModel(GovernmentDetailPresenter detailPresenter) {
        mPresenter = detailPresenter;
    }

    @Override
    public void getTop(String sectionId) {
        // Top items count as a success only when data is non-null and non-empty. An empty list
        // reports through setTopError just like a network failure, only with different text.
        OkHttpUtils.get()
                .url("http://conf.news-portal.example/App_Config/app/sectionsTop")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A call cancelled through its tag also lands in onError; skipping it
                        // keeps a cancellation from showing up as a load failure.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setTopError("网络异常，加载轮播失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The raw List cast passes the parsed data on unchecked, so a wrong
                            // element type only fails later, where the items are read.
                            mPresenter.setTop((List) response.getData());
                        } else {
                            mPresenter.setTopError("error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMiddle(String sectionId) {
        OkHttpUtils.get()
                .url("http://conf.news-portal.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Middle results map to presenter codes. For example, code 200 with three
                        // items calls setMiddle. Code 200 with an empty or null list, and code
                        // 202, both give code 2 (empty). Any other code, such as 500, gives 1, and
                        // a transport failure gives 0.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setMiddle((List) response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getBottom(String catalogId) {
        OkHttpUtils.get()
                .url("http://conf.news-portal.example/App_Config/app/town")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("catalogID", catalogId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnionRec>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setBottomError(1, "网络异常，加载推荐内容失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnionRec response, int id) {
                        // Bottom results: code 200 with items calls setBottom. Code 200 with no
                        // items passes code 0, and any other code passes 1. Both use the same
                        // text, so only the code tells them apart.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setBottom((List) response.getData());
                            } else {
                                mPresenter.setBottomError(0, "error or no data!");
                            }
                        } else {
                            mPresenter.setBottomError(1, "error or no data!");
                        }

                    }
                });
    }

    @Override
    public void getMeetingRoom(String catalogId) {
        // The meeting room request is not tagged, and its error handler has no cancellation check,
        // so every failure, cancelled or not, reports getMeetingError.
        OkHttpUtils.get()
                .url("http://livenewsapi.news-portal.example/metting/street")
                .addParams("siteId", "130")
                .addParams("catalogId", catalogId)
                .build()
                .execute(new GenericsCallback<JsonMeetingRoom>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.getMeetingError();
                    }

                    @Override
                    public void onResponse(JsonMeetingRoom response, int id) {
                        // Success needs both code 200 and a non-null data object; any other
                        // combination ends in the same getMeetingError, which carries no message.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.getMeetingSuccess(response.getData());
                        } else {
                            mPresenter.getMeetingError();
                        }
                    }
                });
    }
}
