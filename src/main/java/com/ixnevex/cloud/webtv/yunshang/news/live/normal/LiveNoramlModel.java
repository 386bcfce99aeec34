/*
 * Fetches one live item by article id over HTTP GET and hands the outcome to the presenter that
 * created it. LiveNormalCallBack turns the response body into a single LiveNormalBean. The
 * anonymous subclass in getData then routes that bean to setData, setError or setNetError on the
 * presenter. Nothing is returned; every result arrives asynchronously through the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveNoramlModel implements LiveNormalContract.LiveNormalModel {

    /**
     * Receives every result of getData; set once by the constructor and never changed afterwards.
     */
    private LiveNormalPresenter mPresenter;

    public LiveNoramlModel(LiveNormalPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getData(final String newsId) {
        // method, siteId and TerminalType are fixed, so between calls only articleId and the
        // current MyConfig.userName can differ.
        OkHttpUtils
                .get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getArticleById")
                .addParams("siteId", String.valueOf(130))
                .addParams("articleId", newsId)
                .addParams("username", MyConfig.userName)
                .addParams("TerminalType", "ANDROID")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new LiveNormalCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call also lands in onError; checking isCanceled keeps a
                        // deliberate cancel from showing the network error screen.
                        if (!call.isCanceled()){
                            mPresenter.setNetError("网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(LiveNormalBean response, int id) {
                        // A null here means the first array element parsed as JSON null; it is
                        // shown as a general load failure, not a network error.
                        if (response == null) {
                            mPresenter.setError("加载失败！");
                        } else {
                            mPresenter.setData(response);
                        }
                    }
                });
    }

    public abstract class LiveNormalCallBack extends Callback<LiveNormalBean> {
        @Override
        public LiveNormalBean parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();

            // The server answers with a JSON array and only its first element is used, so an empty
            // array makes get(0) throw rather than return null.
            Type typeToken = new TypeToken<ArrayList<LiveNormalBean>>() {
            }.getType();
            List<LiveNormalBean> beanList = new Gson().fromJson(str, typeToken);
            return beanList.get(0);
        }
    }
}
