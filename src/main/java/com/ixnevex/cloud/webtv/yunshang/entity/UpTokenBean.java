package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Upload token and key prefix of the cloud storage (payload of JsonUpToken).
 */
public class UpTokenBean implements Serializable {
    private String uptoken;
    private String prefix;

    public String getUptoken() {
        return uptoken;
    }

    public String getPrefix() {
        return prefix;
    }
}
