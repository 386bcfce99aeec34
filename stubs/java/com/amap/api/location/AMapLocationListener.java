/*
 * Stand-in for AMap location (com.amap.api.location): hears each location result.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
