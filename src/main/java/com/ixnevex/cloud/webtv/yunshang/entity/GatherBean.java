/*
 * Serializable holder that bundles one reference each to several other entity types together with
 * a type string and an int style. The other types are news, advertisement, home top news, circle
 * tag, topic, scoop plate and scoop list, catalog, and live text. Every field is public and also
 * has a plain getter and setter, so callers can read or write either way with the same effect.
 * Nothing here checks which fields are filled or keeps them consistent with type.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

public class GatherBean implements Serializable {
    public NewsBean news;
    public AdvertiseBean adv;
    public String type;
    public CircleHomeBean.TagList circleTag;//圈子分类实体
    /**
     * HomeBean.TopNews is an inner, non-static class, so any value stored here carries a hidden
     * reference to the HomeBean that created it. Serializing this bean therefore also serializes
     * that HomeBean.
     */
    public HomeBean.TopNews top;
    public TeleTextBean liveNews;//图文直播
    public CircleHomeBean topicInfo;//热门话题
    public ScoopTopicBean brokeNewsPlate;//爆料信息
    public ScoopListBean brokeNews;
    public UnionBean catalog;//推荐信息、推荐页的栏目数据
    /**
     * When never set it reads 0, the int default, and the getter and setter below only copy it.
     */
    public int prejectStyle;

    public int getPrejectStyle() {
        return prejectStyle;
    }

    public void setPrejectStyle(int prejectStyle) {
        this.prejectStyle = prejectStyle;
    }

    public TeleTextBean getLiveNews() {
        return liveNews;
    }

    public void setLiveNews(TeleTextBean liveNews) {
        this.liveNews = liveNews;
    }

    public HomeBean.TopNews getTop() {
        return top;
    }

    public void setTop(HomeBean.TopNews top) {
        this.top = top;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdvertiseBean getAdv() {
        return adv;
    }

    public void setAdv(AdvertiseBean adv) {
        this.adv = adv;
    }

    public UnionBean getCatalog() {
        return catalog;
    }

    public void setCatalog(UnionBean catalog) {
        this.catalog = catalog;
    }

    public CircleHomeBean.TagList getCircleTag() {
        return circleTag;
    }

    public void setCircleTag(CircleHomeBean.TagList circleTag) {
        this.circleTag = circleTag;
    }

    public CircleHomeBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(CircleHomeBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    public ScoopTopicBean getBrokeNewsPlate() {
        return brokeNewsPlate;
    }

    public void setBrokeNewsPlate(ScoopTopicBean brokeNewsPlate) {
        this.brokeNewsPlate = brokeNewsPlate;
    }

    public ScoopListBean getBrokeNews() {
        return brokeNews;
    }

    public void setBrokeNews(ScoopListBean brokeNews) {
        this.brokeNews = brokeNews;
    }
}
