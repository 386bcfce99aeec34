/*
 * A variant of the standard JC player with its own layout, no progress or time display, a hidden
 * back button and a fullscreen toggle. The base setUp runs first and the button changes follow it,
 * so they take effect only once setUp has been called.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class OVideoPlayer extends JCVideoPlayerStandard {

    public OVideoPlayer(Context context) {
        super(context);
    }

    public OVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so progress and elapsed time are never drawn as playback advances.
     */
    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        
    }

    /**
     * Also empty, so a reset leaves the progress views exactly as the layout first shows them.
     */
    @Override
    public void resetProgressAndTime() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.video_other_player;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        fullscreenButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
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
        // Hidden after super.setUp, so the visibility the base call set is replaced.
        backButton.setVisibility(GONE);
    }
}
