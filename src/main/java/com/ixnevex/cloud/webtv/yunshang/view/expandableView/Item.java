package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

/**
 * A child row of a section: the catalog it opens and the name it shows.
 */
public class Item {
    private String catalogId;
    private String name;

    public Item(String catalogId, String name) {
        this.catalogId = catalogId;
        this.name = name;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getName() {
        return name;
    }
}
