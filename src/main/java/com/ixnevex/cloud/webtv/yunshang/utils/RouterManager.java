/*
 * Starts screens by route name through the Router library. Every route plays an enter/exit
 * animation pair, and most routes bypass route interceptors. The plain, request-code, delayed and
 * Bundle variants differ only in what they add to the route builder. intercepterRouter gates
 * navigation on a login check. It queues each request in a shared static queue, asks
 * LoginUtils.checkLogin once for the whole batch, then routes every live queued activity on
 * success or sends the user to the login screen on failure.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class RouterManager {

    /**
     * Pending intercepterRouter requests, each a map with activity "a", Bundle "b", request code
     * "c" and route name "t". It holds at most five.
     */
    private static ArrayBlockingQueue<Map<String, Object>> loginQueue = new ArrayBlockingQueue<>(5);
    /**
     * True when no login check started by this class is waiting for its callback.
     */
    private static boolean checking = true;

    /**
     * Activity路由
     */
    public static void router(String resId, Context context) {
        // skipInterceptors makes this route go directly to its target without the library's
        // interception step.
        Router.build(resId)
                .anim(R.anim.open_next, R.anim.close_main)
                .skipInterceptors()
                .go(context);
    }

    /**
     * Fragment路由
     */
    public static void router(String resId, Fragment fragment) {
        Router.build(resId)
                .anim(R.anim.open_next, R.anim.close_main)
                .skipInterceptors()
                .go(fragment);
    }

    /**
     * Activity路由requestCode
     */
    public static void router(String resId, Context context, int requestCode) {
        // Adding a request code lets the starting screen receive a result when the target screen
        // finishes.
        Router.build(resId)
                .anim(R.anim.open_next, R.anim.close_main)
                .skipInterceptors()
                .requestCode(requestCode)
                .go(context);
    }

    /**
     * Fragment路由requestCode
     */
    public static void router(String resId, Fragment fragment, int requestCode) {
        Router.build(resId)
                .anim(R.anim.open_next, R.anim.close_main)
                .skipInterceptors()
                .requestCode(requestCode)
                .go(fragment);
    }

    /**
     * 延迟Activity路由
     */
    public static void routerDelay(final String resId, final Context context, int delay) {
        // new Handler() binds to the calling thread's Looper, so the caller needs one, such as the
        // main thread. delay is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(resId)
                        .anim(R.anim.open_next, R.anim.close_main)
                        .skipInterceptors()
                        .go(context);
            }
        }, delay);
    }

    /**
     * 延迟Fragment路由
     */
    public static void routerDelay(final String resId, final Fragment fragment, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(resId)
                        .anim(R.anim.open_next, R.anim.close_main)
                        .skipInterceptors()
                        .go(fragment);
            }
        }, delay);
    }

    /**
     * 带Bundle路由
     *
     * @param bundle 路由参数
     */
    public static void bundleRouter(String resId, Bundle bundle, Context context) {
        Router.build(resId)
                .anim(R.anim.open_next, R.anim.close_main)
                .skipInterceptors()
                .with(bundle)
                .go(context);
    }

    /**
     * 带淡入动画的Activity路由
     */
    public static void alphaRouter(String resId, Context context) {
        // Same as router(resId, context) but with a fade animation pair instead of the slide pair.
        Router.build(resId)
                .anim(R.anim.alpha_open, R.anim.alpha_colse)
                .skipInterceptors()
                .go(context);
    }

    /**
     * 带登录和Bundle的路由
     */
    public static void intercepterRouter(final String resId, final Bundle b, final int code, final Activity activity) {
        // Opens resId only after a login check. When five requests are already queued, the call
        // does nothing: the route is not opened and no error is shown.
        if (loginQueue.size() < 5) {
            Map<String, Object> map = new HashMap<>(4);
            map.put("a", activity);
            map.put("b", b);
            map.put("c", code);
            map.put("t", resId);
            loginQueue.offer(map);
            // Only the first request while checking is true starts a check. Later requests just
            // wait in the queue for that check's outcome.
            if (checking) {
                checking = false;
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // The queue is drained before checking is reset, so a new request made
                            // during routing joins a new batch.
                            loginSuccess();
                            checking = true;
                        } else {
                            // The login prompt and route to the login screen use only the activity
                            // that started the check. Other queued requests are discarded by the
                            // clear below.
                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                Toasty.normal(activity, "尚未登录或登录已失效！", 0).show();
                                router("login_normal", activity);
                            }
                            loginQueue.clear();
                            checking = true;
                        }
                    }

                    @Override
                    public void error(String error) {
                        // A failed check drops every queued request without routing or showing a
                        // message.
                        loginQueue.clear();
                        checking = true;
                    }
                });
            }
        }
    }

    /**
     * Opens the stored route for each queued request whose activity is still alive. Requests from
     * destroyed or finishing activities are skipped.
     */
    private static void loginSuccess() {
        while (!loginQueue.isEmpty()) {
            Map<String, Object> poll = loginQueue.poll();
            final Activity activity = (Activity) poll.get("a");
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                continue;
            }
            // The stored Bundle and request code travel with each route, so every queued caller
            // gets the same extras it passed in.
            Router.build((String) poll.get("t"))
                    .anim(R.anim.open_next, R.anim.close_main)
                    .with((Bundle) poll.get("b"))
                    .requestCode((Integer) poll.get("c"))
                    .go(activity);
        }
    }
}
