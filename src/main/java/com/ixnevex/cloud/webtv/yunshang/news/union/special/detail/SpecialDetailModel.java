/*
 * Fetches a topic's sections and then their news over HTTP, and reports each outcome to the
 * presenter. Both requests follow one response rule. Code 200 with a non-empty list passes the
 * list on, and 200 with no data or 202 reports kind 2. Any other code reports kind 1, and a failed
 * request that was not cancelled reports kind 0. Requests are tagged with the context held by
 * ContextUtilts, so they can be cancelled by that tag.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSpecialDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SpecialDetailModel implements SpecialDetailContract.SpecialDetailModel {
    /**
     * Every result goes to this presenter; the model holds no other state.
     */
    private SpecialDetailPresenter mPresenter;

    public SpecialDetailModel(SpecialDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getSecitons(String sectionId) {
        // Sends the topic's id to get the list of sections it contains.
        OkHttpUtils.get().url("http://conf.config.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is skipped, so a request dropped on purpose shows no
                        // error.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0, "\u7f51\u7edc\u5f02\u5e38\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        if (response.getCode() == 200) {
                            // A 200 reply with a null or empty list is treated as no content, the
                            // same as code 202.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setSection(response.getData());
                            } else {
                                mPresenter.setError(2, "\u6682\u65e0\u4efb\u4f55\u5185\u5bb9\uff01");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "\u6682\u65e0\u4efb\u4f55\u5185\u5bb9\uff01");
                        } else {
                            mPresenter.setError(1, "\u89e3\u6790\u51fa\u9519\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                        }
                    }
                });
    }

    @Override
    public void getDatas(String sectionId) {
        // Receives the comma-joined ids built in setSection, such as "12,15,20", and expects one
        // entry back per section.
        OkHttpUtils.get().url("http://conf.config.example/App_Config/app/topicNews")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSpecialDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0, "\u7f51\u7edc\u5f02\u5e38\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                        }
                    }

                    @Override
                    public void onResponse(JsonSpecialDetail response, int id) {
                        // Same code handling as the section request, but on success the list goes
                        // to the presenter's setDatas.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
                            } else {
                                mPresenter.setError(2, "\u6682\u65e0\u4efb\u4f55\u5185\u5bb9\uff01");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "\u6682\u65e0\u4efb\u4f55\u5185\u5bb9\uff01");
                        } else {
                            mPresenter.setError(1, "\u89e3\u6790\u51fa\u9519\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                        }
                    }
                });
    }
}
