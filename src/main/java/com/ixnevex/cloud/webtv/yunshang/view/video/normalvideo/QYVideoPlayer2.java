package com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of a row of a video list (and of an article's video): it tells the list when its
 * video has played to the end, so that the list can move on to the next row.
 */
public class QYVideoPlayer2 extends StandardGSYVideoPlayer {

    public interface VideoListListener {
        void completion();
    }

    public QYVideoPlayer2(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QYVideoPlayer2(Context context) {
        super(context);
    }

    public QYVideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoListListener(final VideoListListener listener) {
        setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onPrepared(String url, Object... objects) {
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                listener.completion();
            }
        });
    }

    /** Closes the seek, volume and brightness dialogs a drag may have left open. */
    public void dismissDialog() {
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }
}
