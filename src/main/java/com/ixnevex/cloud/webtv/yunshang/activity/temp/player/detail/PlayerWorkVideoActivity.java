/*
 * Plays one video in a full-screen window without a title bar, using the "url" and "cover" extras
 * it was started with. The GSY base activity drives playback through the two getters below. It
 * takes the player view from one and its settings from the other, and the settings builder reads
 * both url and cover. Rotation is turned off in every place it can be set, and the full-screen
 * button is hidden, so the video stays in the current orientation.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;

@Route(value = "player_work_video")
public class PlayerWorkVideoActivity extends GSYBaseActivityDetail {

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    private String url;
    private String cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player_work_video);
        // The full-screen flag is only applied on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to play, so the activity closes before any player setup
        // is done.
        if (bundle == null) {
            finish();
        } else {
            url = bundle.getString("url");
            cover = bundle.getString("cover");
            // This must come after url and cover are read, because the option builder below uses
            // both.
            initVideoBuilderMode();
            orientationUtils.setRotateWithSystem(false);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base class has torn down. This is reached even when the
        // activity finished early, because the view was already bound.
        videoPlayer.release();
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Glide fills the cover thumbnail in the background, so the thumbnail can appear after the
        // player does.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(cover).into(imageView);
        //要隐藏title，需要在初始化setVideoTitle里面控制
        return new GSYVideoOptionBuilder().setThumbImageView(imageView).setUrl(url).setCacheWithPlay(false).setRotateWithSystem(false).setVideoTitle("").setIsTouchWiget(true).setRotateViewAuto(false).setLockLand(false).setShowFullAnimation(false).setNeedLockFull(true);

    }

    /**
     * Returning false keeps the base class from rotating the screen on its own.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * Left empty on purpose, so a request to go full screen does nothing.
     */
    @Override
    public void clickForFullScreen() {

    }
}
