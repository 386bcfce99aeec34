/*
 * Click listener for a title bar: a second tap within the double-tap time scrolls the content back
 * to its top; single taps do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

public class DoubleClickBackToContentTopListener implements View.OnClickListener {
    private final IBackToContentTopView backToContentTopView;
    /** Time of the tap that may start a double tap; 0 when none is pending. */
    private long firstTapTime;

    public DoubleClickBackToContentTopListener(IBackToContentTopView backToContentTopView) {
        this.backToContentTopView = backToContentTopView;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (firstTapTime != 0 && now - firstTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            firstTapTime = 0;
            backToContentTopView.backToContentTop();
        } else {
            firstTapTime = now;
        }
    }

    public interface IBackToContentTopView {
        void backToContentTop();
    }
}
