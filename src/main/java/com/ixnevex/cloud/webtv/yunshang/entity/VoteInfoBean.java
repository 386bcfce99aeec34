/*
 * Result of one vote as a status string and a message. The two-argument constructor lets code
 * build a result directly, while the empty one leaves both null.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Answer to a vote; status "1" means the vote counted.
 */
public class VoteInfoBean implements Serializable {
    private String status;
    private String message;

    public VoteInfoBean() {
    }

    public VoteInfoBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Compared as text, e.g. "1".equals(status).
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
