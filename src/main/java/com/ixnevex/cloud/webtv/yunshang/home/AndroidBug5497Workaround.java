/*
 * Registers a global layout listener on the content frame's first child. On each layout pass it
 * compares the bottom of the visible window area with the root view's height. When the gap is more
 * than a quarter of the root's height, the child takes the visible height; otherwise it goes back
 * to filling its parent. usableHeightPrevious holds the last bottom seen, so each change is
 * handled only once.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A full-screen window does not shrink for the soft keyboard (adjustResize is ignored): this keeps
 * the content's first child as tall as the part of the window the keyboard leaves visible.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        // content must be a FrameLayout with at least one child, or the cast or the listener
        // registration throws.
        childOfContent = ((FrameLayout) content).getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skips the work when nothing has changed, and also when the frame is still empty (0)
        // before the window is laid out.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Root 1920 and bottom 1100 give a difference of 820, above 480, so the child becomes
            // 1100 tall; a difference of 100 restores MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                params.height = usableHeightSansKeyboard - heightDifference;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
