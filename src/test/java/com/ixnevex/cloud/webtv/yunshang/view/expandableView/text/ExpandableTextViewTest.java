/*
 * Sets 20 lines of text on an ExpandableTextView and measures it 300 px wide to check the
 * collapsed and open states. setText also takes a row number, under which the open state is kept.
 * Collapsed, the TextView allows 6 lines and the toggle reads "全文"; after a click it allows
 * Integer.MAX_VALUE lines and reads "收起". Short text under row 4 hides the toggle, and the long
 * text set again under row 3 comes back open.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView.text;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A long post shows collapsed with "全文"; the toggle opens it, and the open state stays with its row. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Test
    public void longTextCollapsesAndOpensPerRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ExpandableTextView view = new ExpandableTextView(activity);
        // Child 1 of the view is the toggle label.
        TextView toggle = (TextView) view.getChildAt(1);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            text.append("line ").append(i).append('\n');
        }
        view.setText(text, 3);
        // Every check follows a measure pass, once the text's line count is known.
        measure(view);
        assertEquals(6, view.getTextView().getMaxLines());
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("全文", toggle.getText().toString());

        toggle.performClick();
        measure(view);
        assertEquals(Integer.MAX_VALUE, view.getTextView().getMaxLines());
        assertEquals("收起", toggle.getText().toString());

        view.setText("short", 4);
        measure(view);
        assertEquals(View.GONE, toggle.getVisibility());
        // Row 3 was opened earlier, so setting its text again keeps it open rather than collapsing
        // it.
        view.setText(text, 3);
        measure(view);
        assertEquals(Integer.MAX_VALUE, view.getTextView().getMaxLines());
    }
}
