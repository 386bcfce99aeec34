/*
 * Stand-in for AMap location (com.amap.api.location): the settings of a location request.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Only Battery_Saving exists in this stub, while AMap also has high-accuracy and device-sensor
     * modes.
     */
    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode locationMode;
    private long interval;
    private boolean needAddress;
    private long httpTimeOut;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }
}
