/*
 * Read-only chat user profile: the three fields have no setters or constructor, so only reflection
 * or deserialization fills them, and each getter returns null until then.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A chat user's profile (payload of JsonChatUser).
 */
public class ChatUserBean implements Serializable {
    private String telphone;
    private String nickName;
    private String logo;

    public String getTelphone() {
        return telphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }
}
