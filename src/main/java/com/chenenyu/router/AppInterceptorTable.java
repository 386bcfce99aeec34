/*
 * Registers LoginInterceptor under the key "login" in the supplied interceptor map, replacing any
 * entry already stored under that key.
 */
package com.chenenyu.router;

import com.ixnevex.cloud.webtv.yunshang.utils.LoginInterceptor;

import java.util.Map;

public class AppInterceptorTable implements InterceptorTable {
    @Override
    public void handle(Map<String, Class<? extends RouteInterceptor>> interceptorTable) {
        interceptorTable.put("login", LoginInterceptor.class);
    }
}
