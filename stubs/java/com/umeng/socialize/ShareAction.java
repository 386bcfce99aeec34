/*
 * Stand-in for UMeng social share (com.umeng.socialize): only the members the app calls. The share
 * targets (the QQ and WeChat apps and their services) can't be reached here, so share() reports to
 * the listener, on the main thread, that it could not share; it never reports a success. open()
 * shows no share board, so no platform is ever picked from it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        return this;
    }

    /** Shows nothing: there is no share board here. */
    public void open(ShareBoardConfig config) {
    }

    public void share() {
        if (listener == null) {
            return;
        }
        final UMShareListener shareListener = listener;
        final SHARE_MEDIA target = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shareListener.onStart(target);
                shareListener.onError(target, new Throwable("cannot share to " + target
                        + ": the share service and its apps are not available here"));
            }
        });
    }
}
