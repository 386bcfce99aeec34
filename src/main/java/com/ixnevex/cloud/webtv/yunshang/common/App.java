/*
 * The application: the setups the code takes for granted before its first screen runs.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

import android.app.Application;

import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.orhanobut.hawk.Hawk;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // code that runs before any activity (services, models) reads the context from here
        ContextUtilts.getInstance().setmContext(this);
        // the local store of the login, the app configuration and the caches
        Hawk.init(this).build();
    }
}
