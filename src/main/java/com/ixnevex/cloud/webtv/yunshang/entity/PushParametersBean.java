/*
 * Carries four string parameters of a push message as a Serializable value object with getters and
 * setters: a news id, a section id, a push type and a live type.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

public class PushParametersBean implements Serializable {

    /**
     * 新闻id
     */
    private String newID;
    /**
     * 栏目id
     */
    private String sectionID;
    /**
     * 推送类型
     */
    private String Type;
    /**
     * 直播类型
     */
    private String liveType;

    public String getNewID() {
        return newID;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }

    /**
     * The field is spelled Type, with a capital letter, while the accessors are getType and
     * setType. Anything that maps by field name, such as Java serialization, sees the capitalised
     * spelling.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }
}
