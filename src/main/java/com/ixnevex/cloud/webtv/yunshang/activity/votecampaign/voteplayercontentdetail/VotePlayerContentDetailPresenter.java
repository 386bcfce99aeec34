/*
 * Fetches one article of a vote-campaign player from the server and passes the result to the view.
 * start only forwards to the view's init. contentDetailHttpInvoke sends an asynchronous GET
 * through OkHttpUtils. On reply it chooses one of three entity types by searching the raw JSON
 * text for a non-empty content array and a non-empty imagepath array. The first parsed element
 * goes to the matching view method, request failures go to showError, and blank or empty replies
 * go to showEmpty.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VotePlayerContentDetailPresenter implements VotePlayerContentDetailContract.VotePlayerContentDetailPresenter {

    /**
     * Receives every callback, and is held for as long as the presenter lives.
     */
    private VotePlayerContentDetailContract.VotePlayerContentDetailView contentDetailView;

    public VotePlayerContentDetailPresenter(VotePlayerContentDetailContract.VotePlayerContentDetailView contentDetailView) {
        this.contentDetailView = contentDetailView;
    }

    @Override
    public void start() {
        contentDetailView.init();
    }

    @Override
    public void contentDetailHttpInvoke(String playerId, String article) {
        // The query carries the method name, a fixed SiteID of 130, and the two ids as passed in.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityPlayerArticleDetail")
                .addParams("SiteID", String.valueOf(130))
                .addParams("playerId", playerId)
                .addParams("articleId", article)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An exception without a message logs a fixed placeholder instead of null.
                        Log.i("选手作品详情错误信息:", e.getMessage() == null ? "空" : e.getMessage());
                        contentDetailView.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@@@@@@@@@@", response);
                        // An empty body, or a body that parses to an empty array, shows the empty
                        // state.
                        if (StringUtils.isNotEmpty(response)) {
                            // The choice rests on plain substring checks, so the keys must be
                            // written with no space between the colon and "[{". A reply with a
                            // content object and an image object gives type Three, and one with a
                            // content object and no image object gives Two. Any other reply,
                            // including images with no content, gives One.
                            if (response.contains("content\":[{")) {
                                if (response.contains("imagepath\":[{")) {
                                    Type type = new TypeToken<ArrayList<ArticleDetailBeanThree>>() {
                                    }.getType();
                                    // The reply must be a JSON array, and only its first element
                                    // is used.
                                    List<ArticleDetailBeanThree> beanList = new Gson().fromJson(response, type);
                                    if (beanList == null || beanList.isEmpty()) {
                                        contentDetailView.showEmpty();
                                    } else {
                                        contentDetailView.showSuccessThree(beanList.get(0));
                                    }
                                } else {
                                    Type type = new TypeToken<ArrayList<ArticleDetailBeanTwo>>() {
                                    }.getType();
                                    List<ArticleDetailBeanTwo> beanList = new Gson().fromJson(response, type);
                                    if (beanList == null || beanList.isEmpty()) {
                                        contentDetailView.showEmpty();
                                    } else {
                                        contentDetailView.showSuccessTwo(beanList.get(0));
                                    }
                                }
                            } else {
                                // Type One covers replies whose content array is empty, absent, or
                                // spaced differently from the checked text.
                                Type type = new TypeToken<ArrayList<ArticleDetailBeanOne>>() {
                                }.getType();
                                List<ArticleDetailBeanOne> beanList = new Gson().fromJson(response, type);
                                if (beanList == null || beanList.isEmpty()) {
                                    contentDetailView.showEmpty();
                                } else {
                                    contentDetailView.showSuccessOne(beanList.get(0));
                                }
                            }
                        } else {
                            contentDetailView.showEmpty();
                        }
                    }
                });
    }
}
