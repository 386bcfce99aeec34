package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * How the circle checks new posts (payload of JsonCircleCheckType); mode 1 means a post waits
 * for moderation.
 */
public class CircleCheckTypeBean implements Serializable {
    private int mode;

    public int getMode() {
        return mode;
    }
}
