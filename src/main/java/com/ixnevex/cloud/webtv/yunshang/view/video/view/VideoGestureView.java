package com.ixnevex.cloud.webtv.yunshang.view.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent layer over a video that follows a downward drag: while dragging it reports how
 * far the finger went down; on release a drag of more than a quarter of its height is a swipe
 * down, a shorter or cancelled one is given up.
 */
public class VideoGestureView extends View {

    public interface OnSwipeListener {
        void downSwipe();

        void onSwiping(float deltaY);

        void overSwipe();
    }

    private OnSwipeListener onSwipeListener;
    private float downY;

    public VideoGestureView(Context context) {
        super(context);
    }

    public VideoGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaY = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (onSwipeListener != null && deltaY > 0) {
                    onSwipeListener.onSwiping(deltaY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onSwipeListener != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && deltaY > getHeight() / 4f) {
                        onSwipeListener.downSwipe();
                    } else {
                        onSwipeListener.overSwipe();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
