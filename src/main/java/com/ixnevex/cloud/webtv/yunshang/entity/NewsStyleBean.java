/*
 * Value holder that pairs a list position with the same two int style values that NewsBean
 * carries. All three values are set at once through the constructor and can be changed later
 * through setters. The class is Serializable and has no no-argument constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

public class NewsStyleBean implements Serializable {

    /**
     * Arguments go in the order position, commonStyle, videoStyle. All three are ints, so swapping
     * any two of them still compiles.
     */
    public NewsStyleBean(int position, int commonStyle, int videoStyle) {
        this.position = position;
        this.commonStyle = commonStyle;
        this.videoStyle = videoStyle;
    }

    /**
     * 位置
     */
    private int position;

    /**
     * 普通点击状态
     */
    private int commonStyle;

    /**
     * 视频点击状态
     */
    private int videoStyle;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    @Override
    public String toString() {
        return "NewsStyleBean{" +
                "position=" + position +
                ", commonStyle=" + commonStyle +
                ", videoStyle=" + videoStyle +
                '}';
    }
}
