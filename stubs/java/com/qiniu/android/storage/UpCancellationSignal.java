/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android): asked whether an upload is to be dropped.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {

    boolean isCancelled();
}
