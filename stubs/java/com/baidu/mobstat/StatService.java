/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, the mtj SDK): only the calls the app
 * makes. The statistics service can't be had here, so each call records nothing and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Context context) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
