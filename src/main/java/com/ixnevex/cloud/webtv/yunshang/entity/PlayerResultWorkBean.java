package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One work a player sends with the sign-up: type "0" a picture, "1" a video with its cover.
 */
public class PlayerResultWorkBean implements Serializable {
    private String type;
    private String url;
    private String videoCover;

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
