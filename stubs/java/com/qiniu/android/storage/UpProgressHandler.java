/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android): hears how far an upload has gone (0 to 1).
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {

    void progress(String key, double percent);
}
