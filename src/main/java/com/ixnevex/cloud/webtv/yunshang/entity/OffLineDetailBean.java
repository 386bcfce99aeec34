/*
 * Holds the detail screen's values, set once through the four-argument constructor and read
 * through getters, as there are no setters. All four arguments are Strings, so each call must keep
 * the order time, location, title, webcontent; a swap still compiles.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * What the offline campaign detail screen shows.
 */
public class OffLineDetailBean implements Serializable {
    private String time;
    private String location;
    private String title;
    private String webcontent;

    public OffLineDetailBean(String time, String location, String title, String webcontent) {
        this.time = time;
        this.location = location;
        this.title = title;
        this.webcontent = webcontent;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getWebcontent() {
        return webcontent;
    }
}
