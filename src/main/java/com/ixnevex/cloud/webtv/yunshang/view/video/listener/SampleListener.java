package com.ixnevex.cloud.webtv.yunshang.view.video.listener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Turns a player's events into the two a screen takes: whether the video is ready (false while it
 * loads) and that it has played to the end.
 */
public class SampleListener implements VideoAllCallBack {

    public interface CallbackInterface {
        void prepareCallBack(boolean isPrepared);

        void autoComplete();
    }

    private final CallbackInterface callback;

    public SampleListener(CallbackInterface callback) {
        this.callback = callback;
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        callback.prepareCallBack(false);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        callback.prepareCallBack(true);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        callback.autoComplete();
    }
}
