/*
 * Stand-in for AMap location (com.amap.api.location): only the members the app calls. There is no
 * positioning device or AMap location service here, so each startLocation() gets one result with
 * no fix (a non-zero error code and its error info), handed to the listener on the main thread,
 * unless stopLocation() comes first.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** AMap's code for a failed request to the location service. */
    private static final int ERROR_CODE_FAILURE_CONNECTION = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable reportNoFix = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(new AMapLocation(ERROR_CODE_FAILURE_CONNECTION,
                        "no fix: no positioning device or location service is available here"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(reportNoFix);
        mainHandler.post(reportNoFix);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(reportNoFix);
    }

    /** Stops locating and lets go of the listener; the client is not used again after this. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }
}
