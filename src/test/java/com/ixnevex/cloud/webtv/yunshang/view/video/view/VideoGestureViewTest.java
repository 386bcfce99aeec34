/*
 * Sends two synthetic down, move, up drags to a VideoGestureView laid out at 400 by 400. Each
 * OnSwipeListener callback is appended to a string, so a single assertion checks both the order of
 * the callbacks and the deltas they report.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A long drag down over the video is a swipe down (the screen closes); a short one is given up. */
@RunWith(RobolectricTestRunner.class)
public class VideoGestureViewTest {

    private final StringBuilder events = new StringBuilder();

    /**
     * Every drag starts at y 10 and keeps x at 10, so the reported deltaY is toY minus 10.
     */
    private void drag(VideoGestureView view, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void longDragSwipesDownShortDragIsGivenUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VideoGestureView view = new VideoGestureView(activity);
        // With no parent to lay it out, layout gives the view its 400-pixel height directly.
        view.layout(0, 0, 400, 400);
        view.setOnSwipeListener(new VideoGestureView.OnSwipeListener() {
            @Override
            public void downSwipe() {
                events.append("down;");
            }

            @Override
            public void onSwiping(float deltaY) {
                events.append((int) deltaY).append(';');
            }

            @Override
            public void overSwipe() {
                events.append("over;");
            }
        });
        // A drag to 210 reports a delta of 200 and ends in downSwipe, while a drag to 60 reports
        // 50 and ends in overSwipe. On this 400-pixel view, the boundary between the two cases
        // therefore lies between 50 and 200.
        drag(view, 210);
        drag(view, 60);
        assertEquals("200;down;50;over;", events.toString());
    }
}
