/*
 * Full-screen activity that plays one video, given by URL and an optional cover image in the
 * intent extras, with no on-screen controls. onCreate sets the window flags before the layout,
 * reads the extras, finds the views and wires listeners. It then sets up the player, which starts
 * at once on Wi-Fi and otherwise waits for the user to confirm. Each exit the screen offers goes
 * through finishActicity: tapping the root layout, swiping down, playback completing, the dialog's
 * cancel button and the back key. A swipe in progress fades the background in step with the drag.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.view.video.listener.SampleListener;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.ProgressWheel;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.VideoGestureView;

import java.util.HashMap;

@Route("video_empty_control")
public class EmptyControlVideoActivity extends AppCompatActivity {
    /**
     * Extra keys under which the caller puts the video URL and the cover URL; a missing extra
     * leaves the matching field null.
     */
    public final static String IntentKey_VideoUrl = "IntentKey_VideoUrl";
    public final static String IntentKey_VideoCover = "IntentKey_VideoCover";
    EmptyControlVideo videoPlayer;

    RelativeLayout mBackground;
    RelativeLayout rootLayout;
    VideoGestureView videoGestureView;
    ProgressWheel progressWheel;

    OrientationUtils orientationUtils;

    String url = "";
    String videoCover = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature is rejected once content
        // has been added.
        setWindowFullScreen();

        setContentView(R.layout.activity_empty_control);
        initIntent();
        initView();
        setListener();
        initData();
    }

    private void initIntent() {
        url = getIntent().getStringExtra(IntentKey_VideoUrl);
        videoCover = getIntent().getStringExtra(IntentKey_VideoCover);
    }

    private void initView() {
        videoPlayer = (EmptyControlVideo) findViewById(R.id.video_player);
        mBackground = (RelativeLayout) findViewById(R.id.video_rl_bg);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        videoGestureView = (VideoGestureView) findViewById(R.id.video_gesture);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    }

    private void initData() {
        //增加封面
        final ImageView imageView = new ImageView(this);
        // Without a cover, the first frame is grabbed from the stream itself, on a thread of its
        // own, as reading the remote source would block the UI thread. The frame is shown when it
        // comes, unless the screen has closed by then.
        if (videoCover != null && videoCover.length() != 0) {
            Glide.with(this)
                    .load(videoCover)
                    .apply(new RequestOptions())
                    .into(imageView);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(url, new HashMap<String, String>());
                    final Bitmap bitmap = retriever.getFrameAtTime();
                    // The bitmap is handed to Glide on the UI thread, since the ImageView may only
                    // be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Glide.with(EmptyControlVideoActivity.this)
                                        .load(bitmap)
                                        .apply(new RequestOptions())
                                        .into(imageView);
                            }
                        }
                    });
                }
            }).start();
            videoPlayer.setThumbImageView(imageView);
        }
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(url, true, "");
        if (NetUtil.isWifi(this)) {
            videoPlayer.startPlayLogic();
        } else {
            showWifiDialog();
        }
    }

    protected void showWifiDialog() {
        // With no network at all only a toast is shown: there is no dialog, and the player stays
        // set up but not started.
        if (!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming starts the same playback the Wi-Fi path would have started;
                // cancelling closes the screen instead.
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActicity();
            }
        });
        builder.create().show();
    }

    private void setListener() {
        // A tap on the root layout that no child consumes closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActicity();
            }
        });

        //如果不需要滑动退出，注释下方代码
        videoGestureView.setOnSwipeListener(new VideoGestureView.OnSwipeListener() {
            @Override
            public void downSwipe() {
                finishActicity();
            }

            @Override
            public void onSwiping(float deltaY) {
                // Fades the background with the drag distance, clamped to 0.3 through 1. A deltaY
                // of 250 gives 0.5; 400 gives 0.2, which is raised to 0.3; an upward drag with a
                // negative deltaY goes above 1 and is held at 1.
                float mAlpha = 1 - deltaY / 500;
                if (mAlpha < 0.3) {
                    mAlpha = 0.3f;
                }
                if (mAlpha > 1) {
                    mAlpha = 1;
                }
                mBackground.setAlpha(mAlpha);
            }

            @Override
            public void overSwipe() {
                // When overSwipe is reported, the background goes back to fully opaque, undoing
                // any fade from onSwiping.
                mBackground.setAlpha(1f);
            }
        });


        //播放事件监听
        videoPlayer.setVideoAllCallBack(new SampleListener(new SampleListener.CallbackInterface() {
            @Override
            public void prepareCallBack(boolean isPrepared) {
                // The progress wheel is the loading indicator. It is hidden once the player
                // reports it is prepared and shown again whenever it reports it is not.
                if (isPrepared) {
                    progressWheel.setVisibility(View.GONE);
                } else {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void autoComplete() {
                // Reaching the end of the video closes the screen.
                finishActicity();
            }
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity goes away, however it was closed.
        videoPlayer.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The callback is detached before all players are released, so the prepare and completion
        // handlers set in setListener no longer get events from this player.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        finishActicity();
    }

    private void setWindowFullScreen(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void finishActicity(){
        mBackground.setAlpha(0f);
        finish();
        // Called right after finish, this gives no animation to the screen coming back and gives
        // video_emptycontrol_exit_anim to this one.
        overridePendingTransition(0, R.anim.video_emptycontrol_exit_anim);
    }

}
