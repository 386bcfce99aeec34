package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Whether a phone number already has an account (payload of JsonLoginFirst).
 */
public class LoginFirstBean implements Serializable {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
