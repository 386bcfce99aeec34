/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android): what came of one upload request.
 */
package com.qiniu.android.http;

public class ResponseInfo {
    /** The status when no HTTP answer came (the request could not be sent or read). */
    public static final int NetworkError = -1;
    /** The status when the upload was dropped before it was sent. */
    public static final int Cancelled = -2;

    public final int statusCode;
    public final String error;
    public final String host;

    public ResponseInfo(int statusCode, String error, String host) {
        this.statusCode = statusCode;
        this.error = error;
        this.host = host;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", host:" + host + ", error:" + error + "}";
    }
}
