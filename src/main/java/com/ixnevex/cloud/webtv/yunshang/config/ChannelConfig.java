/*
 * Build-channel settings. SITE_NAME is the site's tag name that most requests send (tagName /
 * siteName); MainPresenter replaces it with the tag name of the loaded app configuration.
 */
package com.ixnevex.cloud.webtv.yunshang.config;

public class ChannelConfig {
    /** The channel's site until the app configuration names one (the app's own folder name). */
    public static String SITE_NAME = "qixia";
}
