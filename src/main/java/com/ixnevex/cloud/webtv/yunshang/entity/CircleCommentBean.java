package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Answer to a new circle comment (payload of JsonCircleComment).
 */
public class CircleCommentBean implements Serializable {
    private int postId;

    public int getPostId() {
        return postId;
    }
}
