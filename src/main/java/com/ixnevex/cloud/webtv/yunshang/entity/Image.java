package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An image shown in a nine-grid: its url and, for a single image, its size.
 */
public class Image implements Serializable {
    private String url;
    private int width;
    private int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
