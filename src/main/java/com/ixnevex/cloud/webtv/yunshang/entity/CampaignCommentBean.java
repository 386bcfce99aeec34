/*
 * Read-only comment record filled from a reply. showcreatetime is kept as a string with no parsing
 * here. A missing key leaves any of the four strings null.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One comment on an offline campaign.
 */
public class CampaignCommentBean implements Serializable {
    private String name;
    private String logo;
    private String comment;
    private String showcreatetime;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getComment() {
        return comment;
    }

    public String getShowcreatetime() {
        return showcreatetime;
    }
}
