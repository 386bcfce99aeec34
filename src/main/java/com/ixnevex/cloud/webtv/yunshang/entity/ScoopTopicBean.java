/*
 * Names one topic by id, name and siteId, all set once through the constructor; siteId has no
 * getter, so it is stored but cannot be read through this class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A scoop (reader report) topic (payload of JsonScoopTopic).
 */
public class ScoopTopicBean implements Serializable {
    private String name;
    private int id;
    private int siteId;

    public ScoopTopicBean(String name, int id, int siteId) {
        this.name = name;
        this.id = id;
        this.siteId = siteId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
