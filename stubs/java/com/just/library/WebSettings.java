/*
 * Stand-in for AgentWeb's WebSettings (com.just.library 1.x-2.0): applies its settings to the WebView
 * that AgentWeb makes, and gives the WebView's settings back.
 */
package com.just.library;

import android.webkit.WebView;

public interface WebSettings {
    WebSettings toSetting(WebView webView);

    android.webkit.WebSettings getWebSettings();
}
