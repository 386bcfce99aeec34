/*
 * Fetches a menu's section list over HTTP and reports the outcome to LuckDrawPresenter, never to
 * the view directly. The reply is parsed into JsonSection and mapped to one presenter call: data,
 * or an error with code 0 for a network failure, 1 for an unexpected response code, or 2 for no
 * content.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class LuckDrawModel implements LuckDrawContract.LuckDrawModel {

    private LuckDrawPresenter mPresenter;

    public LuckDrawModel(LuckDrawPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getSections(String catalogId) {
        // The request is tagged with the app context so it can be cancelled by that tag, and a
        // cancelled call is ignored in onError, which leaves the view in its current state.
        OkHttpUtils.get().url("http://config.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .addParams("menuId", catalogId)
                .addParams("menuType", "1")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // The message is appended to an empty string, so a null exception
                            // message logs as "null".
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        if (response.getCode() == 200) {
                            // Code 200 with a null or empty list is treated like 202, as empty
                            // content rather than as an error.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，数据加载失败！");
                        }
                    }
                });
    }
}
