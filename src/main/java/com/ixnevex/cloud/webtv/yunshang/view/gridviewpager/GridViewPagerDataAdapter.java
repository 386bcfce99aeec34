package com.ixnevex.cloud.webtv.yunshang.view.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Feeds a GridViewPager: the whole item list cut into pages of rowInOnePage × columnInOnePage
 * items. The caller gives the grid adapter of one page's items and handles a tap on a page's
 * item (position within the page, and the page).
 */
public abstract class GridViewPagerDataAdapter<T> {

    final List<T> dataList;
    final int rowInOnePage;
    final int columnInOnePage;

    public GridViewPagerDataAdapter(List<T> dataList, int rowInOnePage, int columnInOnePage) {
        this.dataList = dataList;
        this.rowInOnePage = rowInOnePage;
        this.columnInOnePage = columnInOnePage;
    }

    public abstract BaseAdapter getGridViewAdapter(List<T> currentList, int pageIndex);

    public abstract void onItemClick(AdapterView parent, View view, int position, long id, int pageIndex);
}
