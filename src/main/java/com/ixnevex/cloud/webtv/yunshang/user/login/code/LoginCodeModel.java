/*
 * Sends the captcha request and the captcha login as raw OkHttp calls on new threads, and the
 * user-info, user-exists and follow requests through OkHttpUtils callbacks, then reports each
 * outcome to the presenter. The two threaded calls post an encrypted form-style string built with
 * DESedeUtil and MyConfig.codeKey. Their threads never call the presenter: they put the response
 * bytes in a Message under key "re" and post it to the shared handler. The handler decrypts the
 * bytes on its own looper and dispatches by message code: 1 and 2 for the captcha, 3 and 4 for
 * login. Across all requests a code of 200 means success, and any other code is turned into text
 * by LoginUtils.getMessage.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLoginFirst;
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

import org.json.JSONObject;

public class LoginCodeModel implements LoginCodeContract.LoginModel {

    /**
     * Receives every outcome from this model. It is set once in the constructor and never
     * replaced.
     */
    private LoginCodePresenter mPresenter;

    public LoginCodeModel(LoginCodePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs this
     * model, so presenter callbacks run there rather than on the worker threads. Codes 1 and 3
     * carry the encrypted body under "re", codes 2 and 4 are empty failure signals, and any other
     * code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The reply is decrypted with the same key that encrypted the request. A
                        // decryption or JSON failure falls to the catch below and is reported as a
                        // parse failure, not a network failure.
                        String result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        JSONObject object = new JSONObject(result);
                        // getInt throws if "code" is missing, which also ends in the catch.
                        int code = object.getInt("code");
                        // Only the code is read here. On 200 the success text is a fixed string,
                        // not one taken from the server.
                        if (code == 200) {
                            mPresenter.codeSuccess("验证码已发送，请耐心等待...");
                        } else {
                            mPresenter.codeError(LoginUtils.getMessage(code));
                        }
                    } catch (Exception e) {
                        Log.e("error_code", String.valueOf(e.getMessage()));
                        mPresenter.codeError("解析异常，获取验证码失败!");
                    }
                    break;
                case 2:
                    mPresenter.codeError("网络异常，获取验证码失败!");
                    break;
                case 3:
                    try {
                        String result3 = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        Gson gson = new Gson();
                        // Unlike case 1, the whole reply is mapped to JsonUser so that its data
                        // can be passed on. If Gson returns null, json.getCode() throws and the
                        // catch reports a parse failure.
                        JsonUser json = gson.fromJson(result3, JsonUser.class);
                        if (json.getCode() == 200) {
                            mPresenter.loginSuccess(json.getData());
                        } else {
                            mPresenter.loginError(LoginUtils.getMessage(json.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                        mPresenter.loginError("解析异常，登录失败！");
                    }
                    break;
                case 4:
                    mPresenter.loginError("网络异常,登录失败！");
                    break;
            }
        }
    };

    @Override
    public void getCode(final String teleNum) {
        // Blocking execute() needs its own thread. Each call starts a new one, and results reach
        // the handler in the order the requests complete.
        new Thread() {
            @Override
            public void run() {
                // The endpoint goes through DESedeUtil.encodeUrl before use. The parameters travel
                // in the encrypted body, not in the URL.
                String url = DESedeUtil.encodeUrl("http://conf.portal.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
                // Although the media type says JSON, the payload is the encrypted output of a
                // form-style string. For teleNum 12345678901 the plaintext is
                // siteId=130&type=3&telphone=12345678901.
                RequestBody body = RequestBody.create(
                        JSON, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=130&type=3&telphone=" + teleNum));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // On a non-2xx status the body is closed and an exception is thrown, so the
                    // catch sends message 2, the same as a connection failure.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    } else {
                        // The body is read as bytes because it is ciphertext. bytes() also closes
                        // the body.
                        byte[] result = response.body().bytes();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("re", result);
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception becomes the network-error message, including the status
                    // exception thrown above.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void goLogin(final String teleNum, final String code, final String nickName) {
        // Follows the same steps as getCode, but uses message codes 3 and 4 so the handler routes
        // the outcome to the login callbacks.
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://conf.portal.example/App_Config/user/newCaptchaLogin");
                OkHttpClient client = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
                // The plaintext fields are siteId, captcha, telphone and nickname, in that order.
                // For example, code 1234, phone 12345678901 and nickname Tom give
                // siteId=130&captcha=1234&telphone=12345678901&nickname=Tom before encryption.
                RequestBody body = RequestBody.create(
                        JSON, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=130&captcha=" + code + "&telphone=" + teleNum + "&nickname=" + nickName));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    } else {
                        byte[] result = response.body().bytes();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("re", result);
                        message.setData(bundle);
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void getUserInfo(final String teleNum) {
        // A plain GET with query parameters and no encryption. The site id 130 is the same value
        // written into the encrypted bodies above.
        OkHttpUtils.get()
                .url("http://conf.portal.example/App_Config/user/getUserInfo")
                .addParams("username", teleNum)
                .addParams("siteId", String.valueOf(130))
                .build()
                .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("http_error", String.valueOf(e.getMessage()));
                        mPresenter.getInfoError("网络异常，用户信息获取失败！");
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        // Non-200 codes are turned into text by LoginUtils.getMessage. Transport
                        // failures go to onError instead.
                        if (response.getCode() == 200) {
                            mPresenter.getInfoSuccess(response.getData());
                        } else {
                            mPresenter.getInfoError(LoginUtils.getMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void isUserExist(final String teleNum) {
        // A POST form with only the username; no site id is sent, unlike getUserInfo.
        OkHttpUtils.post()
                .url("http://conf.portal.example/App_Config/user/userExist")
                .addParams("username", teleNum)
                .build()
                .execute(new GenericsCallback<JsonLoginFirst>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("http_error", String.valueOf(e.getMessage()));
                        mPresenter.userExistError("网络异常，信息解析失败！");
                    }

                    @Override
                    public void onResponse(JsonLoginFirst response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.userExistSuccess(response.getData());
                        } else {
                            mPresenter.userExistError(LoginUtils.getMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void dofollow(final String sceneId) {
        // The user name is read from the global MyConfig, so it must be set before this runs. The
        // reply is not reported to the presenter, and a failure is only logged.
        OkHttpUtils
                .get()
                .url("http://livenewsapi.portal.example/attention/remind")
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
