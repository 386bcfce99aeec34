/*
 * Sends the config and token requests over HTTP and reports each outcome to the MainPresenter
 * passed in, which must be non-null before either call. Both callbacks treat a response as a
 * success only when its code is 200 and its data is non-null. Any transport error or other
 * response goes to the presenter's matching error callback.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MainModel implements MainContract.MainModel {

    private MainPresenter mPresenter;

    public MainModel(MainPresenter mainPresenter) {
        mPresenter = mainPresenter;
    }

    @Override
    public void getConfig() {
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/appConfig/getAppConfigNew")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .build()
                .connTimeOut(10000)
                .execute(new GenericsCallback<JsonAppConFig>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.configHttpError();
                    }

                    @Override
                    public void onResponse(JsonAppConFig response, int id) {
                        // The config is saved under the Hawk key 'config' before setConfig is
                        // called.
                        if (response.getCode() == 200 && response.getData() != null) {
                            Hawk.put("config", response.getData());
                            mPresenter.setConfig(response.getData());
                        } else {
                            mPresenter.configHttpError();
                        }
                    }
                });
    }

    @Override
    public void compareToken(String token) {
        // Sends the token as a form parameter. Unlike getConfig, no connect timeout is set here,
        // so the library default applies.
        OkHttpUtils.post()
                .url("http://conf.example/App_Config/user/decodeUserInfo")
                .addParams("token", token)
                .build()
                .execute(new GenericsCallback<JsonToken>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.compareError();
                    }

                    @Override
                    public void onResponse(JsonToken response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.compareSuccess(response.getData());
                        } else {
                            mPresenter.compareError();
                        }
                    }
                });
    }
}
