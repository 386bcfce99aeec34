/*
 * Gives GridViewPager seven items and a data adapter built with 1 and 5, which yields five items
 * per page: a–e, then f–g, for two pages. getGridViewAdapter records each page's sublist as it is
 * asked for and returns a plain ArrayAdapter; onItemClick records the page index and position. The
 * test lays the pager out on page 1, finds the two-item page among its children and clicks that
 * page's second item.
 */
package com.ixnevex.cloud.webtv.yunshang.view.gridviewpager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu pager cuts the items into pages of rows × columns, and a tap tells the page it was on. */
@RunWith(RobolectricTestRunner.class)
public class GridViewPagerTest {

    @Test
    public void pagesHoldTheirShareAndTapsTellThePage() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        GridViewPager pager = new GridViewPager(activity);
        // The pager is attached to the activity before its adapter is set, so it has a window when
        // it builds its pages.
        activity.setContentView(pager);
        final List<List<String>> pageItems = new ArrayList<>();
        // Index 0 holds the page index and index 1 the position of the last tap.
        final int[] tapped = new int[2];
        pager.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<String>(
                Arrays.asList("a", "b", "c", "d", "e", "f", "g"), 1, 5) {
            @Override
            public BaseAdapter getGridViewAdapter(List<String> currentList, int pageIndex) {
                pageItems.add(currentList);
                return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, currentList);
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, int pageIndex) {
                tapped[0] = pageIndex;
                tapped[1] = position;
            }
        });

        assertEquals(2, pager.getPageCount());
        // The sublists are recorded in page order, so both pages are built when the adapter is
        // set.
        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c", "d", "e"), Arrays.asList("f", "g")), pageItems);
        pager.setCurrentItem(1);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        GridView second = null;
        // Child order need not match page order, so the second page is found by its item count of
        // 2.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            if (page.getAdapter().getCount() == 2) {
                second = page;
            }
        }
        // performItemClick takes a view, a position and an id; a null view is passed, and position
        // 1 is "g".
        second.performItemClick(null, 1, 1);
        assertEquals(1, tapped[0]);
        assertEquals(1, tapped[1]);
    }
}
