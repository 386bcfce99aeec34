package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Answer to a new circle post (payload of JsonCircleAdd).
 */
public class CirclePostBean implements Serializable {
    private int topicId;

    public int getTopicId() {
        return topicId;
    }
}
