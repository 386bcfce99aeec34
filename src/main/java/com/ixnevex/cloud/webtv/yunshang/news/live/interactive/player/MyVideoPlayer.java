/*
 * Extends the standard JC player so a stream can be marked as audio through the type string. The
 * type changes which controls stay visible while playing and keeps the thumbnail showing after
 * preparation. setUp rewires the back and fullscreen buttons and forces fullscreen to sensor
 * landscape. setType should be called before playback reaches the playing or prepared callbacks,
 * or the audio layout is not applied.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MyVideoPlayer extends JCVideoPlayerStandard {

    private Context mContext;
    /**
     * Compared exactly against "audio"; null, empty or any other value gets the same layout as a
     * video.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mContext = context;
        // The size is in raw pixels, so it does not scale with screen density.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f);
    }

    public void stopPlay() {
        // Only resets the UI to the normal state; nothing here stops or releases the media itself.
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Assigned after super.setUp on every setUp, so the value is in place before a later
        // startWindowFullscreen uses it.
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出全屏
                JCVideoPlayer.backPress();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Once playback has completed, the button does
                                                    // nothing.
                                                    if (currentState == CURRENT_STATE_AUTO_COMPLETE) return;
                                                    if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                                                        //退出全屏
                                                        JCVideoPlayer.backPress();
                                                    } else {
                                                        startWindowFullscreen();
                                                    }
                                                }
                                            }
        );
    }

    @Override
    public void changeUiToPlayingShow() {
        // Screen values other than 0, 1 and fullscreen match no case and leave the controls
        // unchanged.
        switch (currentScreen) {
            case 0:
            case 1:
                if (StringUtils.isNotEmpty(type)){
                    if ("audio".equals(type)){
                        // Differs from the other branches only in the fifth argument, which is
                        // VISIBLE here. For example, type "audio" takes this branch, while
                        // "video", "" or null all take the all-invisible one.
                        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                                INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                        updateStartImage();
                    }else{
                        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                                INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                        updateStartImage();
                    }
                }else{
                    setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                            INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                    updateStartImage();
                }
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }

    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (StringUtils.isNotEmpty(type)){
            if ("audio".equals(type)){
                // Runs after super.onPrepared so it overrides whatever thumbnail visibility the
                // base class left.
                thumbImageView.setVisibility(VISIBLE);
            }
        }
    }
}
