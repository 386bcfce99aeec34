/*
 * Stand-in for the app's local FFmpeg NDK module (com.helin.ndkffmpegdemo): the listener of one
 * compression run. result is 0 when the output file was written, anything else when it was not.
 */
package com.helin.ndkffmpegdemo;

public interface CompresscCallBack {

    void onStart();

    void onProgress(int progress);

    void onEnd(int result);
}
