/*
 * Fetches the related video list for one news id with an HTTP GET through OkHttpUtils and reports
 * the outcome to the presenter. The request also sends secId as "0". A parsed response with code
 * 200 passes its data on, and any other code reports a no-more-content message. A transport or
 * parse failure is logged and reported as a network error. Results reach the presenter only
 * through its setVideoList and setError methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSmallVideoList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SmallVideoListModel implements SmallVideoListContract.SmallViddeoListModel {

    private SmallVideoListPresenter mPresenter;

    public SmallVideoListModel(SmallVideoListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getVideoList(String newsId) {
        OkHttpUtils.get().url("http://recnews.example/NewsControl/recommendNews/randomBySection")
                .addParams("newsId", newsId)
                .addParams("secId", "0")
                .build()  //创建任务
                .execute(new GenericsCallback<JsonSmallVideoList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.toString());
                        mPresenter.setError("网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonSmallVideoList response, int id) {
                        // Only code 200 counts as success. The data is passed on as received, and
                        // the activity handles a null list.
                        if (response.getCode() == 200)
                            mPresenter.setVideoList(response.getData());
                        else
                            mPresenter.setError("暂无更多内容！");
                    }
                });
    }
}
