/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer 2.x-4.x): a real view (a FrameLayout that
 * inflates getLayoutId()) with the player states, the controls' hooks that subclasses override, the
 * cover view and the window fullscreen of the library, but no media engine. Start moves the player
 * to preparing; having no decoder, it then reports the error state, as a player does with a source
 * it cannot open. It never plays, so it never reaches the playing, paused or completed states.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.lang.ref.WeakReference;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int FULLSCREEN_ID = View.generateViewId();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The player last started. */
    static WeakReference<GSYBaseVideoPlayer> current = new WeakReference<>(null);

    protected int mCurrentState = -1;
    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCache;
    protected boolean mIfCurrentIsFullscreen;
    /** The stand-in has no drag gestures (seek, volume, brightness): these stay false. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mTouchingProgressBar;

    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mStartButton;
    protected VideoAllCallBack mVideoAllCallBack;
    protected ProgressBar mLoadingProgressBar;

    // what entering the window fullscreen changed, put back when it is left
    private boolean windowWasFullscreen;
    private boolean actionBarHidden;

    private final Runnable noDecoder = () -> {
        if (mCurrentState == CURRENT_STATE_PREPAREING) setStateAndUi(CURRENT_STATE_ERROR);
    };

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates getLayoutId() into this view and looks up the views by the library's ids. */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mProgressBar = findViewById(R.id.progress);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mStartButton = findViewById(R.id.start);
        mLoadingProgressBar = findViewById(R.id.loading);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_NORMAL) clickStartIcon();
        });
        mTextureViewContainer.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) touchSurfaceUp();
            return true;
        });
        if (mIfCurrentIsFullscreen) {
            OnClickListener leave = v -> backFromWindowFull(getContext());
            mBackButton.setOnClickListener(leave);
            mFullscreenButton.setOnClickListener(leave);
        }
    }

    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Shows the view as the cover, in place of any earlier one. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Starts preparing the source right away. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) return;
        current = new WeakReference<>(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    // Position and duration come from the media that plays; nothing plays here.
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    // Seeking, pausing and resuming act on the media that plays; nothing plays here.
    public void setSeekOnStart(long seekOnStart) {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    // The library turns the screen with the device and animates the way into fullscreen; the
    // stand-in's fullscreen does neither, so these settings change nothing.
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** Start from the normal or error state. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) return;
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            current = new WeakReference<>(this);
            setStateAndUi(CURRENT_STATE_PREPAREING);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        // No decoder opens the source: the attempt fails on the next turn of the main loop.
        if (state == CURRENT_STATE_PREPAREING) MAIN.post(noDecoder);
        showStateUi();
        if (state == CURRENT_STATE_PREPAREING && mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle);
        }
    }

    private void showStateUi() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
    }

    protected void changeUiToNormal() {
        setViewsShown(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewsShown(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /** The controls of the paused state, which a player that never plays does not enter. */
    protected void changeUiToPauseShow() {
        setViewsShown(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToError() {
        setViewsShown(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    /** The controls of the playing, buffering and complete states, which a player that never plays does not enter. */
    protected void changeUiToPlayingShow() {
        setViewsShown(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewsShown(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewsShown(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void hideAllWidget() {
        mTopContainer.setVisibility(INVISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
        mStartButton.setVisibility(INVISIBLE);
    }

    private void setViewsShown(int top, int bottom, int start, int loading, int thumb) {
        mTopContainer.setVisibility(top);
        mBottomContainer.setVisibility(bottom);
        mStartButton.setVisibility(start);
        mLoadingProgressBar.setVisibility(loading);
        mThumbImageViewLayout.setVisibility(thumb);
    }

    /** A tap on the picture hides the controls when they show, and shows them again. */
    protected void onClickUiToggle() {
        if (mTopContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            showStateUi();
        }
    }

    /** The finger left the picture. */
    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        onClickUiToggle();
    }

    /** Puts this player back in the normal state, when it is the one last started. */
    public void release() {
        if (current.get() == this) GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Fills the activity's window with a new player of this class (made with its (Context, Boolean)
     * constructor), set up with the same source and in the same state; backFromWindowFull leaves it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        backFromWindowFull(activity);
        GSYBaseVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        player.windowWasFullscreen = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null && bar.isShowing()) {
            bar.hide();
            player.actionBarHidden = true;
        }
        player.setId(FULLSCREEN_ID);
        content.addView(player, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUp(mUrl, mCache, mTitle);
        if (mCurrentState > CURRENT_STATE_NORMAL) player.setStateAndUi(mCurrentState);
        return player;
    }

    /** Leaves the window fullscreen if a player fills the activity's window; false if none does. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewById(FULLSCREEN_ID);
        if (!(view instanceof GSYBaseVideoPlayer)) return false;
        GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) view;
        ((ViewGroup) player.getParent()).removeView(player);
        if (!player.windowWasFullscreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (player.actionBarHidden) ((AppCompatActivity) activity).getSupportActionBar().show();
        return true;
    }

    private static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
