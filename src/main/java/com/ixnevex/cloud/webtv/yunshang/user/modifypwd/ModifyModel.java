/*
 * Sends the captcha and password-change requests to the server and hands the decoded replies back
 * to ModifyPresenter on the thread that built the model. Each public call starts its own thread
 * with a fresh OkHttpClient, encrypts a query-style parameter string with DESedeUtil and
 * MyConfig.codeKey, posts it and forwards the raw reply bytes to MyHandler as a Message. MyHandler
 * tells the flows apart by the what value: 1 for a captcha reply, 2 for a captcha failure, 3 for a
 * change reply and 4 for a change failure. It decrypts and parses each reply before calling the
 * presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyModel implements ModifyContract.ModifyModel {

    private ModifyPresenter mPresenter;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this model. The model must therefore be created on a thread with a Looper, normally
     * the main thread, and every presenter callback runs there rather than on the worker threads.
     */
    Handler handler = new MyHandler(this);

    public ModifyModel(ModifyPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getCode(final String teleNum) {
        // Runs on a new thread because call.execute() blocks, and Android refuses network calls
        // made on the main thread.
        new Thread() {
            public void run() {
                String url;
                url = "http://conf.app.example/App_Config/user/newGetCaptcha";
                url = DESedeUtil.encodeUrl(url);

                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The parameters are joined as one string before encryption. For a number 123 the
                // plain text is siteId=130&type=2&telphone=123, and the encrypted result is posted
                // as the body under a JSON media type.
                RequestBody body = RequestBody.create(JSON,
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=130&type=2"
                                + "&telphone=" + teleNum));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                Call call = client.newCall(request);
                try {
                    Response response = call.execute();
                    // The body is read before the status check, and a non-success status is turned
                    // into an IOException. An HTTP 500, for example, takes the same path as a
                    // dropped connection: message 2 and the network-error text.
                    byte[] rs = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    // Only the raw, still-encrypted bytes cross threads, under the key re;
                    // decryption happens in handleMessage.
                    b.putByteArray("re", rs);
                    msg.setData(b);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void goModify(final String username, final String pwd, final String code) {
        new Thread() {
            public void run() {
                String url;
                url = "http://conf.app.example/App_Config/user/newChangePassword";
                url = DESedeUtil.encodeUrl(url);

                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // Same request pattern as getCode; here the plain text is
                // siteId=130&password=...&username=...&captcha=... before encryption.
                RequestBody body = RequestBody.create(JSON,
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=130&password=" + pwd
                                + "&username=" + username + "&captcha=" + code));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                Call call = client.newCall(request);
                try {
                    Response response = call.execute();
                    byte[] rs = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putByteArray("re", rs);
                    msg.setData(b);
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    /**
     * Static nested class that reaches the model only through a WeakReference, so queued messages
     * don't keep the model reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ModifyModel> mActivity;

        public MyHandler(ModifyModel activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyModel activity = mActivity.get();
            switch (msg.what) {
                case 1:
                    String result;
                    try {
                        // Case 1 decrypts the reply and reads its integer code with org.json. Code
                        // 200 reports success with a fixed notice, and any other code reports the
                        // text LoginUtils.getMessage gives for it. An IllegalArgumentException or
                        // JSONException from decryption or parsing reports a parse-error message
                        // instead.
                        result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        if (code == 200) {
                            activity.mPresenter.codeSuccess("验证码已发送，请耐心等待...");
                        } else {
                            activity.mPresenter.codeError(LoginUtils.getMessage(code));
                        }
                    } catch (IllegalArgumentException | JSONException e) {
                        e.printStackTrace();
                        activity.mPresenter.codeError("信息解析异常！");
                    }
                    break;

                case 2:
                    activity.mPresenter.codeError("网络异常，获取验证码失败！");
                    break;

                case 3:
                    Gson gson = new Gson();
                    // Starts as null so that a decryption or Gson failure, which is only logged,
                    // falls through to the parse-error branch. On code 200 the parsed user data
                    // goes to modifySuccess; any other code goes through LoginUtils.getMessage.
                    JsonUser object = null;
                    try {
                        result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        object = gson.fromJson(result, JsonUser.class);
                    } catch (IllegalArgumentException | JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (object == null) {
                        activity.mPresenter.modifyError("信息解析异常！");
                    } else if (object.getCode() == 200) {
                        activity.mPresenter.modifySuccess(object.getData());
                    } else {
                        activity.mPresenter.modifyError(LoginUtils.getMessage(object.getCode()));
                    }
                    break;

                case 4:
                    activity.mPresenter.modifyError("网络异常,修改密码失败！");
                    break;
            }
        }
    }
}
