/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a layout around the content
 * view given in the layout file. A pull down while the content is at its top refreshes: the header
 * shows and the OnRefreshListener is called, as autoRefresh() does at once; a pull up at the content's
 * end loads more when load-more is enabled and has a listener. finishRefresh() and finishLoadmore()
 * end those states; while in one, the content takes no touches if the matching setDisableContentWhen...
 * is set. The other settings are held.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** How far, in dp and after the drag rate, a pull must go to refresh or load more. */
    private static final int PULL_DP = 64;

    private final int touchSlop;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean enableOverScrollBounce;
    private boolean enableScrollContentWhenLoaded;
    private float dragRate = 0.5f;
    private int state = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        header = replace(header, (View) refreshHeader, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ViewGroup.LayoutParams.WRAP_CONTENT, state == REFRESHING);
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        footer = replace(footer, (View) refreshFooter, Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT, state == LOADING);
    }

    private View replace(View old, View view, int gravity, int width, boolean shown) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(shown ? VISIBLE : GONE);
        addView(view, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    public void setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
    }

    /**
     * The flag is only stored: the content never over-scrolls or springs back here, as it does in
     * the library.
     */
    public void setEnableOverScrollBounce(boolean enable) {
        enableOverScrollBounce = enable;
    }

    public void setEnableScrollContentWhenLoaded(boolean enable) {
        enableScrollContentWhenLoaded = enable;
    }

    /**
     * Here the rate only scales the finger's total travel when it is released, because nothing is
     * dragged while the finger moves.
     */
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void autoRefresh() {
        if (state != IDLE) {
            return;
        }
        enter(REFRESHING, header);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void loadmore() {
        enter(LOADING, footer);
        loadmoreListener.onLoadmore(this);
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            enter(IDLE, header);
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            enter(IDLE, footer);
        }
    }

    /**
     * The flag is ignored, so a failed load ends like a successful one; the library's footer shows
     * a failed state when the flag is false.
     */
    public void finishLoadmore(boolean success) {
        finishLoadmore();
    }

    private void enter(int newState, View indicator) {
        state = newState;
        if (indicator != null) {
            indicator.setVisibility(newState == IDLE ? GONE : VISIBLE);
        }
    }

    private boolean canLoadmore() {
        return enableLoadmore && loadmoreListener != null;
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state != IDLE) {
            return state == REFRESHING ? disableContentWhenRefresh : disableContentWhenLoading;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = content();
            return dy > touchSlop && (content == null || !content.canScrollVertically(-1))
                    || dy < -touchSlop && canLoadmore() && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }

    /**
     * The header, footer and content never move with the finger: nothing happens until release,
     * and then the indicator simply appears. The library instead drags the header and content
     * along during the pull and animates them back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == IDLE && event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = (event.getY() - downY) * dragRate;
            float threshold = PULL_DP * getResources().getDisplayMetrics().density;
            if (pulled > threshold) {
                autoRefresh();
            } else if (-pulled > threshold && canLoadmore()) {
                loadmore();
            }
        }
        return true;
    }
}
