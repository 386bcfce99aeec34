/*
 * Measures MyListView and MyGridView at 400 px wide with an UNSPECIFIED height, and checks each
 * height equals the sum of all its rows. The rows come from an adapter whose views are all ROW px
 * tall. Seven list rows with no divider give 7 × 50 = 350. Seven grid items in 3 columns take
 * ceil(7/3) = 3 rows, which is 150.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** MyListView and MyGridView placed in a scrolling page (no height bound) take the height of all their rows. */
@RunWith(RobolectricTestRunner.class)
public class FullHeightListsTest {

    /**
     * Row height in px, set on every row's layout params, so every expected height is a multiple
     * of it.
     */
    private static final int ROW = 50;

    private static ArrayAdapter<String> rows(Activity activity, int count) {
        String[] items = new String[count];
        Arrays.fill(items, "row");
        // getView ignores convertView and builds a blank TextView each time; only its fixed height
        // matters.
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return view;
            }
        };
    }

    private static int measuredHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Test
    public void listAndGridMeasureEveryRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyListView list = new MyListView(activity);
        // With a zero divider, nothing is added between rows beyond 7 × ROW.
        list.setDividerHeight(0);
        list.setAdapter(rows(activity, 7));
        assertEquals(7 * ROW, measuredHeight(list));

        MyGridView grid = new MyGridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(rows(activity, 7));
        assertEquals(3 * ROW, measuredHeight(grid));
    }
}
