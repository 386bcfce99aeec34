/*
 * Builds a SimpleBannerView of three text pages, one TextHolder per page, that turns every 3000 ms
 * and has an indicator aligned to the right. The tests advance the main looper's clock to check
 * turning, looping, and that a tap reaches the OnItemClickListener with the data position. The
 * banner's first child is taken to be its ViewPager.
 */
package com.velravex.bannerview.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner turns its pages at the interval, loops only when allowed, and reports taps. */
@RunWith(RobolectricTestRunner.class)
public class SimpleBannerViewTest {

    /**
     * The holder keeps the TextView it creates so that UpdateUI can set its text; because
     * createView overwrites the field, each holder serves only one page.
     */
    static class TextHolder implements SimpleHolder<String> {
        TextView view;

        @Override
        public View createView(Context context) {
            view = new TextView(context);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            view.setText(data);
        }
    }

    /**
     * The fixed 400 by 200 size gives the pager room to lay out and create its pages, and each
     * setter returns the banner, so the calls chain.
     */
    private static SimpleBannerView<String> banner(Activity activity, boolean canLoop) {
        SimpleBannerView<String> banner = new SimpleBannerView<>(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        banner.setCanLoop(canLoop);
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new TextHolder();
            }
        }, Arrays.asList("a", "b", "c")).startTurning(3000)
                .setPageIndicator(new int[]{android.R.drawable.radiobutton_off_background,
                        android.R.drawable.radiobutton_on_background}, new String[]{"A", "B", "C"})
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        return banner;
    }

    private static ViewPager pager(SimpleBannerView<?> banner) {
        // Relies on the ViewPager being child 0 of the banner; if the banner's layout changes,
        // every test here fails with a ClassCastException.
        return (ViewPager) banner.getChildAt(0);
    }

    private static void advance(long millis) {
        // idleFor moves the main looper's clock forward and runs every task due by then, so the
        // posted turn callbacks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void turnsPagesAndLoopsBackToTheFirst() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SimpleBannerView<String> banner = banner(activity, true);
        ViewPager pager = pager(banner);
        // Even with looping on, the first page is item 0, so in these tests the item numbers match
        // the data positions.
        assertEquals(0, pager.getCurrentItem());
        advance(3000);
        assertEquals(1, pager.getCurrentItem());
        advance(3000);
        assertEquals(2, pager.getCurrentItem());
        advance(3000);
        // After the third interval the pager goes from 2 back to 0, which is the loop back to the
        // first page.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void withoutLoopStopsAtTheLastPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = pager(banner(activity, false));
        // 15000 ms is five intervals, more than the two turns needed to reach page 2, so without
        // looping the banner must stay on the last page.
        advance(3000 * 5);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tapOnAPageReportsItsPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SimpleBannerView<String> banner = banner(activity, true);
        final List<Integer> clicked = new ArrayList<>();
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicked.add(position);
            }
        });
        // One interval brings page b, at data position 1, into view.
        advance(3000);
        ViewPager pager = pager(banner);
        // The pager's children include neighbouring off-screen pages, so the page is found by its
        // text rather than by its child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView page = (TextView) pager.getChildAt(i);
            if ("b".contentEquals(page.getText())) {
                page.performClick();
            }
        }
        // Exactly one click must be reported, with position 1, b's index in the data list.
        assertEquals(Arrays.asList(1), clicked);
    }
}
