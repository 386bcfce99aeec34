/*
 * RecyclerView that supplies ContextMenuInfo for a long-pressed row. showContextMenuForChild finds
 * the row holding the pressed view and records its view, adapter position and item id, then lets
 * the normal menu path run, which asks getContextMenuInfo for that record.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

/**
 * A RecyclerView whose long-pressed row opens the context menu registered for the list, with an
 * AdapterView.AdapterContextMenuInfo that gives the row's adapter position, as a ListView does.
 */
public class RecyclerViewImplementsContextMenu extends RecyclerView {

    /**
     * Info of the latest row that opened a menu; null until the first one.
     */
    private AdapterView.AdapterContextMenuInfo contextMenuInfo;

    public RecyclerViewImplementsContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewImplementsContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewImplementsContextMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        View itemView = findContainingItemView(originalView);
        // A view outside any row, or a row with no bound adapter position, gives NO_POSITION, and
        // no menu opens.
        int position = itemView == null ? NO_POSITION : getChildAdapterPosition(itemView);
        if (position == NO_POSITION) {
            return false;
        }
        // The adapter's default getItemId returns NO_ID, so the id is meaningful only when the
        // adapter overrides it.
        contextMenuInfo = new AdapterView.AdapterContextMenuInfo(itemView, position, getAdapter().getItemId(position));
        return super.showContextMenuForChild(originalView);
    }
}
