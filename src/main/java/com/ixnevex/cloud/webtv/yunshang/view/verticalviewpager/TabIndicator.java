/*
 * A GradientDrawable with protected indicator width, gravity and corner-radius fields for
 * subclasses; nothing here sets them.
 */
package com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager;

import android.graphics.drawable.GradientDrawable;

public abstract class TabIndicator extends GradientDrawable {
    protected int mIndicatorWidth;
    protected int mIndicatorGravity;
    protected float mIndicatorCorners;


}
