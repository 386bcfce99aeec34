/*
 * Stand-in for the Router library (com.chenenyu.router 1.x): Router.build(route) gathers the extras,
 * animation and request code of one route, and go(...) opens the activity that the route tables name.
 * The tables are those of the modules in RouterBuildInfo.ALL_MODULES ("app" -> AppRouteTable and
 * AppInterceptorTable in this package), loaded by reflection on the first route when they are on the
 * class path; while they are not, no route is known and go(...) only logs. Unless skipped, the
 * interceptors that the target's @Route names run first, and one that returns true stops the route.
 */
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.chenenyu.router.annotation.Route;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String TAG = "Router";
    private static Map<String, Class<?>> routes;
    private static Map<String, Class<? extends RouteInterceptor>> interceptors;

    private final RouteRequest request;

    private Router(String path) {
        request = new RouteRequest(path);
    }

    public static Router build(String path) {
        return new Router(path);
    }

    public Router with(String key, Object value) {
        if (value instanceof Parcelable) {
            request.extras.putParcelable(key, (Parcelable) value);
        } else if (value == null || value instanceof Serializable) {
            // Strings and boxed numbers are Serializable and read back with getStringExtra, getIntExtra...
            request.extras.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("an Intent cannot carry " + value.getClass().getName());
        }
        return this;
    }

    public Router with(Bundle bundle) {
        if (bundle != null) {
            request.extras.putAll(bundle);
        }
        return this;
    }

    public Router anim(int enterAnim, int exitAnim) {
        request.enterAnim = enterAnim;
        request.exitAnim = exitAnim;
        return this;
    }

    public Router requestCode(int requestCode) {
        request.requestCode = requestCode;
        return this;
    }

    public Router skipInterceptors() {
        request.skipInterceptors = true;
        return this;
    }

    public void go(Context context) {
        Intent intent = intentFor(context);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Activity activity = (Activity) context;
        if (request.requestCode >= 0) {
            activity.startActivityForResult(intent, request.requestCode);
        } else {
            activity.startActivity(intent);
        }
        animate(activity);
    }

    public void go(Fragment fragment) {
        Intent intent = intentFor(fragment.getContext());
        if (intent == null) {
            return;
        }
        if (request.requestCode >= 0) {
            fragment.startActivityForResult(intent, request.requestCode);
        } else {
            fragment.startActivity(intent);
        }
        animate(fragment.getActivity());
    }

    /** The intent for the route's activity, or null when the route is unknown or intercepted. */
    private Intent intentFor(Context context) {
        loadTables();
        Class<?> target = routes.get(request.path);
        if (target == null) {
            Log.w(TAG, "no route named " + request.path);
            return null;
        }
        Route route = target.getAnnotation(Route.class);
        if (!request.skipInterceptors && route != null) {
            for (String name : route.interceptors()) {
                Class<? extends RouteInterceptor> type = interceptors.get(name);
                if (type == null) {
                    Log.w(TAG, "no interceptor named " + name);
                } else if (newInstance(type).intercept(context, request)) {
                    return null;
                }
            }
        }
        return new Intent(context, target).putExtras(request.extras);
    }

    private void animate(Activity activity) {
        if (activity != null && (request.enterAnim != 0 || request.exitAnim != 0)) {
            activity.overridePendingTransition(request.enterAnim, request.exitAnim);
        }
    }

    private static synchronized void loadTables() {
        if (routes != null) {
            return;
        }
        routes = new HashMap<>();
        interceptors = new HashMap<>();
        for (String module : RouterBuildInfo.ALL_MODULES.split(",")) {
            String name = module.trim();
            String prefix = "com.chenenyu.router." + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Class<?> routeTable = classNamed(prefix + "RouteTable");
            if (routeTable != null) {
                ((RouteTable) newInstance(routeTable)).handle(routes);
            }
            Class<?> interceptorTable = classNamed(prefix + "InterceptorTable");
            if (interceptorTable != null) {
                ((InterceptorTable) newInstance(interceptorTable)).handle(interceptors);
            }
        }
    }

    private static Class<?> classNamed(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, className + " is not on the class path: its routes are unknown");
            return null;
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
