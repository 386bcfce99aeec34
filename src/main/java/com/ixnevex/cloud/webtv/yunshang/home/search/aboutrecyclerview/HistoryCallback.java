/*
 * Lets rows be swiped left or right but never dragged, and when a swipe completes, removes that
 * row's entry through the adapter it was built with.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 搜索历史的侧滑删除：左右滑出即删除该条
 */
public class HistoryCallback extends ItemTouchHelper.Callback {
    private HistortyAdapter adapter;

    public HistoryCallback(HistortyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, which matches the zero drag flags.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Takes the adapter position at swipe time, so earlier removals are already counted.
        adapter.removeItem(viewHolder.getAdapterPosition());
    }
}
