/*
 * Performs the two network calls of the detail screen with OkHttpUtils. The article fetch reports
 * its outcome to the presenter, either as data or as error code 0, 1 or 2. The view-count request
 * only logs its result. Both requests are tagged with the context held by ContextUtilts, and
 * callbacks of canceled calls are ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GoodLifeDetailModel implements GoodLifeDetailContract.GoodLifeDetailModel {

    private GoodLifeDetailPresenter mPresenter;

    public GoodLifeDetailModel(GoodLifeDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(String id) {
        OkHttpUtils.get().url("http://config-server.example/App_Config/news/shopNewsDetail")
                .addParams("userName", MyConfig.userName)
                .addParams("newsId", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A canceled call reports nothing, so the screen keeps whatever status it had.
                if (!call.isCanceled()) {
                    Log.e("error_http", e.toString());
                    mPresenter.setError(0, "网络异常，加载失败！");
                }
            }

            @Override
            public void onResponse(JsonNormalNews response, int id) {
                // Server code 200 carries the article and 202 means no content, which maps to the
                // empty state; any other code counts as a parse failure.
                if (response.getCode() == 200) {
                    mPresenter.setData(response.getData());
                } else if (response.getCode() == 202) {
                    mPresenter.setError(2, "暂无任何内容！");
                } else {
                    mPresenter.setError(1, "数据解析异常，加载失败！");
                }
            }
        });
    }

    @Override
    public void count(String newsId) {
        // Sends the article id with fixed tag and site parameters; nothing is passed back to the
        // presenter, so a failed count never changes the screen.
        OkHttpUtils.get().url("http://config-server.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", "hsh")
                .addParams("siteId", String.valueOf(142))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.e("error_count", e.toString());
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            Log.i("count_success", "新趣汇详情统计成功！");
                        } else {
                            Log.e("count_error", "新趣汇详情统计出错！");
                        }
                    }
                });
    }
}
