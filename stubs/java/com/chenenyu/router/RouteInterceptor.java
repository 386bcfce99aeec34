/*
 * Stand-in for the Router library's RouteInterceptor (com.chenenyu.router): runs before a route
 * whose @Route names it; returning true stops the route.
 */
package com.chenenyu.router;

import android.content.Context;

public interface RouteInterceptor {
    boolean intercept(Context context, RouteRequest routeRequest);
}
