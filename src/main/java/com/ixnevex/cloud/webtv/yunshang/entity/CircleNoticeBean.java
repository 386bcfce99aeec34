package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One circle notice (payload of JsonCircleNotice); linkId is the topic or post it points to.
 */
public class CircleNoticeBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String msg;
    private String gmt_create;
    private int linkId;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public int getLinkId() {
        return linkId;
    }
}
