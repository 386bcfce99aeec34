/*
 * Stand-in for the Router library's RouteRequest (com.chenenyu.router): what one Router.build(...)
 * chain asks for; the router fills it and hands it to the interceptors.
 */
package com.chenenyu.router;

import android.os.Bundle;

public class RouteRequest {
    final String path;
    final Bundle extras = new Bundle();
    int requestCode = -1;
    int enterAnim;
    int exitAnim;
    boolean skipInterceptors;

    RouteRequest(String path) {
        this.path = path;
    }
}
