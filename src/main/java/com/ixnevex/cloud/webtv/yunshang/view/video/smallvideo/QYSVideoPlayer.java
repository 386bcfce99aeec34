/*
 * A standard player that inflates its own layout and looks up two text views in it once the parent
 * has built the view. Callers then fill in the play count and the duration.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.smallvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of a small-video card: shows how often the video was played and how long it is over
 * its cover.
 */
public class QYSVideoPlayer extends StandardGSYVideoPlayer {

    private TextView playNum;
    private TextView playTime;

    public QYSVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QYSVideoPlayer(Context context) {
        super(context);
    }

    public QYSVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The lookups must come after super.init, which inflates the layout given by getLayoutId.
        super.init(context);
        playNum = findViewById(R.id.play_num);
        playTime = findViewById(R.id.play_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_small;
    }

    public void setPlayNum(String num) {
        // The count is shown as given, followed by 次播放: for example, "12" becomes "12次播放".
        playNum.setText(num + "次播放");
    }

    public void setPlayTime(String time) {
        playTime.setText(time);
    }
}
