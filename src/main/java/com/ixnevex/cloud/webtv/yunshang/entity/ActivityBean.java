/*
 * Read-only campaign record filled by deserialization and read through getters. Boxed and
 * primitive fields differ on a missing key: the boxed ones become null, the primitive ones 0.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An activity (campaign) as the activity server sends it.
 */
public class ActivityBean implements Serializable {
    private int id;
    private String actName;
    private String posterUrl;
    private String digest;
    private String detail;
    /**
     * Both times stay strings; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    /**
     * Boxed, so a missing value is null, and unboxing it to a long throws a NullPointerException.
     */
    private Long pageViews;
    private int isAlbum;
    /**
     * Unlike isAlbum above, which reads 0 when absent, isApply stays null and must be checked
     * before comparing it as an int.
     */
    private Integer isApply;

    public int getId() {
        return id;
    }

    public String getActName() {
        return actName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getDigest() {
        return digest;
    }

    public String getDetail() {
        return detail;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getPageViews() {
        return pageViews;
    }

    public int getIsAlbum() {
        return isAlbum;
    }

    public Integer getIsApply() {
        return isApply;
    }
}
