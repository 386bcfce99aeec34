/*
 * The same audio-aware player as the basic custom one, plus a single-line title that scrolls as an
 * endless marquee. init styles the title view once. setUp rewires the back and fullscreen buttons
 * and forces sensor-landscape fullscreen. The type string, set before playback, picks the control
 * layout in changeUiToPlayingShow and keeps the thumbnail visible in onPrepared for "audio".
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TeleTextVideoPlayer extends JCVideoPlayerStandard {

    private Context mContext;
    private String type;
    /**
     * Looked up by R.id.title and styled in init; it stays null until init has run.
     */
    private TextView mTitle;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public TeleTextVideoPlayer(Context context) {
        super(context);
    }

    public TeleTextVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mContext = context;
        // The size is in pixels, not scaled by density.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f);

        mTitle = (TextView)findViewById(R.id.title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are pixels in left, top, right, bottom order, so the title is inset 150 on the
        // left and 200 on the right on every screen density.
        lp.setMargins(150,0,200,13);
        mTitle.setLayoutParams(lp);
        mTitle.setTextColor(context.getResources().getColor(R.color.white));
        mTitle.setMaxLines(1);
        // -1 makes the marquee repeat indefinitely instead of stopping after a fixed count.
        mTitle.setMarqueeRepeatLimit(-1);
        mTitle.setHorizontallyScrolling(true);//设置横向滚动
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A TextView marquee only scrolls while the view is selected, so without this the title
        // would stay still.
        mTitle.setSelected(true);
        mTitle.setFocusable(true);
    }

    public void stopPlay() {
        // Changes only the UI state; the media itself is not stopped here.
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Assigned on every setUp, after the base call, so later fullscreen entries open in sensor
        // landscape.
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
                                                    // Once playback has completed, the button is
                                                    // ignored.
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
        // Screen values other than 0, 1 and fullscreen fall through every case and leave the
        // controls as they were.
        switch (currentScreen) {
            case 0:
            case 1:
                if (StringUtils.isNotEmpty(type)) {
                    if ("audio".equals(type)) {
                        // Only the fifth argument differs from the other branches. For type
                        // "audio" it is VISIBLE, and for null, "" or any other type the
                        // all-invisible layout is used.
                        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                                INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                        updateStartImage();
                    } else {
                        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                                INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                        updateStartImage();
                    }
                } else {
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
        if (StringUtils.isNotEmpty(type)) {
            if ("audio".equals(type)) {
                // Applied after super.onPrepared so it wins over the visibility the base class
                // left.
                thumbImageView.setVisibility(VISIBLE);
            }
        }
    }
}
