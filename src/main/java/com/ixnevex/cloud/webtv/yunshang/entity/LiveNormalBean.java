/*
 * Serializable record for one live or video item: twenty string fields plus a list of
 * StaticFilePath entries, each holding a playerpath and a pointpath. Every field is public with a
 * plain getter and setter and no checks. Counts and flags such as hitcount and iscollect are kept
 * as strings. toString renders every field and the nested list.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class LiveNormalBean implements Serializable {

    public String id;//ID
    public String title;//标题
    public String siteid;
    public String type;
    public String catalogid;
    public String author;
    public String publishdate;//发布时间
    public String refername;
    public String summary;
    public String content;
    /**
     * hitcount, goodviewcount, badviewcount and commcount are strings, so arithmetic needs parsing
     * first. Integer.parseInt throws NumberFormatException on a null or non-numeric value.
     */
    public String hitcount;//浏览量
    public String logo;//缩略图
    public String videotype;
    public String url;
    public String goodviewcount;//好的评价
    public String badviewcount;
    public String attribute;
    public String duration;
    public String commcount;
    public String iscollect;//收藏

    /**
     * Null until set, and the getter hands back this same list rather than a copy.
     */
    public List<StaticFilePath> staticfilepaths;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRefername() {
        return refername;
    }

    public void setRefername(String refername) {
        this.refername = refername;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHitcount() {
        return hitcount;
    }

    public void setHitcount(String hitcount) {
        this.hitcount = hitcount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGoodviewcount() {
        return goodviewcount;
    }

    public void setGoodviewcount(String goodviewcount) {
        this.goodviewcount = goodviewcount;
    }

    public String getBadviewcount() {
        return badviewcount;
    }

    public void setBadviewcount(String badviewcount) {
        this.badviewcount = badviewcount;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCommcount() {
        return commcount;
    }

    public void setCommcount(String commcount) {
        this.commcount = commcount;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public List<StaticFilePath> getStaticfilepaths() {
        return staticfilepaths;
    }

    public void setStaticfilepaths(List<StaticFilePath> staticfilepaths) {
        this.staticfilepaths = staticfilepaths;
    }

    @Override
    public String toString() {
        // Prints 21 entries. staticfilepaths uses the list's own toString, which for standard List
        // implementations prints a bracketed list of each StaticFilePath.toString, or null when
        // the list is unset.
        return "OtherLiveBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", siteid='" + siteid + '\'' +
                ", type='" + type + '\'' +
                ", catalogid='" + catalogid + '\'' +
                ", author='" + author + '\'' +
                ", publishdate='" + publishdate + '\'' +
                ", refername='" + refername + '\'' +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", hitcount='" + hitcount + '\'' +
                ", logo='" + logo + '\'' +
                ", videotype='" + videotype + '\'' +
                ", url='" + url + '\'' +
                ", goodviewcount='" + goodviewcount + '\'' +
                ", badviewcount='" + badviewcount + '\'' +
                ", attribute='" + attribute + '\'' +
                ", duration='" + duration + '\'' +
                ", commcount='" + commcount + '\'' +
                ", iscollect='" + iscollect + '\'' +
                ", staticfilepaths=" + staticfilepaths +
                '}';
    }

    /**
     * Non-static inner class, so an instance needs an enclosing LiveNormalBean, e.g. item.new
     * StaticFilePath(). Serializing it also serializes that enclosing item.
     */
    public class StaticFilePath implements Serializable{

        public String playerpath;
        public String pointpath;

        public String getPlayerpath() {
            return playerpath;
        }

        public void setPlayerpath(String playerpath) {
            this.playerpath = playerpath;
        }

        public String getPointpath() {
            return pointpath;
        }

        public void setPointpath(String pointpath) {
            this.pointpath = pointpath;
        }

        @Override
        public String toString() {
            // Both paths are quoted, so a null path shows as 'null' and an empty one as ''.
            return "StaticFilePath{" +
                    "playerpath='" + playerpath + '\'' +
                    ", pointpath='" + pointpath + '\'' +
                    '}';
        }
    }
}
