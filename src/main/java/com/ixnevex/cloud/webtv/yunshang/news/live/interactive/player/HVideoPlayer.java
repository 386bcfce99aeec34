/*
 * The instance bound from the layout holds the four listeners. startWindowFullscreen copies them
 * to the fullscreen instance the base class adds to the activity content, then passes that
 * instance on, so later danmaku calls go to it. Each flying text takes the next of four rows in
 * turn and keeps its animator in its tag. When the animation ends the view is removed, while
 * danmaDes cancels and removes every text at once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The player of the interactive live room. In fullscreen the room's comments and rewards fly
 * across the picture (danmaku), and a bar under it sends a comment, opens the reward dialog or
 * shares the room, through the listeners the room sets; the fullscreen player is handed to the
 * room when it opens.
 */
public class HVideoPlayer extends JCVideoPlayerStandard {

    /**
     * Every text takes 6000 ms to cross whatever its length, so longer texts move faster.
     */
    private static final long FLY_MILLIS = 6000;
    /**
     * Rows are used in turn, with top margins of 0, 28, 56 and 84 dp.
     */
    private static final int ROWS = 4;

    public interface OnFullScreenListener {
        void onFullScreen(HVideoPlayer player);
    }

    public interface OnPayListener {
        void showPay();
    }

    public interface OnSendMsgListener {
        void sendMsg(String msg);
    }

    public interface OnShareListener {
        void doShare();
    }

    private OnFullScreenListener onFullScreenListener;
    private OnPayListener onPayListener;
    private OnSendMsgListener onSendMsgListener;
    private OnShareListener onShareListener;

    private FrameLayout danmakuLayer;
    private View danmakuBar;
    private EditText danmakuInput;
    /**
     * Row for the next text, from 0 to ROWS - 1, advanced on each fly and never reset, so it
     * carries on across clears.
     */
    private int nextRow;

    public HVideoPlayer(Context context) {
        super(context);
    }

    public HVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // The danmaku views are looked up only after super.init, which sets up the layout named by
        // getLayoutId.
        super.init(context);
        danmakuLayer = findViewById(R.id.danmaku_layer);
        danmakuBar = findViewById(R.id.danmaku_bar);
        danmakuInput = findViewById(R.id.danmaku_input);
        findViewById(R.id.danmaku_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so text made only of spaces is not sent; the input is
                // cleared only when a listener took the text.
                String msg = danmakuInput.getText().toString().trim();
                if (!TextUtils.isEmpty(msg) && onSendMsgListener != null) {
                    onSendMsgListener.sendMsg(msg);
                    danmakuInput.setText("");
                }
            }
        });
        findViewById(R.id.danmaku_pay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayListener != null) {
                    onPayListener.showPay();
                }
            }
        });
        findViewById(R.id.danmaku_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.doShare();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_interactive_player;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Decided from the screen just set, so the bar shows on a player set up for fullscreen and
        // hides on the normal one.
        danmakuBar.setVisibility(isFullScreen() ? VISIBLE : GONE);
    }

    public boolean isFullScreen() {
        return currentScreen == SCREEN_WINDOW_FULLSCREEN;
    }

    public void fullscreen() {
        startWindowFullscreen();
    }

    /** Opens the fullscreen player with this player's listeners, and hands it to the room. */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // The fullscreen player is taken as the last child of the activity's content, so this
        // depends on nothing being added after it.
        ViewGroup content = scanForActivity(getContext()).findViewById(android.R.id.content);
        HVideoPlayer full = (HVideoPlayer) content.getChildAt(content.getChildCount() - 1);
        // The listeners are copied once, so any set on this player later will not reach the
        // fullscreen one.
        full.onFullScreenListener = onFullScreenListener;
        full.onPayListener = onPayListener;
        full.onSendMsgListener = onSendMsgListener;
        full.onShareListener = onShareListener;
        if (onFullScreenListener != null) {
            onFullScreenListener.onFullScreen(full);
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setOnSendMsgListener(OnSendMsgListener onSendMsgListener) {
        this.onSendMsgListener = onSendMsgListener;
    }

    public void setOnOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /** A comment flies across the picture; the viewer's own ones are framed. */
    public void addDanmaku(String text, boolean isSelf) {
        TextView view = danmakuText(text, Color.WHITE);
        if (isSelf) {
            view.setBackgroundResource(R.drawable.danmaku_self);
        }
        fly(view);
    }

    /** A reward flies across the picture, in gold, behind a gift mark. */
    public void addDanmaKuShowTextAndImage(boolean isSelf, String text) {
        TextView view = danmakuText(text, 0xFFFFD54F);
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.danmaku_reward, 0, 0, 0);
        if (isSelf) {
            view.setBackgroundResource(R.drawable.danmaku_self);
        }
        fly(view);
    }

    private TextView danmakuText(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        // Sized in sp, so the text follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setSingleLine(true);
        return view;
    }

    private void fly(final TextView view) {
        // Shown again on every text, so a text added after hideDanmu brings the layer back.
        danmakuLayer.setVisibility(VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a density 3 screen, row 2 gets 2 * 28 * 3 = 168 px; the cast drops any fraction.
        lp.topMargin = (int) (nextRow * 28 * getResources().getDisplayMetrics().density);
        nextRow = (nextRow + 1) % ROWS;
        danmakuLayer.addView(view, lp);
        // Measured by hand because the view is not laid out yet; otherwise getMeasuredWidth would
        // be 0 and the text would stop at the left edge instead of leaving the screen.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // For a layer 1080 wide and a text 300 wide it runs from 1080 to -300, starting and ending
        // fully out of sight.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                danmakuLayer.getWidth(), -view.getMeasuredWidth());
        animator.setDuration(FLY_MILLIS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Canceling also ends an animation, so texts cancelled by danmaDes are removed
                // here as well.
                danmakuLayer.removeView(view);
            }
        });
        // danmaDes casts each child's tag to an animator, so every child of the layer must carry
        // one.
        view.setTag(animator);
        animator.start();
    }

    /** Clears the flying comments and hides their layer (the player has left fullscreen). */
    public void hideDanmu() {
        danmaDes();
        // Cleared before hiding, so no animation keeps running in the hidden layer.
        danmakuLayer.setVisibility(GONE);
    }

    /** Stops and drops every flying comment (the room closes). */
    public void danmaDes() {
        // Walks from the last child down, so a removal never shifts the children still to visit.
        for (int i = danmakuLayer.getChildCount() - 1; i >= 0; i--) {
            View child = danmakuLayer.getChildAt(i);
            ((Animator) child.getTag()).cancel();
            danmakuLayer.removeView(child);
        }
    }

    /** Shows the comment layer again (the room is back on screen). */
    public void danmaResume() {
        // Only shows the layer; texts cleared earlier do not come back.
        danmakuLayer.setVisibility(VISIBLE);
    }

    private static Activity scanForActivity(Context context) {
        // Returns null if the wrapper chain ends in null, and the cast throws if it ends in a
        // context that is not an Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
