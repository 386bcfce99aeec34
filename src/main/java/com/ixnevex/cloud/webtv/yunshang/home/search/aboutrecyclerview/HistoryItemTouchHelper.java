/*
 * Hands the given HistortyAdapter to a HistoryCallback and uses that callback for the standard
 * ItemTouchHelper handling.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview;

import android.support.v7.widget.helper.ItemTouchHelper;

public class HistoryItemTouchHelper extends ItemTouchHelper {
    public HistoryItemTouchHelper(HistortyAdapter adapter)
    {
        super(new HistoryCallback(adapter));
    }
}
