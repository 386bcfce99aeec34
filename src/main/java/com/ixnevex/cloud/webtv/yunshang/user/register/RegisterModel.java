/*
 * Sends the captcha and registration requests on worker threads and reports each outcome to
 * RegisterPresenter on the thread that built the model. Each request body is a key=value string
 * passed through DESedeUtil.encryptMode with MyConfig.codeKey and posted with OkHttp. The raw
 * response bytes go into a Message under the key "re" and are sent to MyHandler. The handler turns
 * them back into text with DESedeUtil.decryptMode, reads the result code and calls the presenter's
 * success or error method, with error code 1 for a server-reported failure and 0 for a transport
 * failure.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel implements RegisterContract.RegisterModel {

    /**
     * Set once by the constructor; every result from MyHandler reaches the screen through this
     * presenter.
     */
    private RegisterPresenter mPresenter;

    public RegisterModel(RegisterPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this model, and messages sent from the worker threads are handled there.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Static so it holds no implicit reference to the model; it reaches the model only through the
     * weak reference below.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<RegisterModel> mActivity;

        public MyHandler(RegisterModel activity) {
            mActivity = new WeakReference<RegisterModel>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterModel regiest = mActivity.get();
            // what values: 1 is a captcha reply, 2 a failed captcha request, 3 a registration
            // reply and 4 a failed registration request; 1 and 3 carry the response bytes under
            // "re", while 2 and 4 are empty messages.
            switch (msg.what) {
                case 1:
                    String result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A server code of 200 means the captcha was sent; any other code is
                        // turned into text by LoginUtils.getMessage and reported with error code
                        // 1. If the decrypted text is not valid JSON, the exception is printed and
                        // the presenter gets no callback.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            regiest.mPresenter.codeSuccess("验证码已发送，请耐心等待...");
                        } else {
                            regiest.mPresenter.codeError(1, LoginUtils.getMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    regiest.mPresenter.codeError(0, "验证码获取失败！");
                    break;
                case 3:
                    //注册
                    String result1 = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));

                    // Parsed with Gson into JsonUser; on code 200 its data goes to the presenter
                    // as the registered user, otherwise the code is mapped to a message as in case
                    // 1.
                    JsonUser response = new Gson().fromJson(result1, JsonUser.class);
                    if (response.getCode() == 200) {
                        regiest.mPresenter.registerSuccess(response.getData());
                    } else {
                        regiest.mPresenter.registerError(1, LoginUtils.getMessage(response.getCode()));
                    }

                    break;
                case 4:
                    regiest.mPresenter.registerError(0, "注册失败！");
                    break;
            }
        }
    }

    @Override
    public void getCode(final String teleNum) {

        // Runs on a new thread because OkHttp's execute() blocks until the response arrives; a new
        // client is built for each call.
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://conf.service.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The plain text is siteId=130&type=1&telphone= followed by teleNum, and it is
                // encrypted before being wrapped in the request body.
                RequestBody body = RequestBody.create(JSON, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=" + "130" + "&type=1&telphone=" + teleNum));

                Request request = new Request.Builder().url(url).post(body).build();

                try {
                    Response response = client.newCall(request).execute();
                    // The body is read before the status check, and a non-2xx status such as 500
                    // is turned into an IOException, so it ends in the same what=2 message as a
                    // network failure.
                    byte[] result = response.body().bytes();

                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    } else {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("re", result);
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }

            }
        }.start();

    }

    @Override
    public void goRegister(String username, String pwd, String nickName, String code) {

        // Final copies let the anonymous Thread below read the arguments.
        final String mobile = username;
        final String password = pwd;
        final String nickname = nickName;
        final String captcha = code;

        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://conf.service.example/App_Config/user/newMobileRegister");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // Same scheme as getCode: siteId, password, username (the mobile number), nickname
                // and captcha are joined as key=value pairs and encrypted with MyConfig.codeKey.
                RequestBody body = RequestBody.create(JSON, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=" + "130" + "&password=" + password + "&username=" + mobile + "&nickname=" + nickname + "&captcha=" + captcha));
                Request request = new Request.Builder().url(url).post(body).build();

                try {

                    Response response = client.newCall(request).execute();

                    byte[] result = response.body().bytes();

                    // As in getCode, a non-2xx status goes through the catch block and yields
                    // what=4.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    } else {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("re", result);
                        message.setData(bundle);
                        message.what = 3;
                        handler.sendMessage(message);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }

            }
        }.start();
    }


}
