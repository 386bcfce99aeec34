/*
 * Base tab view: a FrameLayout that subclasses must make Checkable and give a setBadge that
 * returns a TabView, so calls can chain.
 */
package com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Tab view
 *
 */
public abstract class TabView extends FrameLayout implements Checkable {

    public TabView(Context context) {
        super(context);
    }

    public abstract TabView setBadge(int badge);
}
