package com.ixnevex.cloud.webtv.yunshang.view;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that tells whether a scroll ended at the bottom of the list
 * (onBottom) or left it somewhere above (onScroll).
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.canScrollVertically(1)) {
            onScroll();
        } else {
            onBottom();
        }
    }

    public void onBottom() {
    }

    public void onScroll() {
    }
}
