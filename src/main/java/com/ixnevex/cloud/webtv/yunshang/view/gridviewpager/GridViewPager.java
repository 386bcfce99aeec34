/*
 * Cuts the adapter's list into pages when the data adapter is set, builds one GridView per page up
 * front and keeps them in pages. A PagerAdapter then attaches and detaches those grids as the
 * pager scrolls. Taps are forwarded with the page index captured for each grid. When the parent
 * does not fix the height, onMeasure measures every page with room for all its rows and uses the
 * largest height.
 */
package com.ixnevex.cloud.webtv.yunshang.view.gridviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of grids (the home menu icons): each page is a grid of the adapter's columns showing
 * the next rows × columns items; the pager is as tall as its tallest page.
 */
public class GridViewPager extends ViewPager {

    private final List<GridView> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter<T> adapter) {
        pages.clear();
        // Both counts need to be above zero, since start advances by their product. E.g. 2 rows ×
        // 4 columns with 19 items gives pages starting at 0, 8 and 16, and the last page holds 3
        // items.
        int pageSize = adapter.rowInOnePage * adapter.columnInOnePage;
        int total = adapter.dataList == null ? 0 : adapter.dataList.size();
        for (int start = 0, pageIndex = 0; start < total; start += pageSize, pageIndex++) {
            final int index = pageIndex;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(adapter.columnInOnePage);
            grid.setAdapter(adapter.getGridViewAdapter(
                    new ArrayList<>(adapter.dataList.subList(start, Math.min(start + pageSize, total))), index));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.onItemClick(parent, view, position, id, index);
                }
            });
            pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built once and reused; here a page is only added to the container, and
                // destroyItem only removes it.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getPageCount() {
        return pages.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Integer.MAX_VALUE >> 2 fits within MeasureSpec's size bits, and AT_MOST with that
            // much room lets each GridView report the height of all its rows.
            int allRows = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            for (GridView page : pages) {
                page.measure(widthMeasureSpec, allRows);
                height = Math.max(height, page.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
