/*
 * Stand-in for UMeng social share (com.umeng.socialize): its log helper, writing to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
