package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Whether the user has unread circle messages (payload of JsonCircleMessage).
 */
public class CircleMessageBean implements Serializable {
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }
}
