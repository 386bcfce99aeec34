/*
 * Fetches an offline campaign's details, comments and album, posts comments and records visits
 * over HTTP, and turns each outcome into a call on the view it holds. Each request method builds a
 * query against MyConfig.HttpCodeUrl with a method name and the site value 130, runs it
 * asynchronously through OkHttpUtils, and passes the result to one view callback. The three typed
 * callback classes at the end parse the body into beans with Gson, and anonymous subclasses choose
 * between success, empty and error. The requests are independent, so their callbacks can arrive in
 * any order.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OffLineCampaignPresenter implements OffLineCampaignContract.OffLineCampaignPresenter {

    /**
     * The only state; it is never cleared here, so late responses still reach this view.
     */
    private OffLineCampaignContract.OffLineCampaignView offLineCampaignView;

    public OffLineCampaignPresenter(OffLineCampaignContract.OffLineCampaignView offLineCampaignView) {
        this.offLineCampaignView = offLineCampaignView;
    }

    @Override
    public void start() {
        // Only forwards to the view; no request is made here.
        offLineCampaignView.init();
    }

    @Override
    public void detailHttpInvoke(String id) {

        // UserName is read from MyConfig when the request is built, not when the response arrives.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID", String.valueOf(130))
                .addParams("ActivityID", id)
                .addParams("UserName", MyConfig.userName)
                .build()
                .execute(new OffLineCampaignDetailCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message is sent before the error state, and a null message becomes
                        // the literal text 空, so showLog never receives null.
                        offLineCampaignView.showLog(e.getMessage() == null ? "空" : e.getMessage());
                        offLineCampaignView.showError();
                    }

                    @Override
                    public void onResponse(OffLineCampaignDetailBean response, int id) {
                        // A null bean, for example from a body Gson reads as empty, goes to
                        // showEmpty; any bean that parsed counts as success, even one with no
                        // content.
                        if (response == null) {
                            offLineCampaignView.showEmpty();
                        } else {
                            Log.i("@@@@线下报名活动",response.toString());
                            offLineCampaignView.showSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void commentHttpInvoke(String activityId, String page, String commentObjID, String type) {
        // page, commentObjID and type pass through unchecked, so paging is controlled entirely by
        // the caller.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getCommentList")
                .addParams("SiteID", String.valueOf(130))
                .addParams("activityID", activityId)
                .addParams("page", page)
                .addParams("commentObjID", commentObjID)
                .addParams("type", type)
                .build()
                .execute(new OffLineCampaignCommentCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("***********",e.getMessage()==null?"空":e.getMessage());
                        offLineCampaignView.showCommentError();
                    }

                    @Override
                    public void onResponse(List<CampaignCommentBean> response, int id) {
                        // A null or empty list is reported as showCommentError, so the view cannot
                        // tell an empty page, such as one past the last, from a failed request.
                        if (response!=null&&response.size()>0){
                            offLineCampaignView.showCommentSuccess(response);
                        }else {
                            offLineCampaignView.showCommentError();
                        }
                    }
                });
    }

    @Override
    public void albumsHttpInvoke(String actityId) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityAlbums")
                .addParams("SiteID", String.valueOf(130))
                .addParams("ActivityID", actityId)
                .build()
                .execute(new OffLineCampaignAlbumsCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("OffLineDetailAlbums", e.getMessage() == null ? "空" : e.getMessage() + "");
                        offLineCampaignView.showAlbumsError();
                    }

                    @Override
                    public void onResponse(List<OffLineCampaignAlbumsBean> response, int id) {
                        // Same rule as for comments: an album with no photos leads to
                        // showAlbumsError.
                        if (response != null && response.size() > 0) {
                            offLineCampaignView.showAlbums(response);
                        } else {
                            offLineCampaignView.showAlbumsError();
                        }
                    }
                });
    }

    @Override
    public void sendComment(String username, String content, String activityId, String type) {
        // Unlike the reads, this is a POST. commentObjID repeats activityId, so the comment
        // attaches to the activity itself, and logo carries MyConfig.headicon.
        OkHttpUtils.post().url(MyConfig.HttpCodeUrl)
                .addParams("method", "saveActivityComment")
                .addParams("userName", username)
                .addParams("SiteID", String.valueOf(130))
                .addParams("comment", content)
                .addParams("activityID", activityId)
                .addParams("type", type)
                .addParams("commentObjID", activityId)
                .addParams("logo", MyConfig.headicon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@activityComment", e.getMessage() == null ? "空" : e.getMessage());
                        offLineCampaignView.sendCommentError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@@@线下活动讨论",response);
                        // Success is a case-sensitive substring test: a body containing SUCCESS
                        // anywhere passes, while one with only a lower-case success goes to
                        // sendCommentError.
                        if (response.contains("SUCCESS")) {
                            offLineCampaignView.sendCommentSuccess();
                        } else {
                            offLineCampaignView.sendCommentError();
                        }
                    }
                });
    }

    //活动访问计数
    @Override
    public void scanActivity(String activityId) {
        // Fire-and-forget: neither outcome reaches the view, so a failed count is only logged.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityCatalog")
                .addParams("ActivityID", activityId)
                .addParams("siteId",String.valueOf(130))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@@线下活动访问计数出错",e.getMessage()==null?"空":e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@@@线下活动",response);
                    }
                });
    }

    /**
     * Inner rather than static, so instances exist only through this presenter; subclasses supply
     * onError and onResponse.
     */
    public abstract class OffLineCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean> {

        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(Response response, int id) throws Exception {
            // string() consumes the body, so the log and the parse share this one copy. A body
            // Gson cannot parse throws here, and OkHttpUtils then reports it through onError
            // instead of onResponse.
            String result = response.body().string();
            Log.i("@@@@@线下活动详情",result);
            OffLineCampaignDetailBean bean = new Gson().fromJson(result, OffLineCampaignDetailBean.class);
            return bean;
        }
    }

    public abstract class OffLineCampaignCommentCallback extends Callback<List<CampaignCommentBean>> {
        @Override
        public List<CampaignCommentBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@活动评论",result);
            // The anonymous TypeToken subclass keeps the element type that erasure would drop, so
            // Gson builds CampaignCommentBean objects rather than generic maps.
            Type type = new TypeToken<ArrayList<CampaignCommentBean>>() {
            }.getType();
            List<CampaignCommentBean> beanList = new Gson().fromJson(result, type);
            return beanList;
        }
    }

    public abstract class OffLineCampaignAlbumsCallBack extends Callback<List<OffLineCampaignAlbumsBean>> {

        @Override
        public List<OffLineCampaignAlbumsBean> parseNetworkResponse(Response response, int id) throws Exception {
            // Same parse as the comment list, but the raw body is not logged.
            String result = response.body().string();
            Type type = new TypeToken<ArrayList<OffLineCampaignAlbumsBean>>() {
            }.getType();
            List<OffLineCampaignAlbumsBean> beanList = new Gson().fromJson(result, type);
            return beanList;
        }
    }
}
