/*
 * Extends the GSY standard player so that its progress bar is disabled. A tap on the video toggles
 * the controls only when the touch did not change position, volume or brightness.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initSeekbar();
    }

    public MStandardGSYVideoPlayer(Context context) {
        super(context);
        initSeekbar();
    }

    public MStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekbar();
    }

    private void initSeekbar(){
        // Runs in every constructor, so the bar is disabled on every instance.
        mProgressBar.setEnabled(false);
    }

    @Override
    protected void touchSurfaceUp() {
        //手动点击显示或者隐藏底部进度条
        if (!mChangePosition && !mChangeVolume && !mBrightness) {
            // The controls toggle only for a plain tap. A drag that changed position, volume or
            // brightness leaves them as they are.
            onClickUiToggle();
        }
        // The touch state is reset on every release, and the seek, volume and brightness dialogs
        // are closed in all cases.
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }
}
