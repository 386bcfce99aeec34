/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android): the storage region, which names the host
 * that uploads go to. Qiniu's cloud can't be reached here, so the one zone the app names uploads
 * over plain HTTP to a fixed upload host; the JVM's proxy setting carries that to the server
 * stand-in.
 */
package com.qiniu.android.common;

public class Zone {
    public static final Zone httpsAutoZone = new Zone("http://upload.qiniu.example/qiniu/upload");

    /** The URL that a file is posted to. */
    public final String upUrl;

    private Zone(String upUrl) {
        this.upUrl = upUrl;
    }
}
