/*
 * Builds "Ann replies Bob" with SpanUtils, with a ClickableSpan on each name, and checks that
 * NoScrollLinkMovementMethod, as the TextView's touch listener, runs only the span under a tap.
 * The view is measured and laid out 2000 px wide with native graphics, so getLayout returns real
 * glyph positions. Each tap aims at the middle of one character by averaging getPrimaryHorizontal
 * of its offset and the next.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A circle post's text: a tap on a name runs that name's click; a tap elsewhere does not. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpanUtilsTest {
    /**
     * Names of the spans that ran, in tap order.
     */
    private final List<String> clicks = new ArrayList<>();

    private android.text.style.ClickableSpan click(String what) {
        return new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clicks.add(what);
            }
        };
    }

    /**
     * Sends a down and then an up at the same point, halfway down the view, and returns whether
     * the down was handled.
     */
    private boolean tap(TextView view, float x) {
        long now = SystemClock.uptimeMillis();
        // getHeight is only set after layout, so taps must follow the layout call.
        float y = view.getHeight() / 2f;
        boolean down = view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        return down;
    }

    @Test
    public void tapOnANamedPieceRunsItsClickOnly() {
        Context context = RuntimeEnvironment.getApplication();
        TextView text = new TextView(context);
        text.setText(new SpanUtils(context).append("Ann").setClickSpan(click("Ann"))
                .append(" replies ").append("Bob").setBold().setClickSpan(click("Bob")).create());
        text.setOnTouchListener(new NoScrollLinkMovementMethod());
        // A 2000 px width keeps the whole text on one line, so each offset maps to a single x.
        text.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, 2000, text.getMeasuredHeight());
        Layout layout = text.getLayout();

        // Offsets: "Ann" is 0–2, " replies " is 3–11 and "Bob" is 12–14, so offset 13 is the
        // middle "o" of Bob.
        tap(text, (layout.getPrimaryHorizontal(13) + layout.getPrimaryHorizontal(14)) / 2);
        // Offset 0 is the "A" of Ann; tapping Bob first shows the clicks are recorded in tap
        // order.
        tap(text, (layout.getPrimaryHorizontal(0) + layout.getPrimaryHorizontal(1)) / 2);
        assertEquals(List.of("Bob", "Ann"), clicks);
        // Offset 6 lies inside " replies ", and x 1990 lies past the end of the text on the 2000
        // px line.
        tap(text, (layout.getPrimaryHorizontal(6) + layout.getPrimaryHorizontal(7)) / 2);
        tap(text, 1990);
        assertEquals("between and after the names nothing runs", 2, clicks.size());
    }
}
