/*
 * Serializable news-item record with seventeen public fields, built through one of six overloaded
 * constructors and then read or changed through plain getters and setters. Each constructor fills
 * a different subset of fields. A field a constructor does not take keeps its Java default: null
 * for strings, 0 for ints and false for hasPicture. Because constructors are declared, Java
 * supplies no no-argument one. toString prints all seventeen fields.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

public class GlobalNewsBean implements Serializable {

    public String title;
    public String newsId;//稿件ID
    public String url;
    public String cover;
    public int newsStyle;
    public String publishDate;
    public String type;//稿件类型
    /**
     * scanNum and commentNum are ints, so an absent value reads as 0 rather than as unknown.
     */
    public int scanNum;//文章浏览次数
    public String origin;//文章来源
    public String catalogId;
    public String livetype;
    public boolean hasPicture;
    public String topStyle;
    public String pictureOne;
    public String pictureTwo;
    public String pictureThree;
    public int commentNum;

    /**
     * Only constructor that sets all seventeen fields. Here livetype comes fifth, right after
     * cover, while the other constructors take it at or near the end. With this many adjacent
     * String parameters the compiler cannot catch swapped arguments, so passing cover where url
     * belongs still compiles.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, String livetype,  int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle, String pictureOne, String pictureTwo, String pictureThree, int commentNum) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.livetype = livetype;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.topStyle = topStyle;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.commentNum = commentNum;
    }

    /**
     * Smallest form, with 12 parameters. It leaves topStyle, pictureOne, pictureTwo and
     * pictureThree null and commentNum 0.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.livetype = livetype;
    }


    /**
     * The 12-parameter form plus three picture strings before livetype, with topStyle left null
     * and commentNum 0. Overloads are chosen by parameter count and types; this is the only one
     * with 15, so a 15-argument call always lands here.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String pictureOne, String pictureTwo, String pictureThree, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
    }

    /**
     * Takes 16 parameters ending in six Strings, with topStyle before the pictures; commentNum
     * stays 0. The constructor below also has 16 parameters, and the two differ only in the last
     * one: String livetype here, int commentNum there.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle, String pictureOne, String pictureTwo, String pictureThree, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.topStyle = topStyle;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
    }

    /**
     * Ends with int commentNum after livetype and leaves topStyle null. A call whose last argument
     * is a String instead resolves to the constructor above.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String pictureOne, String pictureTwo, String pictureThree, String livetype, int commentNum) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
        this.commentNum = commentNum;
    }

    /**
     * Takes 13 parameters, ending with topStyle then livetype. The three picture fields stay null
     * and commentNum stays 0.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.topStyle = topStyle;
        this.livetype = livetype;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getTopStyle() {
        return topStyle;
    }

    public void setTopStyle(String topStyle) {
        this.topStyle = topStyle;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getNewsStyle() {
        return this.newsStyle;
    }

    public void setNewsStyle(int newsStyle) {
        this.newsStyle = newsStyle;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getScanNum() {
        return this.scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Follows the boolean is-prefix convention, so the hasPicture property gets the getter name
     * isHasPicture.
     */
    public boolean isHasPicture() {
        return this.hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String getPictureOne() {
        return this.pictureOne;
    }

    public void setPictureOne(String pictureOne) {
        this.pictureOne = pictureOne;
    }

    public String getPictureTwo() {
        return this.pictureTwo;
    }

    public void setPictureTwo(String pictureTwo) {
        this.pictureTwo = pictureTwo;
    }

    public String getPictureThree() {
        return this.pictureThree;
    }

    public void setPictureThree(String pictureThree) {
        this.pictureThree = pictureThree;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    @Override
    public String toString() {
        // String concatenation turns a null reference into the text null, so a missing string
        // prints as 'null' inside quotes while an empty one prints as ''. Fields print in
        // declaration order except livetype, which comes right after cover.
        return "GlobalNewsBean{" +
                "title='" + title + '\'' +
                ", newsId='" + newsId + '\'' +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", livetype='" + livetype + '\'' +
                ", newsStyle=" + newsStyle +
                ", publishDate='" + publishDate + '\'' +
                ", type='" + type + '\'' +
                ", scanNum=" + scanNum +
                ", origin='" + origin + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", hasPicture=" + hasPicture +
                ", topStyle='" + topStyle + '\'' +
                ", pictureOne='" + pictureOne + '\'' +
                ", pictureTwo='" + pictureTwo + '\'' +
                ", pictureThree='" + pictureThree + '\'' +
                ", commentNum=" + commentNum +
                '}';
    }
}
