/*
 * Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer 5.x): a real view (a FrameLayout that
 * inflates getLayoutId()) with the player states, the start and fullscreen buttons and the window
 * fullscreen of the library, but no media engine. Start moves the player to preparing; having no
 * decoder, it then reports the error state, as a player does with a source it cannot open. It never
 * plays, so it never reaches the playing, paused or completed states.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

public abstract class JCVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The orientation the activity takes while a player fills its window. */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    private static final int FULLSCREEN_ID = View.generateViewId();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static JCUserAction userAction;
    private static WeakReference<JCVideoPlayer> current = new WeakReference<>(null);
    private static WeakReference<JCVideoPlayer> fullscreen = new WeakReference<>(null);

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects = {};

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;

    // what entering the window fullscreen changed, put back when it is left
    private int orientationBefore;
    private boolean windowWasFullscreen;
    private boolean actionBarHidden;

    private final Runnable noDecoder = () -> {
        if (currentState == CURRENT_STATE_PREPARING) setUiWitStateAndScreen(CURRENT_STATE_ERROR);
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates getLayoutId() into this view and looks up the views by the library's ids. */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.progress);
        startButton.setOnClickListener(v -> startVideo());
        fullscreenButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) return;
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        });
    }

    public abstract int getLayoutId();

    /** objects[0], when given, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING) resetProgressAndTime();
        // No decoder opens the source: the attempt fails on the next turn of the main loop.
        if (state == CURRENT_STATE_PREPARING) MAIN.post(noDecoder);
    }

    /** Start from the normal, error or completed state. */
    void startVideo() {
        int action;
        if (currentState == CURRENT_STATE_NORMAL) {
            action = JCUserAction.ON_CLICK_START_ICON;
        } else if (currentState == CURRENT_STATE_ERROR) {
            action = JCUserAction.ON_CLICK_START_ERROR;
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            action = JCUserAction.ON_CLICK_START_AUTO_COMPLETE;
        } else {
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        onEvent(action);
        current = new WeakReference<>(this);
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
    }

    /** Called by a decoder once the source is ready; none runs here, so nothing calls it. */
    public void onPrepared() {
    }

    public void resetProgressAndTime() {
        setProgressAndTime(0, 0, 0, 0);
    }

    /** The stand-in's layout shows no times, only the progress bar. */
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(secProgress);
    }

    /**
     * Fills the activity's window with a new player of this class, set up with the same source in
     * the fullscreen screen and the same state; backPress() leaves it.
     */
    public void startWindowFullscreen() {
        Activity activity = scanForActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        JCVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        JCVideoPlayer old = fullscreen.get();
        if (old != null && old.getParent() == content) {
            content.removeView(old);
            player.orientationBefore = old.orientationBefore;
            player.windowWasFullscreen = old.windowWasFullscreen;
            player.actionBarHidden = old.actionBarHidden;
        } else {
            player.orientationBefore = activity.getRequestedOrientation();
            player.windowWasFullscreen = (activity.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            ActionBar bar = activity instanceof AppCompatActivity
                    ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            if (bar != null && bar.isShowing()) {
                bar.hide();
                player.actionBarHidden = true;
            }
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        player.setId(FULLSCREEN_ID);
        content.addView(player, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        player.setUiWitStateAndScreen(currentState);
        fullscreen = new WeakReference<>(player);
        onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
    }

    /** Leaves the window fullscreen if a player fills the window; false if none does. */
    public static boolean backPress() {
        JCVideoPlayer player = fullscreen.get();
        if (player == null || !(player.getParent() instanceof ViewGroup)) return false;
        fullscreen = new WeakReference<>(null);
        Activity activity = scanForActivity(player.getContext());
        ((ViewGroup) player.getParent()).removeView(player);
        activity.setRequestedOrientation(player.orientationBefore);
        if (!player.windowWasFullscreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (player.actionBarHidden) ((AppCompatActivity) activity).getSupportActionBar().show();
        player.onEvent(JCUserAction.ON_QUIT_FULLSCREEN);
        return true;
    }

    /** Puts the player last started back in the normal state. */
    public static void releaseAllVideos() {
        JCVideoPlayer player = current.get();
        current = new WeakReference<>(null);
        if (player != null) player.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    public static void setJcUserAction(JCUserAction action) {
        userAction = action;
    }

    private void onEvent(int type) {
        if (userAction != null) userAction.onEvent(type, url, currentScreen, objects);
    }

    private static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
