/*
 * The push registration of this device: the account (the user's phone number) pushes are
 * addressed to, and the topic tags followed on the account and on the device alone (before login).
 * No push service is reachable from this build, so the registration is only kept here and nothing
 * is delivered.
 */
package com.ixnevex.cloud.webtv.yunshang.common.push;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushTools {
    private static String account;
    private static final Set<String> accountTags = new LinkedHashSet<>();
    private static final Set<String> deviceTags = new LinkedHashSet<>();

    public static synchronized void BindAccount(String userAccount) {
        account = userAccount;
    }

    /** Logging out: the account and its tags no longer reach this device. */
    public static synchronized void unBindAccount() {
        account = null;
        accountTags.clear();
    }

    public static synchronized void BindTag(String tag) {
        accountTags.add(tag);
    }

    public static synchronized void unBindTag(String tag) {
        accountTags.remove(tag);
    }

    public static synchronized void BindTagByDevice(String tag) {
        deviceTags.add(tag);
    }

    public static synchronized void unBindTagByDevice(String tag) {
        deviceTags.remove(tag);
    }
}
