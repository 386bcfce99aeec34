/*
 * Checks the stored login token against a remote user-info endpoint and reports whether the server
 * accepted it. isTokenValid runs the blocking OkHttp request on a one-thread pool, waits for that
 * pool to finish, then parses the body with Gson into JsonToken, and only a code of 200 counts as
 * valid. The token is read from MyConfig.loginToken when the request is built.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class TokenUtils {
    public static final String TAG = "TOKEN";

    /**
     * Blocks the calling thread for up to 50 seconds while one worker makes the request. If the
     * request fails, times out or is interrupted, the token is reported invalid.
     */
    public static boolean isTokenValid() {
        boolean isValid = true;
        final String[] body = new String[1];
        // A fresh single-thread pool is made on each call, and the one-element array lets the
        // worker hand the body back to this thread.
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpUtils
                            .get()
                            .url("https://conf.tvapp.example/App_Config/user/decodeUserInfo")
                            .tag(TAG)
                            .addParams("token", MyConfig.loginToken)
                            .build()
                            .execute();
                    // The body is read whatever the HTTP status, because validity is judged only
                    // by the code inside the JSON; on IOException body[0] stays null.
                    body[0] = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the submitted task finish but accepts no more, so awaitTermination below
        // returns true as soon as the request ends.
        threadPool.shutdown();
        try {
            if (!threadPool.awaitTermination(50, TimeUnit.SECONDS)) {
                threadPool.shutdownNow();
                return false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            threadPool.shutdownNow();
            Thread.currentThread().interrupt();
            return false;
        }
        // Gson returns null for a null or empty body, and the null check turns that into false.
        JsonToken jsonToken = new Gson().fromJson(body[0], JsonToken.class);
        if (jsonToken == null) {
            isValid = false;
        } else {
            // A parsed code of 200 gives true; any other value, such as 401, gives false.
            if (jsonToken.getCode() == 200) {
                isValid = true;
            } else {
                isValid = false;
            }
        }
        return isValid;
    }

}
