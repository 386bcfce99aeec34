/*
 * Runs the network side of a voting activity screen. Each request method sends one GET to
 * MyConfig.HttpCodeUrl, picks the server action with the method parameter, and passes the activity
 * id. It then hands the outcome to the view it was built with. The nested abstract callbacks read
 * the response body as text and turn it into beans with Gson. The anonymous subclasses in each
 * request method only decide which view method to call. The requests share nothing but the view
 * and MyConfig.userName, so none of them depends on another having run first.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the contract's presenter side. The view passed in receives every result and error,
 * except in scanActivity, which only logs.
 */
public class VoteCamPaignPresenter implements VoteCampaignContract.VoteCampaignPresenter {
    /**
     * Set once in the constructor and read inside every view-notifying callback, so a null view
     * would fail only when a response or error arrives.
     */
    private VoteCampaignContract.VoteCampaignView voteCampaignView;

    public VoteCamPaignPresenter(VoteCampaignContract.VoteCampaignView voteCampaignView) {
        this.voteCampaignView = voteCampaignView;
    }

    @Override
    public void start() {
        // Only delegates to the view's init; no request is sent here.
        voteCampaignView.init();
    }

    // 获取投票报名活动详情
    @Override
    public void getDetailHttpInvoke(String id) {
        // VoteCampaignDetailCallBack turns the body into a bean, and this anonymous subclass
        // routes that bean. MyConfig.userName is read when the request is built, not when the
        // reply comes back.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID", String.valueOf(130))
                .addParams("ActivityID", id)
                .addParams("UserName", MyConfig.userName)
                .build().execute(new VoteCampaignDetailCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The placeholder keeps the log message non-null when the exception carries no
                // message.
                Log.i("VoteCampagin", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.detailError();
            }

            @Override
            public void onResponse(OffLineCampaignDetailBean response, int id) {
                // Gson yields null for an empty body, which is shown as the empty state instead of
                // an error.
                if (response == null) {
                    voteCampaignView.showEmpty();
                } else {
                    Log.i("投票报名活动", response.toString());
                    voteCampaignView.detailSuccess(response);
                }
            }
        });
    }

    //获取投票现场栏目
    @Override
    public void getCatalogHttpInvoke(String id) {
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityCatalog")
                .addParams("siteID", String.valueOf(130))
                .addParams("ActivityID", id)
                .build().execute(new VoteCampaignCatalogCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("投票现场栏目出错信息;", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.catalogError();
            }

            @Override
            public void onResponse(List<VoteCampaignCatalogBean> response, int id) {
                // An empty JSON array such as [] parses to a list of size 0. It is treated like a
                // failure, so the view gets catalogError rather than an empty catalog.
                if (response != null && response.size() > 0) {
                    voteCampaignView.showCatalog(response);
                } else {
                    voteCampaignView.catalogError();
                }
            }
        });
    }

    @Override
    public void getPlayerListHttpInvoke(String id) {
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityPlayerList")
                .addParams("siteID", String.valueOf(130))
                .addParams("activityId", id)
                .build().execute(new VoteCampaignPlayerCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("参赛选手信息获取错误", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.playerListError();
            }

            @Override
            public void onResponse(List<VotePlayerBean> response, int id) {
                // Unlike the catalog, an empty player list is still passed to showPlayerList; only
                // a null parse result counts as an error.
                if (response != null) {
                    voteCampaignView.showPlayerList(response);
                } else {
                    voteCampaignView.playerListError();
                }
            }
        });
    }

    @Override
    public void voteForPlayer(String activityId, String playerName, String playerId) {
        // Both the player id and the player name are sent, along with the current user name read
        // from MyConfig at build time.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "voteActivityPlayer")
                .addParams("SiteID", String.valueOf(130))
                .addParams("ActivityID", activityId)
                .addParams("PlayerID", playerId)
                .addParams("PlayerName", playerName)
                .addParams("UserName", MyConfig.userName)
                .build().execute(new VoteInfoCallBack() {
            // A failed vote is logged and reported like a refused vote, as a toast.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@投票出错信息：", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.showVoteInfo(new VoteInfoBean("0", "投票失败"));
            }

            @Override
            public void onResponse(VoteInfoBean response, int id) {
                // The parsed bean goes to the view unchanged, including null if the body was
                // empty, so showVoteInfo sees that case too.
                voteCampaignView.showVoteInfo(response);
            }
        });
    }

    // 活动访问计数
    @Override
    public void scanActivity(String id) {
        // Sends the getActivityCatalog action with the id and only logs the reply. The view is
        // never notified, whether the request succeeds or fails.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityCatalog")
                .addParams("ActivityID",id)
                .addParams("siteId", String.valueOf(130))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@投票活动访问计数出错", e.getMessage() == null ? "空" : e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@@@线下活动", response);
            }
        });
    }

    // 投票信息解析
    public abstract class VoteInfoCallBack extends Callback<VoteInfoBean> {

        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            // OkHttp lets a response body be read only once, so the text is kept in result for
            // both logging and parsing.
            String result = response.body().string();
            Log.i("@@@@@投票信息：", result);
            VoteInfoBean bean = new Gson().fromJson(result, VoteInfoBean.class);
            return bean;
        }

    }

    // 投票活动详情解析
    public abstract class VoteCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean> {

        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@投票活动", result);
            OffLineCampaignDetailBean bean = new Gson().fromJson(result, OffLineCampaignDetailBean.class);
            return bean;
        }

    }

    // 投票活动栏目解析
    public abstract class VoteCampaignCatalogCallBack extends Callback<List<VoteCampaignCatalogBean>> {

        @Override
        public List<VoteCampaignCatalogBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // The anonymous TypeToken subclass keeps the generic element type that Gson needs to
            // build a list of catalog beans; a plain class literal would lose it.
            Type type = new TypeToken<ArrayList<VoteCampaignCatalogBean>>() {
            }.getType();
            List<VoteCampaignCatalogBean> beanList = new Gson().fromJson(result, type);
            return beanList;
        }

    }

    // 参赛选手信息解析
    public abstract class VoteCampaignPlayerCallBack extends Callback<List<VotePlayerBean>> {

        @Override
        public List<VotePlayerBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@@@@参赛选手信息", result);
            // Same pattern as the catalog parser, with the raw body logged before it is parsed.
            Type type = new TypeToken<ArrayList<VotePlayerBean>>() {
            }.getType();
            // A JSON array with one object yields a one-element list. A body that is not an array
            // makes fromJson throw, so no list is returned.
            List<VotePlayerBean> beanList = new Gson().fromJson(result, type);
            return beanList;
        }

    }
}
