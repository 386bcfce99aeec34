/*
 * Bundles a campaign with its campaign, sign-up and vote states as plain ints. The states read 0
 * when the reply leaves them out, and the campaign is then null.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An activity with its current states (payload of JsonActivityTemp).
 */
public class ActivityListTempBean implements Serializable {
    private ActivityBean activity;
    private int actStatus;
    private int applyStatus;
    private int voteStatus;

    public ActivityBean getActivity() {
        return activity;
    }

    public int getActStatus() {
        return actStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getVoteStatus() {
        return voteStatus;
    }
}
