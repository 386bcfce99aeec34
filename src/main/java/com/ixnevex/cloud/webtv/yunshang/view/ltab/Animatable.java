/*
 * Callback contract for tab buttons: page-scroll animation by a factor, press, touch-out and
 * selection changes, plus an opt-in flag.
 */
package com.ixnevex.cloud.webtv.yunshang.view.ltab;

import android.view.View;

public interface Animatable {
    void onPageAnimate(View btn, float factor);

    void onPressDown(View btn, boolean isTitle);

    void onTouchOut(View btn, boolean isTitle);

    void onSelectChanged(View btn, boolean isTitle);

    boolean isNeedPageAnimate();
}
