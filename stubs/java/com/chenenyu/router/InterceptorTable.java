/*
 * Stand-in for the Router library's InterceptorTable (com.chenenyu.router): a module's table of
 * interceptor names to interceptor classes, which the router loads.
 */
package com.chenenyu.router;

import java.util.Map;

public interface InterceptorTable {
    void handle(Map<String, Class<? extends RouteInterceptor>> interceptorTable);
}
