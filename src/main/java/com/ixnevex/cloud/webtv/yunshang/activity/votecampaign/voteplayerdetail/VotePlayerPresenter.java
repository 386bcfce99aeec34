/*
 * Sends the player detail screen's two GET requests through OkHttpUtils and turns their JSON into
 * beans for the view. Each request uses an anonymous subclass of one of the inner callback
 * classes. The inner class parses the body with Gson, and the anonymous part sends the result or
 * the error to the view. start only asks the view to build itself.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * VotePlayerPresenter Presenter业务逻辑
 */

public class VotePlayerPresenter implements VotePlayerContract.VotePlayerPresenter {
    /**
     * The single view this presenter reports to, set once in the constructor.
     */
    private VotePlayerContract.VotePlayerView votePlayerView;
    public VotePlayerPresenter(VotePlayerContract.VotePlayerView votePlayerView){
        this.votePlayerView = votePlayerView;
    }

    @Override
    public void start() {
        votePlayerView.init();
    }

    @Override
    public void voteplayerDetailHttpInvoke(String playId) {
        // Asks for the player's article list; SiteID is sent as "130" both here and in
        // voteForPlayer.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityPlayerArticleList")
                .addParams("SiteID", String.valueOf(130))
                .addParams("playerId", playId)
                .build()
                .execute(new VotePlayerDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("投票活动选手详情请求出错！", e.getMessage() == null ? "空" : e.getMessage());
                        votePlayerView.showError();
                    }

                    @Override
                    public void onResponse(List<VotePlayerDetailBean> response, int id) {
                        // A null result, which Gson returns for an empty body, and an empty array
                        // both lead to the empty state.
                        if (response != null && response.size() > 0) {
                            votePlayerView.showSuccess(response);
                        } else {
                            votePlayerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void voteForPlayer(String activityId, String playerName, String playerId) {
        // Records one vote under the user name held in MyConfig.userName; the parsed reply goes to
        // the view unchecked, and the view decides success from its status.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "voteActivityPlayer")
                .addParams("SiteID", String.valueOf(130))
                .addParams("ActivityID", activityId)
                .addParams("PlayerID", playerId)
                .addParams("PlayerName", playerName)
                .addParams("UserName", MyConfig.userName)
                .build()
                .execute(new VoteInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@@投票出错信息：", e.getMessage() == null ? "空" : e.getMessage());
                        // Reported like a refused vote, as a toast, so the page stays usable.
                        votePlayerView.showVoteInfo(new VoteInfoBean("0", "投票失败"));
                    }

                    @Override
                    public void onResponse(VoteInfoBean response, int id) {
                        votePlayerView.showVoteInfo(response);
                    }
                });
    }

    /**
     * Non-static inner class that reads the whole reply as text, logs it and maps it to one
     * VoteInfoBean; callers subclass it anonymously to supply onError and onResponse.
     */
    public abstract class VoteInfoCallBack  extends Callback<VoteInfoBean>{

        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            // OkHttp lets a response body be read as a string only once, so the text is kept in
            // result for both logging and parsing.
            String result = response.body().string();
            Log.i("@@@@@投票信息：", result);
            VoteInfoBean bean = new Gson().fromJson(result, VoteInfoBean.class);
            return bean;
        }
    }

    /**
     * Same pattern for the article list, where the TypeToken carries the generic ArrayList type
     * Gson needs because List<VotePlayerDetailBean>.class cannot be written.
     */
    public abstract class VotePlayerDetailCallBack extends Callback<List<VotePlayerDetailBean>> {

        @Override
        public List<VotePlayerDetailBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("参赛选手详情@@@@@", result);
            Type listType = new TypeToken<ArrayList<VotePlayerDetailBean>>() {}.getType();
            List<VotePlayerDetailBean> beanList = new Gson().fromJson(result, listType);
            return beanList;
        }
    }
}
