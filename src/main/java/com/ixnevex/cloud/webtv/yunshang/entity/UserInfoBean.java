/*
 * Read-only profile of one user: account name, display name, avatar, sex code, email and phone,
 * all held as strings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The user's profile (payload of JsonUserInfo); sex "C" means not told.
 */
public class UserInfoBean implements Serializable {
    private String username;
    private String nickName;
    private String logo;
    private String sex;
    private String email;
    /**
     * Kept as text, so a leading zero or a plus sign survives.
     */
    private String telphone;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getTelphone() {
        return telphone;
    }
}
