/*
 * Sends login and user-info requests for the normal-login screen and reports each outcome back to
 * the LoginNormalPresenter given to the constructor. goLogin encrypts a form-style body and posts
 * it from a background thread. The handler field receives the reply, decrypts it, parses it with
 * Gson and calls loginSuccess or loginError. getUserInfo and dofollow instead use OkHttpUtils GET
 * requests with callbacks. getUserInfo maps a code of 200 to userInfoSuccess, and any other code
 * or any failure to userInfoError.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginNormalModel implements LoginNormalContract.LoginModel {
    /**
     * Receives every login and user-info result; set once in the constructor.
     */
    private LoginNormalPresenter mPresenter;

    public LoginNormalModel(LoginNormalPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void goLogin(String username, String password) {
        // The endpoint goes through DESedeUtil.encodeUrl once on the caller's thread, and the
        // worker thread below captures the result.
        String url = DESedeUtil.encodeUrl("http://conf.tvapp.example/App_Config/user/newLogin");
        // A plain Thread runs the blocking execute() call off the caller's thread. It reports back
        // only by sending messages to handler.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The body is a form-style string with siteId fixed at 130, then encrypted with
                // MyConfig.codeKey. For example, username a and password b give
                // siteId=130&password=b&username=a. The encrypted bytes are sent under a JSON
                // media type.
                String params = "siteId=130&password=" + password + "&username=" + username;
                byte[] b = DESedeUtil.encryptMode(MyConfig.codeKey, params);
                RequestBody body = RequestBody.create(JSON, b);
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body bytes are read before the status check, so a non-success status
                    // still consumes the body before it is turned into an IOException.
                    byte[] b1 = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // Success travels as what=1 with the still-encrypted reply under key re. Any
                    // exception, including a non-success status, becomes what=2.
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putByteArray("re", b1);
                    msg.setData(data);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("login", "" + e.getMessage());
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

    }

    /**
     * Bound to the looper of the thread that constructs this model; it turns worker-thread
     * messages into presenter calls. what=1 carries a reply to decrypt, what=2 means the request
     * failed, and other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Decryption, parsing and the code check share one try block. A reply that
                        // cannot be decrypted or parsed therefore ends in the generic
                        // information-error message rather than an uncaught exception.
                        String re = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        JsonUser bean = new Gson().fromJson(re, JsonUser.class);
                        if (bean.getCode() == 200) {
                            mPresenter.loginSuccess(bean.getData());
                        } else {
                            // Non-200 codes are turned into a user-facing message by
                            // LoginUtils.getMessage.
                            mPresenter.loginError(LoginUtils.getMessage(bean.getCode()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("login", "" + e.getMessage());
                        mPresenter.loginError("信息出错，登录失败！");
                    }
                    break;
                case 2:
                    mPresenter.loginError("网络异常，登录失败！");
                    break;
            }
        }
    };

    @Override
    public void getUserInfo(String teleNum) {
        // Unlike goLogin, this is a plain GET with query parameters and no encryption.
        // JsonGenericsSerializator maps the reply to JsonUserInfo before onResponse runs.
        OkHttpUtils.get()
                .url("http://conf.tvapp.example/App_Config/user/getUserInfo")
                .addParams("username", teleNum)
                .addParams("siteId", String.valueOf(130))
                .build()
                .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("http_error", "" + e.getMessage());
                        mPresenter.userInfoError("网络异常，用户信息获取失败！");
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.userInfoSuccess(response.getData());
                        } else {
                            mPresenter.userInfoError(LoginUtils.getMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void dofollow(String sceneId) {
        // userName is read from MyConfig when the call is made, so it reflects whatever user is
        // stored there at that moment. Neither callback calls the presenter.
        OkHttpUtils.get()
                .url("http://livenewsapi.tvapp.example/attention/remind")
                .addParams("userName", MyConfig.userName)
                .addParams("sceneId", sceneId)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                        }
                    }
                });
    }
}
