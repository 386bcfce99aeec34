package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Serializable result of a mute and block query. It records whether the user is muted (gag) along
 * with the mute time as a string, and whether they are blocked (defriend).
 */
public class ShieldResultBean implements Serializable {

    /**
     * 禁言时间
     */
    public String gagDate;
    /**
     * 是否禁言
     */
    public boolean gag;
    /**
     * 是否屏蔽
     */
    public boolean defriend;

    public String getGagDate() {
        return gagDate;
    }

    public void setGagDate(String gagDate) {
        this.gagDate = gagDate;
    }

    /**
     * The boolean getters use the "is" prefix, following JavaBean naming.
     */
    public boolean isGag() {
        return gag;
    }

    public void setGag(boolean gag) {
        this.gag = gag;
    }

    public boolean isDefriend() {
        return defriend;
    }

    public void setDefriend(boolean defriend) {
        this.defriend = defriend;
    }
}
