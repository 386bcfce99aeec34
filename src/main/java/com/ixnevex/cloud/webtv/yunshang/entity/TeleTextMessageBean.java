/*
 * Holds the sender's username, nickname, logo and text for one message, each with a getter and a
 * setter, so a message can be built up field by field as well as read.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One chat room message of a text-and-picture live.
 */
public class TeleTextMessageBean implements Serializable {
    private String username;
    private String nickname;
    private String logo;
    /**
     * The setters store whatever they are given, including null or empty text, without any check.
     */
    private String message;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
