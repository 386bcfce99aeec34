/*
 * Stand-in for UMeng social share (com.umeng.socialize): only the members the app calls. The share
 * targets (the QQ and WeChat apps and their services) can't be reached here, so share() reports to
 * the listener, on the main thread, that it could not share; it never reports a success. open()
 * shows a plain share board: a list of the display list's platforms and the added buttons (a
 * button's word is the string resource of that name, or the word itself); a pick goes to the
 * board listener, with a null platform and the button's keyword for an added button.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb media;
    private final List<SHARE_MEDIA> platforms = new ArrayList<>();
    private final List<String> words = new ArrayList<>();
    private final List<String> keywords = new ArrayList<>();
    private ShareBoardlistener boardListener;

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
        this.platforms.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        int id = activity.getResources().getIdentifier(showWord, "string", activity.getPackageName());
        words.add(id == 0 ? showWord : activity.getString(id));
        keywords.add(keyword);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** Shows the board as a list dialog; the config's look is not followed. */
    public void open(ShareBoardConfig config) {
        List<String> items = new ArrayList<>();
        for (SHARE_MEDIA platform : platforms) {
            items.add(platform.name());
        }
        items.addAll(words);
        new AlertDialog.Builder(activity).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (boardListener == null) {
                    return;
                }
                SnsPlatform picked = new SnsPlatform();
                if (which < platforms.size()) {
                    picked.mKeyword = platforms.get(which).name();
                    boardListener.onclick(picked, platforms.get(which));
                } else {
                    picked.mKeyword = keywords.get(which - platforms.size());
                    boardListener.onclick(picked, null);
                }
            }
        }).show();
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
