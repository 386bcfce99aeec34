/*
 * Snaps a vertical RecyclerView so that one item lands at the start, center or end of the list,
 * both after the user drags and when a position is requested in code. A drag sets isScroll, and
 * when scrolling goes idle the child nearest the center is snapped to. checkPosition snaps at once
 * if the item is visible; otherwise it smooth-scrolls there first and snaps on the next idle state
 * through isCheckScroll. Each snap calls the listener's stopSrcoll, and change is called only when
 * the snapped position differs from the last one. The constructor casts the layout manager to
 * LinearLayoutManager, so the list must have one set first.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class RecyclerViewScrollUtil {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LinearInterpolator linearInterpolator;
    public static final int TYPE_START = 1;
    public static final int TYPE_CENTER = 2;
    public static final int TYPE_END = 3;
    private int TYPE = TYPE_CENTER;//默认类型是居中
    /**
     * Last position reported through change; -1 until the first snap.
     */
    private int position = -1;
    /**
     * Last position asked for through checkPosition, so a repeated request for the same position
     * does nothing.
     */
    private int checkPosition = -1;
    private ScrollListener listener;

    private boolean isScroll = false;
    private boolean isCheckScroll = false;

    public RecyclerViewScrollUtil(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearInterpolator = new LinearInterpolator();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScroll) {
                            isScroll = false;
                            scroll(choiceChild());
                        }
                        if (isCheckScroll) {
                            isCheckScroll = false;
                            scroll(checkPosition);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScroll = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //选择最接近居中位置的子view
    private int choiceChild() {
        // Starting distance of 10000 means a child whose gaps differ by 10000 px or more is never
        // picked; if no child qualifies, child index 0 is used.
        int child = 0;
        int distance = 10000;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            if (childView != null) {
                ViewGroup viewGroup = (ViewGroup) childView.getParent();
                int top = childView.getTop();
                // Gap below the child inside its parent; for example, with parent height 1000, top
                // 300 and height 400 it is 300, so top minus bottom is 0 and the child is exactly
                // centered.
                int bottom = viewGroup.getHeight() - childView.getTop() - childView.getHeight();
                if (Math.abs(top - bottom) < distance) {
                    distance = Math.abs(top - bottom);
                    child = i;
                }
            }
        }
        // Turns the child index into an adapter position, assuming child 0 is the first visible
        // item.
        child = child + linearLayoutManager.findFirstVisibleItemPosition();
        return child;
    }

    //滑动到指定子view
    private void scroll(int pos) {
        // The first and last adapter items are never targets: with 10 items, position 0 becomes 1
        // and 9 becomes 8.
        if (pos == 0) {
            pos = 1;
        } else if (pos == recyclerView.getAdapter().getItemCount() - 1) {
            pos = recyclerView.getAdapter().getItemCount() - 2;
        }
        // If the target item is not attached, no scroll happens, but the listener calls below
        // still run.
        View childView = recyclerView.getChildAt(pos - linearLayoutManager.findFirstVisibleItemPosition());
        if (childView != null) {
            if (TYPE == TYPE_START) {
                recyclerView.smoothScrollBy(0, childView.getTop(), linearInterpolator);
            } else {
                ViewGroup viewGroup = (ViewGroup) childView.getParent();
                int top = childView.getTop();
                int bottom = viewGroup.getHeight() - childView.getTop() - childView.getHeight();
                if (TYPE == TYPE_CENTER) {
                    // Moves the child by half the gap difference; for example, top 100 and bottom
                    // 500 scroll by -200, leaving top and bottom at 300 each.
                    recyclerView.smoothScrollBy(0, (top - bottom) / 2, linearInterpolator);
                } else if (TYPE == TYPE_END) {
                    // Scrolls by the negative bottom gap so that the child's bottom edge meets the
                    // parent's bottom edge.
                    recyclerView.smoothScrollBy(0, -bottom, linearInterpolator);
                }
            }
        }
        if (listener != null) {
            listener.stopSrcoll(pos);
        }
        if (position != pos) {
            position = pos;
            if (listener != null) {
                listener.change(position);
            }
        }
    }

    //调用指定某个item
    public void checkPosition(int pos) {
        // Does nothing while the list has no visible items, or for a position past the end of the
        // adapter.
        if (linearLayoutManager.findFirstVisibleItemPosition() == -1) {
            return;
        }
        if (pos >= recyclerView.getAdapter().getItemCount()) {
            return;
        }
        if (checkPosition != pos) {
            checkPosition = pos;
            if (pos >= linearLayoutManager.findFirstVisibleItemPosition() && pos <= linearLayoutManager.findLastVisibleItemPosition()) {
                scroll(pos);
            } else {
                isCheckScroll = true;
                // The snap for an item that is not visible waits for the idle state, where
                // isCheckScroll triggers scroll(checkPosition).
                recyclerView.smoothScrollToPosition(pos);
            }
        }
    }

    /**
     * Expects one of TYPE_START, TYPE_CENTER or TYPE_END; any other value makes scroll skip moving
     * the list but still notify the listener.
     */
    public void setType(int type) {
        this.TYPE = type;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return this.position;
    }

    public interface ScrollListener {
        void stopSrcoll(int pos);

        void change(int pos);
    }
}
