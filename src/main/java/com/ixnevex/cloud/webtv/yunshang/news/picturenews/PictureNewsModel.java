/*
 * Sends the picture news HTTP requests and reports each outcome to the presenter given to the
 * constructor. Every request is a GET carrying the site tag name and the same site id, tagged with
 * the context from ContextUtilts so it can be cancelled by tag. Each error callback checks
 * call.isCanceled() so that a cancelled request shows no network error. getDetail and the two
 * collect calls report back to the presenter, while count only logs.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPicture;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PictureNewsModel implements PictureNewsContract.PictureNewsModel {
    private PictureNewsPresenter mPresenter;

    public PictureNewsModel(PictureNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDetail(String newsId) {
        // The detail succeeds only on code 200 with data holding at least one content item, so
        // setDetail always receives non-empty content. Code 200 without items and code 202 both
        // give type 2, any other code gives type 1, and a transport failure gives type 0.
        OkHttpUtils.get().url("http://conf.example/App_Config/news/imageNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("newsId",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPicture>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled detail request reports nothing, so the mask keeps its
                        // current state.
                        if(!call.isCanceled()){
                            Log.e("error_http",""+e.getMessage());
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonPicture response, int id) {
                        if(response.getCode()==200){
                            if(response.getData()!=null&&response.getData().getContent()!=null&&response.getData().getContent().size()>0){
                                mPresenter.setDetail(response.getData());
                            } else {
                                mPresenter.setError(2,"暂无任何内容！");
                            }
                        }else if(response.getCode()==202){
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1,"解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void count(String newsId) {
        // Sends a hit-count request for the news item. The outcome is only logged and never
        // reaches the presenter.
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/news/NewsCount")
                .addParams("newsId",newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(130))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.e("error_count",""+e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response==null){
                            Log.e("error_count","新闻点击数返回为空！");
                        } else {
                            Log.i("success_count","点击数统计成功！");
                        }
                    }
                });
    }

    @Override
    public void collect(String newsId) {
        // Sends method collectArticle to HttpCodeUrl with the user name and article id. A
        // cancelled request goes to the presenter's cancelCollect, which only closes the view's
        // dialog.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName",ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("articleID", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.i("@@收藏出错",""+e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any response body containing SUCCESS counts as success. Everything else
                        // is treated as a failed collect.
                        if(response.contains("SUCCESS")){
                            mPresenter.collectSuccess("成功收藏");
                        } else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String newsId) {
        // Mirrors collect, but with method deleteCollectArticle. Failures and non-SUCCESS bodies
        // both go to cancelCollectError, while cancellation goes to cancelCollect.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method","deleteCollectArticle")
                .addParams("userName",MyConfig.userName)
                .addParams("siteId", String.valueOf(130))
                .addParams("articleID",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            // The exception message may be null, so placeholder text is logged in
                            // that case.
                            Log.i("@@取消收藏出错",e.getMessage()==null?"空":e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏",response);
                        if(response.contains("SUCCESS")){
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }
}
