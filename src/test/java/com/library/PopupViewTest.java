/*
 * Builds a PopupView from an attribute set whose android:entries names the app's font_size array.
 * It checks the text shown for a preset position, then picks an entry in the popup list and checks
 * that the pick is reported by position, shown, and closes the window.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

/** The font-size popup: shows the chosen entry, and a pick in its list becomes the choice and is reported by position. */
@RunWith(RobolectricTestRunner.class)
public class PopupViewTest {

    @Test
    public void pickInThePopupIsShownAndReported() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // AttributeSetBuilder produces the attributes a layout file would supply, so the entries
        // arrive the way they would from inflation.
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/font_size");
        PopupView popup = new PopupView(activity, attrs.build());
        activity.setContentView(popup);
        // setPostion selects by index into the entries, so index 2 must show 标准.
        popup.setPostion(2);
        assertEquals("标准", popup.getText().toString());

        final int[] reported = {-1};
        popup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int position, int id, String title) {
                reported[0] = position;
            }
        });
        popup.performClick();
        // Robolectric keeps the latest PopupWindow on the application shadow, which is how the
        // test reaches the window that performClick opened; its content is the ListView of
        // entries.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) window.getContentView();
        // Picks the entry at position 4 with id 4, which must be 特大, firing the list's item
        // listener as a tap would.
        list.performItemClick(null, 4, 4);

        assertEquals(4, reported[0]);
        assertEquals("特大", popup.getText().toString());
        // After the pick, the window must no longer be showing.
        assertEquals(false, window.isShowing());
    }
}
