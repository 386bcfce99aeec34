package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Answer of a login or registration (payload of JsonUser).
 */
public class UserBean implements Serializable {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
