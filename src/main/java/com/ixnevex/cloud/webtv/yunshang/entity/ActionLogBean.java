/*
 * Collects one action record field by field through setters, with one setter per field except none
 * for action's getter pair. Only action can be read back through a getter. The other fields leave
 * the object only when it is serialized as a whole. Any field left unset stays null, or 0 for
 * duration and siteId.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One recorded user action (page visit, share, ...) kept by ActionLogUtils until it is sent.
 */
public class ActionLogBean implements Serializable {
    /**
     * The one field with both a getter and a setter.
     */
    private String action;
    private String nowScene;
    private String toScene;
    private String title;
    private String proId;
    private String type;
    /**
     * A plain int, so an unset duration is sent as 0, not as absent.
     */
    private int duration;
    /**
     * Kept as a string, so its format is whatever the caller writes; nothing here parses or checks
     * it.
     */
    private String startTime;
    /**
     * An int here, unlike the string siteId that request builders such as CityModel send as a
     * query parameter.
     */
    private int siteId;
    private String userName;
    private String systemVersion;
    private String phoneBrand;
    private String phoneType;
    private String deviceId;
    private String netWorkState;
    private String appVersion;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNowScene(String nowScene) {
        this.nowScene = nowScene;
    }

    public void setToScene(String toScene) {
        this.toScene = toScene;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetWorkState(String netWorkState) {
        this.netWorkState = netWorkState;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
