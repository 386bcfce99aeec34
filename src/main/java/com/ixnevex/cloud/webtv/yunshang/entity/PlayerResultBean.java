/*
 * Plain mutable holder of private fields with getters and setters for one result entry. Unlike the
 * other entity beans, it implements neither Serializable nor Parcelable, so it cannot be passed as
 * a Serializable or Parcelable extra as it stands.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PlayerResultBean {
    private int viewId;
    private String resultText;
    private String optionsIds;
    private String type;
    /**
     * isShow is an int rather than a boolean and starts at 0.
     */
    private int isShow;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    private String viewText;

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

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getOptionsIds() {
        return optionsIds;
    }

    public void setOptionsIds(String optionsIds) {
        this.optionsIds = optionsIds;
    }
}
