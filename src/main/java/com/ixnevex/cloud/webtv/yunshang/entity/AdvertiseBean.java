/*
 * Read-only advertisement record filled from a reply. A missing key leaves id at 0 and the strings
 * null. style is kept as text, so callers compare it as a string, not as a number.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One advertisement: its picture, its link and its display style.
 */
public class AdvertiseBean implements Serializable {
    private int id;
    private String title;
    private String link;
    private String imageUrl;
    private String style;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStyle() {
        return style;
    }
}
