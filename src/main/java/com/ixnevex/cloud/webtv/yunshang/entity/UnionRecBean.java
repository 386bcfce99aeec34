/*
 * Serializable catalog group with an id, a name and its NewsBean list. CatalogId and CatalogName
 * are public and capitalised, while news is private and reached only through getNews and setNews.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class UnionRecBean implements Serializable {

    public String CatalogId;
    private List<NewsBean> news;
    public String CatalogName;

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String catalogId) {
        CatalogId = catalogId;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String catalogName) {
        CatalogName = catalogName;
    }


}
