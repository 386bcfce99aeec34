/*
 * Holds one news list item as mostly public String fields with paired getters and setters, plus
 * lists of nested Tag and Images objects, and is Serializable so the whole item can be written in
 * one piece. Two getters turn their raw String fields into ints, returning -1 or 0 when the text
 * is empty. commonStyle and videoStyle start at 1; every other field starts as null or 0. Tag and
 * Images are non-static inner classes, so each of their instances is tied to an enclosing
 * NewsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {

    /**
     * Starts at 1, while NormalNewsBean.ActiveAiticle starts its own commonStyle and videoStyle at
     * 0, so code handling both types cannot assume one shared default.
     */
    public int commonStyle = 1;

    public int videoStyle = 1;

    public String comment;

    /**
     * Prints most fields for logging, but comment, PluralPicsFlag, zccollectID and CommentCount
     * are not included; imagess and tags print through their elements' own toString, or as null
     * when unset.
     */
    @Override
    public String toString() {
        return "NewsBean{" +
                "RoomId='" + RoomId + '\'' +
                ", HitCount='" + HitCount + '\'' +
                ", Logo='" + Logo + '\'' +
                ", Type='" + Type + '\'' +
                ", ID='" + ID + '\'' +
                ", GoodViewCount='" + GoodViewCount + '\'' +
                ", PublishDate='" + PublishDate + '\'' +
                ", Title='" + Title + '\'' +
                ", imagess=" + imagess +
                ", CatalogID='" + CatalogID + '\'' +
                ", counts=" + counts +
                ", livetype='" + livetype + '\'' +
                ", RedirectURL='" + RedirectURL + '\'' +
                ", source='" + source + '\'' +
                ", link='" + link + '\'' +
                ", duration='" + duration + '\'' +
                ", Summary='" + Summary + '\'' +
                ", clickCount='" + clickCount + '\'' +
                ", tags=" + tags +
                ", commonStyle=" + commonStyle +
                ", videoStyle=" + videoStyle +
                '}';
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String PluralPicsFlag; // 0没有组图，1有组图

    /**
     * Parses the raw flag on every call. null or "" gives -1 because TextUtils.isEmpty is true for
     * both, and "1" gives 1. Non-numeric text such as "x" or " 1" makes Integer.parseInt throw
     * NumberFormatException. The setter stores any String unchecked, so a bad value fails only
     * here.
     */
    public int getPluralPicsFlag() {
        return TextUtils.isEmpty(PluralPicsFlag) ? -1 : Integer.parseInt(PluralPicsFlag);
    }

    public void setPluralPicsFlag(String pluralPicsFlag) {
        PluralPicsFlag = pluralPicsFlag;
    }

    public String zccollectID;

    public String getZccollectID() {
        return zccollectID;
    }

    public void setZccollectID(String zccollectID) {
        this.zccollectID = zccollectID;
    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public String clickCount;

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Each element is an inner-class Tag, so code outside a NewsBean must create one as bean.new
     * Tag().
     */
    public List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Non-static inner class: every Tag holds a hidden reference to the NewsBean that created it,
     * and Java serialization of a Tag writes that NewsBean as well.
     */
    public class Tag implements Serializable {
        public int id;
        public int siteId;
        public String tagName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "id=" + id +
                    ", siteId=" + siteId +
                    ", tagName='" + tagName + '\'' +
                    '}';
        }
    }

    public String Summary;


    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }


    public String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String RedirectURL;

    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }


    public String livetype;

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }


    public String RoomId;

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public String CatalogID;

    public String getCatalogID() {
        return CatalogID;
    }

    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    /**
     * Unlike the count-like Strings HitCount and GoodViewCount, counts is a primitive int and
     * starts at 0.
     */
    public int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }


    public String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String HitCount;

    public String getHitCount() {
        return HitCount;
    }

    public void setHitCount(String hitCount) {
        HitCount = hitCount;
    }


    public String Logo;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }


    public String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public String GoodViewCount;

    public String getGoodViewCount() {
        return GoodViewCount;
    }

    public void setGoodViewCount(String goodViewCount) {
        GoodViewCount = goodViewCount;
    }


    public String CommentCount;

    /**
     * Returns 0 when StringUtils.isNotEmpty rejects the raw string, and otherwise parses it: "12"
     * gives 12, null gives 0, and non-numeric text throws NumberFormatException. An empty value
     * yields 0 here but -1 from getPluralPicsFlag.
     */
    public int getCommentCount() {
        return StringUtils.isNotEmpty(CommentCount) ? Integer.parseInt(CommentCount) : 0;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }


    public String PublishDate;

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }


    public String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }


    public List<Images> imagess;

    public List<Images> getImagess() {
        return imagess;
    }

    public void setImagess(List<Images> imagess) {
        this.imagess = imagess;
    }

    /**
     * Inner class like Tag: an Images instance needs an enclosing NewsBean to be created and
     * carries it along when serialized.
     */
    public class Images implements Serializable {
        public String imageUrlString;

        public String getImageUrlString() {
            return imageUrlString;
        }

        public void setImageUrlString(String imageUrlString) {
            this.imageUrlString = imageUrlString;
        }

        @Override
        public String toString() {
            return "Images{" +
                    "imageUrlString='" + imageUrlString + '\'' +
                    '}';
        }
    }
}
