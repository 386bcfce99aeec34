/*
 * Fetches one page of live content for a scene with an HTTP GET, sending sceneId and the contentId
 * cursor. The JSON reply is parsed into JsonTeleTextLive. The presenter is then called with data,
 * with no-more, or with a numbered error. Zero means empty, a positive number means a full-page
 * error and a negative number means a failed load-more.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextLive;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleTextLiveModel implements TeleTextLiveContract.TeleTextLiveModel {

    private TeleTextLiveContract.TeleTextLivePresenter mPresenter;

    public TeleTextLiveModel(TeleTextLiveContract.TeleTextLivePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * 图文直播内容的获取
     */
    @Override
    public void getDatas(String sceneId, String contentId, final boolean isMore) {
        OkHttpUtils//
                .get()//
                .url("http://livenews.example/content/list")
                .addParams("sceneId", sceneId)
                .addParams("contentId", contentId)
                .build()//
                .execute(new GenericsCallback<JsonTeleTextLive>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Log.e is given the text "null" when the exception has no message.
                        Log.e("@@图文内容出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        //同样，加载更多的提示也要注意
                        if (!isMore) {
                            // The first load gets 1, which shows the error page. Load-more gets
                            // -1, which becomes a toast.
                            mPresenter.setError(1, "网络异常，点击重新加载！");
                        } else {
                            mPresenter.setError(-1, "网络异常，无法获取更多，稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleTextLive response, int id) {
                        // Code 200 passes the data list on, with isMore deciding append or
                        // replace.
                        if (response.getCode() == 200) {
                            if (isMore) {
                                mPresenter.setDatas(response.getData(), true);
                            } else {
                                mPresenter.setDatas(response.getData(), false);
                            }
                        } else if (response.getCode() == 202) {
                            if (isMore) {
                                mPresenter.setNoMore("没有更多内容了！");
                            } else {
                                mPresenter.setError(0, "暂无任何数据，点击刷新试试看！");
                            }
                        } else {
                            //同样判断，加载更多功能，也要给出提示，当出现异常时使用哪种显示
                            if (isMore) {
                                mPresenter.setError(-2, "无法获取更多！");
                            } else {
                                mPresenter.setError(2, "数据异常，点击重新加载！");
                            }
                        }
                    }
                });
    }

}
