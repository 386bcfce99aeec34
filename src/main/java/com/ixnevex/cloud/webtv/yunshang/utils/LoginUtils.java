/*
 * Checks whether the stored login token is still accepted by sending it to a user-info endpoint
 * and treating response code 200 as logged in. isTokenValid blocks its caller and returns the
 * answer directly. checkLogin is asynchronous: callers wait in a shared static queue, and one
 * request at a time serves all of them. loginSuccess and loginError drain that queue once the
 * shared request finishes. When the token is rejected, the push account is unbound, and two lookup
 * methods turn numeric server codes into user-facing messages.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class LoginUtils {

    /**
     * Pending checkLogin callers, each stored as a map with the activity under "a" and the
     * callback under "l". It is shared by every caller and holds at most five entries.
     */
    private static ArrayBlockingQueue<Map<String, Object>> loginQueue = new ArrayBlockingQueue<>(5);
    /**
     * True while no token request is in flight. checkLogin clears it to start a request, and both
     * outcomes of that request set it back.
     */
    private static boolean checking = true;

    /**
     * Receives the result of checkLogin: login(true or false) when the server answered,
     * error(message) when the request or JSON parsing failed.
     */
    public interface LoginCallBack {
        void login(boolean isLogin);

        void error(String error);
    }

    /**
     * Performs the token check synchronously, so the calling thread waits up to 50 seconds for the
     * network call. Returns false, and unbinds the push account, when the response is missing or
     * its code is not 200.
     */
    public static boolean isTokenValid(Context context) {
        boolean isCode = true;
        // The request runs on a one-thread pool so that execute() happens off the caller's thread
        // while this method still waits for it.
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        final String[] body = new String[1];
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpUtils.get()
                            .url("https://conf.yunconfig.example/App_Config/user/decodeUserInfo")
                            .tag(context)
                            .addParams("token", MyConfig.loginToken)
                            .build().execute();
                    body[0] = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown() lets awaitTermination return as soon as the single task ends, instead of
        // always waiting the full timeout.
        threadPool.shutdown();
        try {
            // If the wait times out or is interrupted, the body of this call may still be null.
            threadPool.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A failed request leaves the body null. Gson turns a null string into a null bean,
        // which takes the invalid branch.
        JsonUser bean = new Gson().fromJson(body[0], JsonUser.class);
        if (bean == null || bean.getCode() != 200) {
            // A rejected token also detaches the device from the push account.
            PushTools.unBindAccount();
            isCode = false;
        }
        return isCode;
    }

    /**
     * Queues the caller and, if no check is running, starts one shared request. All callers queued
     * before that response arrives get the same answer.
     */
    public static void checkLogin(Activity activity, LoginCallBack loginCallBack) {
        // With the queue at capacity five, a sixth caller is not queued. Example: five callers
        // waiting, and a new call goes straight to the else branch.
        if (loginQueue.size() < 5) {
            Map<String, Object> map = new HashMap<>(2);
            map.put("a", activity);
            map.put("l", loginCallBack);
            loginQueue.offer(map);
            // Only the caller that finds checking true sends the request. Example: three calls
            // before a response yield one request, and that one response drains all three entries.
            if (checking) {
                checking = false;
                OkHttpUtils.get()
                        .url("https://conf.yunconfig.example/App_Config/user/decodeUserInfo")
                        .addParams("token", MyConfig.loginToken)
                        .tag(ContextUtilts.getInstance().getmContext())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                loginError("网络异常 " + e.toString());
                                // Resetting checking after the queue is drained lets the next
                                // checkLogin start a fresh request.
                                checking = true;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // A body that is not valid JSON is reported to the queued callers
                                // as an error, and checking is reset either way.
                                try {
                                    loginSuccess(new Gson().fromJson(response, JsonUser.class));
                                } catch (JsonSyntaxException e) {
                                    loginError("网络异常 " + e.toString());
                                } finally {
                                    checking = true;
                                }
                            }
                        });
            }
        } else {
            // The rejected caller is told right away through error() and is never queued.
            loginCallBack.error("卡住了...");
        }

    }

    /**
     * Drains every queued caller and reports the same parsed result to each. A null bean counts as
     * not logged in.
     */
    private static void loginSuccess(JsonUser bean) {
        Looper.getMainLooper().getThread();
        while (!loginQueue.isEmpty()) {
            Map<String, Object> poll = loginQueue.poll();
            Activity activity = (Activity) poll.get("a");
            // Entries whose activity is gone or closing are dropped without calling their
            // callback.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                continue;
            }
            LoginCallBack loginCallBack = (LoginCallBack) poll.get("l");
            if (bean != null && bean.getCode() == 200) {
                loginCallBack.login(true);
            } else {
                loginCallBack.login(false);
                // Runs once per live queued caller, so three waiting callers cause three unbind
                // calls for one rejected token.
                PushTools.unBindAccount();
            }
        }
    }

    /**
     * Drains the queue like loginSuccess but passes msg to error() on each live caller.
     */
    private static void loginError(String msg) {
        while (!loginQueue.isEmpty()) {
            Map<String, Object> poll = loginQueue.poll();
            Activity activity = (Activity) poll.get("a");
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                continue;
            }
            LoginCallBack loginCallBack = (LoginCallBack) poll.get("l");
            loginCallBack.error(msg);
        }
    }

    /**
     * 根据提示码显示提示信息
     */
    public static String getMessage(int ret) {
        String remindStr;
        // Codes 202, 205 and 209 share one message. Any code not listed, including 200, falls to
        // the default text.
        switch (ret) {
            case 201:
                remindStr = "参数异常！";
                break;
            case 202:
            case 205:
            case 209:
                remindStr = "验证码错误";
                break;
            case 206:
                remindStr = "系统发送短信验证码出错！";
                break;
            case 207:
                remindStr = "对不起,今日验证码发送次数已超过系统最大限制！";
                break;
            case 208:
                remindStr = "验证码已经失效,请重新获取验证码！";
                break;
            case 210:
                remindStr = "该手机号已经被注册！";
                break;
            case 211:
                remindStr = "该账号未注册";
                break;
            case 212:
                remindStr = "密码错误！";
                break;
            case 213:
                remindStr = "您的登录已失效！";
                break;
            case 214:
                remindStr = "该昵称已被注册！";
                break;
            default:
                remindStr = "未知错误！";
                break;
        }
        return remindStr;
    }

    /**
     * 根据提示码显示提示信息
     */
    public static String getCircleMessage(int ret) {
        String remindStr = "";
        // Code 200 returns the empty string. Codes 1, 11 and 13 share their text with the default
        // branch, so any unlisted code reads the same as they do.
        switch (ret) {
            case 200:
                break;
            case 1:
            case 11:
            case 13:
                remindStr = "请求失败，请稍后再试！";
                break;
            case 12:
                remindStr = "请求超时，请稍后再试！";
                break;
            case 101:
                remindStr = "已关注，无法重复关注";
                break;
            case 102:
                remindStr = "未关注，无法取消关注";
                break;
            case 103:
                remindStr = "已屏蔽，无法再次屏蔽";
                break;
            case 104:
                remindStr = "未屏蔽，无法取消屏蔽";
                break;
            case 111:
                remindStr = "已喜欢，无法再次喜欢";
                break;
            case 112:
                remindStr = "未喜欢，无法取消喜欢";
                break;
            case 113:
                remindStr = "该主题不存在！";
                break;
            case 99:
                remindStr = "文字包含敏感字或无意义内容！";
                break;
            case 121:
                remindStr = "该评论不存在！";
                break;
            case 131:
                remindStr = "无效的主题类型";
                break;
            case 132:
                remindStr = "标签无效";
                break;
            case 133:
                remindStr = "站点不存在";
                break;
            case 141:
                remindStr = "内容过少";
                break;
            case 151:
                remindStr = "对方已拉黑你";
                break;
            case 155:
                remindStr = "您被禁言了";
                break;
            case 161:
                remindStr = "无效的举报";
                break;
            case 171:
                remindStr = "无法删除";
                break;
            default:
                remindStr = "请求失败，请稍后再试！";
                break;
        }
        return remindStr;
    }

}
