/*
 * Shows one live stream page. It asks the presenter for the item named by the newsId extra, and
 * when the bean arrives it fills title and summary, sets the player's thumbnail and stream URL and
 * starts playback at once. The LoadingLayout mask covers the page until setData, setError or
 * setNetError replaces it, and its reload button repeats the same request. mBean is the state that
 * sharing reads; it stays null until the first successful load. Lifecycle callbacks pause, resume
 * and release the player and report page views to two analytics services.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

/**
 * 电台直播
 */
@Route("news_live")
public class LiveNormalActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.live_title)
    TextView title;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    private String newsId;
    private String url;
    private String liveType;

    private LiveNormalPresenter mPresenter;
    private LiveNormalBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API levels above KITKAT, that is 20 and up, is the status bar made translucent;
        // the same test guards the system UI changes in the player's state listener.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_live_normal);
        // Binding must follow setContentView, since the @BindView fields are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        // The presenter builds its own model, so this single call wires the whole view, presenter
        // and model chain.
        mPresenter = new LiveNormalPresenter(this);

        // newsId is reused by retry and by sharing; liveType only decides whether the player
        // follows the activity's pause and resume.
        newsId = getIntent().getStringExtra("newsId");
        liveType = getIntent().getStringExtra("liveType");
        initView();
        setListener();

        mPresenter.getData(newsId);
    }

    private void initView() {
        loadMask.setStatus(4);
    }

    private void setListener() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first needs storage permission, requested with code 1. Once that is
                // granted it still depends on mBean, so a tap before the first successful load
                // only shows a wait toast.
                MPermissionUtils.requestPermissionsResult(LiveNormalActivity.this
                        , 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (mBean != null) {
                                    ShareUtils.getInstance().goShare(newsId, 1, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), LiveNormalActivity.this);
                                } else {
                                    Toasty.normal(LiveNormalActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(LiveNormalActivity.this);
                            }
                        });
            }
        });

        // Retry sends the same request again; the button text set here stays until setData,
        // setError or setNetError resets it.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(newsId);
            }
        });
    }

    @Override
    public void setData(LiveNormalBean bean) {
        // Restores the retry label that onReload may have changed, then hides the mask.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(0);

        mBean = bean;

        if (StringUtils.isEmpty(mBean.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(mBean.getTitle());
        }

        if (StringUtils.isEmpty(mBean.getSummary())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        }
        // Only the first static file's player path is played; with a null or empty list the URL
        // becomes "" and the player is set up with no stream.
        if (mBean.getStaticfilepaths() != null && mBean.getStaticfilepaths().size() > 0) {
            url = mBean.getStaticfilepaths().get(0).getPlayerpath();
        } else {
            url = "";
        }
        // A new ImageView is built on every call, so a reload after a successful load replaces the
        // previous thumbnail instead of reusing it.
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(mBean.getLogo())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_live_no_img)
                        .placeholder(R.drawable.icon_live_no_img))
                .into(imageView);
        videoPlayer.setThumbImageView(imageView);
        /**
         * 视频适配
         */
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
        videoPlayer.setUp(url, true, "");

        // Fullscreen opens a separate player window; onBackPressed closes that window before it
        // closes the activity.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(LiveNormalActivity.this, true, true);
            }
        });
        // When the player reports its controls shown, the status bar is restored; when they are
        // hidden, the window goes fullscreen. Both changes happen only above KITKAT, like the flag
        // in onCreate.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean isShow) {
                if (isShow) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void closeRadio() {

            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Simulating a tap on the start button makes playback begin as soon as data arrives,
        // without user input.
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void setNetError(String msg) {
        // Like setError, this leaves mBean as it was, so sharing still works if an earlier load
        // succeeded.
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setError(String msg) {
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // equalsIgnoreCase returns false for a null liveType, so a missing extra counts as video
        // and the player is resumed. Only "audio" in any letter case, such as "AUDIO", skips it.
        if (!"audio".equalsIgnoreCase(liveType)) {
            videoPlayer.onVideoResume();
        }

        StatService.onResume(this);
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause, so
        // that each visit is closed.
        StatService.onPageStart(this, "电台直播");
        MobclickAgent.onPageStart("电台直播");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the player is paused only under the same condition that made it resume
        // there.
        if (!"audio".equalsIgnoreCase(liveType)) {
            videoPlayer.onVideoPause();
        }

        StatService.onPause(this);
        StatService.onPageEnd(this, "电台直播");
        MobclickAgent.onPageEnd("电台直播");
        MobclickAgent.onPause(this);

        // super.onPause runs last, after the player and analytics have been paused.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the activity is gone; videoPlayer must not be used after this.
        videoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            // backFromWindowFull is true when it has just closed a fullscreen player; the back
            // press is then used up and the activity stays open.
            return;
        }
        super.onBackPressed();
    }
}
