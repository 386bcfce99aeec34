/*
 * Read-only id, title, summary and logo of one article, all strings, so a list row can be filled
 * straight from the getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One article of a vote campaign player.
 */
public class VotePlayerDetailBean implements Serializable {
    private String id;
    private String title;
    private String summary;
    private String logo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLogo() {
        return logo;
    }
}
