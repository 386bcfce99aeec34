/*
 * A LinearLayout that records the left, top and right system-window insets in an array that
 * callers can read. On API 20 and later it passes only the bottom inset down to its children. The
 * legacy fitSystemWindows path and onApplyWindowInsets both write the same array.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class FitFullScreenLinearLayout extends LinearLayout {

    /**
     * Slots 0 to 2 hold the left, top and right insets in pixels; slot 3 is never written and
     * stays 0.
     */
    private int[] mInsets = new int[4];

    public FitFullScreenLinearLayout(Context context) {
        super(context);
    }

    public FitFullScreenLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFullScreenLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live array, not a copy, so later inset passes change what a caller already
     * holds.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // KITKAT_WATCH is API 20; below it the call only delegates to super and mInsets is left as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The bottom inset is not recorded.
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            return super.fitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Only the bottom inset is passed on to the children.

            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();
            // Zeroing left, top and right before super means only the bottom edge reaches the
            // children as insets.
            return super.onApplyWindowInsets(
                    insets.replaceSystemWindowInsets(
                            0, 0, 0, insets.getSystemWindowInsetBottom()
                    )
            );
        }
        // Below API 20 the insets come back unchanged and super is not called.
        return insets;
    }
}
