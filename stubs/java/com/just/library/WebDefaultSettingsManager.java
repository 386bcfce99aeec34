/*
 * Stand-in for AgentWeb's WebDefaultSettingsManager (com.just.library 1.x-2.0): the default settings
 * (JavaScript and DOM storage on, pages fitted to the width), which subclasses add to.
 */
package com.just.library;

import android.webkit.WebView;

public class WebDefaultSettingsManager implements WebSettings {
    private android.webkit.WebSettings webSettings;

    protected WebDefaultSettingsManager() {
    }

    @Override
    public WebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        return this;
    }

    @Override
    public android.webkit.WebSettings getWebSettings() {
        return webSettings;
    }
}
