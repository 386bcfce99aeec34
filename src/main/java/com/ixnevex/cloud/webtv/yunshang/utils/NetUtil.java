/*
 * The device's network state.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    private static final int NETWORK_NONE = -1;
    private static final int NETWORK_MOBILE = 0;
    private static final int NETWORK_WIFI = 1;

    /**
     * Returns null when there is no connectivity service, no active network, or only a network
     * that is not yet connected. Such a network then counts as no connection in every method here.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** -1 without a connection, 1 on Wi-Fi, 0 on any other connection (mobile data). */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NETWORK_NONE;
        }
        // A connected network that is not Wi-Fi, whatever its type, gives 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkAvalible(Context context) {
        return activeNetwork(context) != null;
    }

    public static boolean isWifi(Context context) {
        // Reads the same state as getNetWorkState, so a Wi-Fi network that is still connecting
        // gives false.
        return getNetWorkState(context) == NETWORK_WIFI;
    }
}
