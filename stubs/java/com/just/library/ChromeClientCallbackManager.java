/*
 * Stand-in for AgentWeb's ChromeClientCallbackManager (com.just.library 1.x-2.0): the callback that
 * hears each page's title.
 */
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
