/*
 * Read-only record of one catalog node that carries its own id and its parent's id, so a list of
 * them can be linked into a tree; every id, including catalogId and innercode, is a string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A catalog of the union pages (towns, government, specials) (payload of JsonUnion).
 */
public class UnionBean implements Serializable {
    private String id;
    /**
     * Compared as text against another node's id, not as a number.
     */
    private String parentid;
    private String name;
    private String logo;
    private String innercode;
    private String catalogId;

    public String getId() {
        return id;
    }

    public String getParentid() {
        return parentid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getInnercode() {
        return innercode;
    }

    public String getCatalogId() {
        return catalogId;
    }
}
