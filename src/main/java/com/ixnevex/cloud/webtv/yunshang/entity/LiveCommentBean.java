package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One comment of an interactive live room; reaw 1 marks a reward, whose content is the amount.
 */
public class LiveCommentBean implements Serializable {
    private int reaw;
    private boolean anchor;
    private String user_name;
    private String content;

    public int getReaw() {
        return reaw;
    }

    public void setReaw(int reaw) {
        this.reaw = reaw;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
