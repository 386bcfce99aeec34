/*
 * Checks that a view whose click listener is a DoubleClickBackToContentTopListener fires its
 * callback only for a second tap that lands inside the platform's double-tap timeout.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A title bar scrolls its list back to the top on a double tap only. */
@RunWith(RobolectricTestRunner.class)
public class DoubleClickBackToContentTopListenerTest {
    /**
     * The callback handed to the listener increments this, and each assertion reads the running
     * total.
     */
    private int backToTop;

    @Test
    public void onlyASecondTapWithinTheDoubleTapTimeScrollsBack() {
        View title = new View(RuntimeEnvironment.getApplication());
        title.setOnClickListener(new DoubleClickBackToContentTopListener(() -> backToTop++));
        // One past the timeout, so the sleep that follows puts the next tap just outside the
        // window.
        long slow = ViewConfiguration.getDoubleTapTimeout() + 1;

        title.performClick();
        assertEquals(0, backToTop);
        SystemClock.sleep(slow);
        title.performClick();
        assertEquals("two slow taps are two single taps", 0, backToTop);
        // A short gap keeps this tap inside the window of the tap before it, so the pair fires
        // once.
        SystemClock.sleep(50);
        title.performClick();
        assertEquals(1, backToTop);
        // This tap is also quick, yet the count stays at 1, because the completed pair is used up.
        SystemClock.sleep(50);
        title.performClick();
        assertEquals("a third tap starts a new double tap", 1, backToTop);
    }
}
