/*
 * Read-only card of one player: id, name, logo, summary and hitcount. hitcount is a string, so
 * counting or sorting by it needs parsing first; as text, "9" sorts after "10".
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One player of a vote campaign.
 */
public class VotePlayerBean implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String summary;
    private String hitcount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSummary() {
        return summary;
    }

    public String getHitcount() {
        return hitcount;
    }
}
