/*
 * Router interceptor registered as login: when the token is invalid or no user name is set, it
 * shows a toast and opens the login_normal route instead.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;
import android.widget.Toast;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.annotation.Interceptor;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

import es.dmoral.toasty.Toasty;

@Interceptor("login")
public class LoginInterceptor implements RouteInterceptor {
    @Override
    public boolean intercept(Context context, RouteRequest routeRequest) {
        if (!LoginUtils.isTokenValid(context) || !StringUtils.isNotEmpty(MyConfig.userName)) {
            Toasty.normal(context, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
            RouterManager.router("login_normal", context);
            // Returning true stops the original route; false lets it proceed.
            return true;
        }
        return false;
    }
}
