/*
 * Gives a list or grid inside a scroll view the full height of its items, so that it shows them
 * all without scrolling itself.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Lays the grid out in numColumns columns and makes it as tall as its rows, and at least
     * minHeight dp, the height the caller expects its items to need.
     */
    public static void calGridViewWidthAndHeigh(int numColumns, GridView gridView, int minHeight) {
        gridView.setNumColumns(numColumns);
        ListAdapter adapter = gridView.getAdapter();
        int totalHeight = 0;
        if (adapter != null) {
            int rows = 0;
            for (int i = 0; i < adapter.getCount(); i += numColumns) {
                View item = adapter.getView(i, null, gridView);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
                rows++;
            }
            totalHeight += gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        }
        float density = gridView.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = Math.max(totalHeight, (int) (minHeight * density + 0.5f));
        gridView.setLayoutParams(params);
    }
}
