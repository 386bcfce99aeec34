/*
 * Status codes of the campaign API: the campaign's state, its sign-up (apply) and its vote.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

public class ActivityConstant {
    /** Campaign state: running / ended (anything else: not started). */
    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_END = 2;
    /** Sign-up (and vote) state: not started / open / ended. */
    public static final int SING_UP_OFF = 0;
    public static final int SING_UP_ON = 1;
    public static final int SING_UP_END = 2;
    /** Vote state: open. */
    public static final int VOTE_ON = 1;
}
