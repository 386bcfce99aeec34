/*
 * Stand-in for AgentWeb (com.just.library 1.x-2.0): puts a WebView, with a thin progress bar over
 * its top when an indicator is asked for, into the parent it is given; applies the WebSettings, the
 * WebViewClient and the title callback; go() loads the URL. getWebCreator().get() is that WebView,
 * and getWebLifeCycle() resumes, pauses and destroys it.
 */
package com.just.library;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The builder wraps a new WebView in a FrameLayout, with a 3dp progress bar over its top when an
 * indicator is asked for, and adds it to the given parent. It then applies the settings and the
 * client, plus a chrome client that drives the bar and forwards titles. The AgentWeb itself only
 * loads URLs and exposes that one WebView.
 */
public class AgentWeb {
    private static final int DEFAULT_INDICATOR_COLOR = Color.rgb(0x1A, 0xA0, 0x34);

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebSettings webSettings;
        private WebViewClient webViewClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** The indicator keeps its default colour. */
        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setWebSettings(WebSettings webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            receivedTitleCallback = callback;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ProgressBar progressBar = indicator
                    ? new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal) : null;
            if (progressBar != null) {
                progressBar.setMax(100);
                progressBar.setProgressTintList(ColorStateList.valueOf(DEFAULT_INDICATOR_COLOR));
                int height = Math.round(3 * activity.getResources().getDisplayMetrics().density);
                frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            parent.addView(frame, layoutParams);
            if (webSettings != null) {
                webSettings.toSetting(webView);
            }
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (receivedTitleCallback != null) {
                        receivedTitleCallback.onReceivedTitle(view, title);
                    }
                }
            });
            return new AgentWeb(webView);
        }
    }
}
