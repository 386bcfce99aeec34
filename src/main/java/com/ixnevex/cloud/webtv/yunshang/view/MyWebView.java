/*
 * A WebView with no behaviour of its own: both constructors pass straight to WebView.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article WebView of the catch-news page.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
