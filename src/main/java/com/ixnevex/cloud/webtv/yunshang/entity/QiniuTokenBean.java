package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Upload token and host of the cloud storage (payload of JsonQiniuToken).
 */
public class QiniuTokenBean implements Serializable {
    private String token;
    private String host;

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }
}
