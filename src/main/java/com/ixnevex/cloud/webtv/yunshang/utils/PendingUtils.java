/*
 * Starts activities with the app's transitions: MOVE slides the new screen in, ALPHA fades it in.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixnevex.cloud.webtv.yunshang.R;

public class PendingUtils {
    public enum PendingType {
        MOVE, ALPHA
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition has to be called straight after starting the activity for it
        // to apply to that transition. Here the new screen opens with open_next while this one
        // leaves with close_main.
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        // Same slide as startActivity; the result comes back to the activity's onActivityResult
        // under requestCode.
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    public static void startAlphaActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // The fade pair replaces the slide used by the methods above.
        activity.overridePendingTransition(R.anim.alpha_open, R.anim.alpha_colse);
    }

    public static void startAlphaActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_open, R.anim.alpha_colse);
    }
}
