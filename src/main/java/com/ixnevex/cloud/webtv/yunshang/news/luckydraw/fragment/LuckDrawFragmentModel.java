/*
 * Fetches two lists for the lucky-draw fragment by HTTP GET and hands each result back to the
 * presenter through setTop or setLive. Each request is tagged with the app context and parsed into
 * a JSON wrapper by a generic callback. Every finished request ends in exactly one presenter call,
 * with false and null for any failure or empty result. The only silent path is a cancelled call.
 * The presenter that receives results is the one that builds this model and passes itself in.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawFragmentModel implements LuckDrawFragmentContract.LuckDrawModel{
    /**
     * Receives every result of both requests. It is set once in the constructor and never
     * replaced.
     */
    private LuckDrawFragmentPresenter mPresenter;

    public LuckDrawFragmentModel(LuckDrawFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getTop(String catalogId) {
        // Sends the fixed site id and the configured site name, with catalogId as the sections
        // parameter. The result arrives later on the callback, not as a return value.
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/app/sectionsTop")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", catalogId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the presenter and view keep their
                        // current state. Only other failures are logged and reported as
                        // setTop(false, null).
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setTop(false, null);
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Success needs a non-null, non-empty data list. An empty list is reported
                        // the same way as a network failure.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setTop(true, (List) response.getData());
                        } else {
                            mPresenter.setTop(false, null);
                        }
                    }
                });
    }

    @Override
    public void getLive(String catalogId) {
        // Same site parameters as getTop, but catalogId is sent as menuId along with a fixed
        // menuType of "2".
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .addParams("menuId", catalogId)
                .addParams("menuType", "2")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonTeleTextList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setLive(false, null);
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleTextList response, int id) {
                        // Unlike getTop, this also checks the wrapper's code. Any code other than
                        // 200 is reported as setLive(false, null), even when data is present.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setLive(true, (List) response.getData());
                            } else {
                                mPresenter.setLive(false, null);
                            }
                        } else {
                            mPresenter.setLive(false, null);
                        }
                    }
                });
    }
}
