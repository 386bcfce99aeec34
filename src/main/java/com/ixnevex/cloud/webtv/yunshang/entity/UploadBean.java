package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One file to upload and, once uploaded, its url. type is the screen's code for what the file is
 * (picture, video, video cover ...); viewId and viewText name the sign-up field it answers.
 */
public class UploadBean implements Serializable {
    private int type;
    private String path;
    private int postion;
    private int index;
    private int viewId;
    private String viewText;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
