/*
 * Read-only record of one comment: the fields have getters and no setters, so their values come
 * only from deserializing a reply. Missing keys leave id at 0 and the strings null.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One comment on an activity (payload of JsonActComments).
 */
public class ActCommentBean implements Serializable {
    private int id;
    private String commenterNickName;
    private String commenterAvatar;
    private String content;
    private String commentTime;

    public int getId() {
        return id;
    }

    public String getCommenterNickName() {
        return commenterNickName;
    }

    public String getCommenterAvatar() {
        return commenterAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
