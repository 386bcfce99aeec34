/*
 * Holds the context that code without one of its own uses (models, request tags, resources):
 * the Application sets it first, then each BaseActivity when it is created.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

public class ContextUtilts {
    private static final ContextUtilts instance = new ContextUtilts();
    private Context mContext;

    private ContextUtilts() {
    }

    public static ContextUtilts getInstance() {
        return instance;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context context) {
        mContext = context;
    }
}
