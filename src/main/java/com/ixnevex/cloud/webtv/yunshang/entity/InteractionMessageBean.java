/*
 * Read-only record of one interaction; with no constructor or setters, its fields are only set by
 * deserialization or reflection. Both users involved use the CircleHomeBean.User type. linkId
 * carries only a number, so opening its target needs a separate lookup by that id.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One circle interaction (like, comment, reply) on the user's posts (payload of
 * JsonInteractionBean).
 */
public class InteractionMessageBean implements Serializable {
    private int id;
    private int type;
    private String gmtCreate;
    private CircleHomeBean.User relation;
    private CircleHomeBean.User reply;
    private String msg;
    private int linkId;
    /**
     * pic and videoThumb are separate fields, so a view reads each one on its own.
     */
    private String pic;
    private String videoThumb;
    private String content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public CircleHomeBean.User getRelation() {
        return relation;
    }

    public CircleHomeBean.User getReply() {
        return reply;
    }

    public String getMsg() {
        return msg;
    }

    public int getLinkId() {
        return linkId;
    }

    public String getPic() {
        return pic;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getContent() {
        return content;
    }
}
