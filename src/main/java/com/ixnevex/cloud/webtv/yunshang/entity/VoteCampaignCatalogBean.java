/*
 * Read-only id and name of one catalog, both strings, with no setter or constructor that assigns
 * them.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One catalog of a vote campaign.
 */
public class VoteCampaignCatalogBean implements Serializable {
    private String id;
    private String catalogname;

    public String getId() {
        return id;
    }

    public String getCatalogname() {
        return catalogname;
    }
}
