/*
 * Holds the data of one article detail as mostly String fields with getters and setters. It also
 * holds two nested lists: related articles as ActiveAiticle, each with its own Imagess list, and
 * comments as ArticleComment. Every nested type is a non-static inner class, so each instance is
 * tied to an enclosing object and is serialized together with it. ActiveAiticle repeats the
 * NewsBean item fields, including the int-parsing getCommentCount and getPluralPicsFlag, but
 * starts its style values at 0 instead of 1. The class is Serializable, so the whole object graph
 * can be written in one piece.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NormalNewsBean implements Serializable {

    public String GoodViewCount;

    public String getGoodViewCount() {
        return GoodViewCount;
    }

    public void setGoodViewCount(String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    /**
     * writer and Author are separate fields, and nothing here links one to the other or copies
     * between them.
     */
    public String writer;

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String Logo;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String URL;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String HitCount;

    public String getHitCount() {
        return HitCount;
    }

    public void setHitCount(String hitCount) {
        HitCount = hitCount;
    }

    public String CatalogID;

    public String getCatalogID() {
        return CatalogID;
    }

    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    public String playerpath;

    public String getPlayerpath() {
        return playerpath;
    }

    public void setPlayerpath(String playerpath) {
        this.playerpath = playerpath;
    }

    /**
     * counts is the only primitive field of the outer class and starts at 0, while the count-like
     * HitCount and GoodViewCount stay Strings.
     */
    public int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String ReferName;

    public String getReferName() {
        return ReferName;
    }

    public void setReferName(String referName) {
        ReferName = referName;
    }

    public String Author;

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String PublishDate;

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String Summary;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * Elements are inner-class instances, so code outside the bean creates them as bean.new
     * ActiveAiticle().
     */
    public List<ActiveAiticle> activeArticle;

    public List<ActiveAiticle> getActiveArticle() {
        return activeArticle;
    }

    public void setActiveArticle(List<ActiveAiticle> activeArticle) {
        this.activeArticle = activeArticle;
    }

    /**
     * Non-static inner class: it keeps a hidden reference to the enclosing NormalNewsBean, and
     * Java serialization writes that bean out along with each element.
     */
    public class ActiveAiticle implements Serializable {
        public String Title;
        public String HitCount;
        public String Logo;
        public String GoodViewCount;
        public String PublishDate;
        public String ID;
        public String CatalogID;
        public String Type;
        public int counts;
        /**
         * Both styles start at 0 here, while NewsBean starts its commonStyle and videoStyle at 1.
         */
        public int commonStyle = 0;
        public int videoStyle = 0;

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

        /**
         * Counts and flags are stored as raw text and are parsed only by the two int getters
         * below.
         */
        public String CommentCount;
        public String PluralPicsFlag; // 0没有组图，1有组图

        /**
         * Same rule as NewsBean.getCommentCount: a value that StringUtils.isNotEmpty rejects gives
         * 0, "7" gives 7, and non-numeric text throws NumberFormatException on every call.
         */
        public int getCommentCount() {
            return StringUtils.isNotEmpty(CommentCount) ? Integer.parseInt(CommentCount) : 0;
        }

        public void setCommentCount(String commentCount) {
            CommentCount = commentCount;
        }

        /**
         * null or "" gives -1 because TextUtils.isEmpty is true for both. "0" and "1" parse to 0
         * and 1, and any other non-numeric text throws NumberFormatException.
         */
        public int getPluralPicsFlag() {
            return TextUtils.isEmpty(PluralPicsFlag) ? -1 : Integer.parseInt(PluralPicsFlag);
        }

        public void setPluralPicsFlag(String pluralPicsFlag) {
            PluralPicsFlag = pluralPicsFlag;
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

        /**
         * Uses the doubly nested Imagess type rather than NewsBean.Images. Image lists from the
         * two beans are therefore not interchangeable, even though both element types hold one
         * imageUrlString.
         */
        public List<Imagess> imagess;

        public List<Imagess> getImagess() {
            return imagess;
        }

        public void setImagess(List<Imagess> imagess) {
            this.imagess = imagess;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getHitCount() {
            return HitCount;
        }

        public void setHitCount(String hitCount) {
            HitCount = hitCount;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getGoodViewCount() {
            return GoodViewCount;
        }

        public void setGoodViewCount(String goodViewCount) {
            GoodViewCount = goodViewCount;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCatalogID() {
            return CatalogID;
        }

        public void setCatalogID(String catalogID) {
            CatalogID = catalogID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        /**
         * Inner class of an inner class: creating one needs an ActiveAiticle, which in turn needs
         * a NormalNewsBean, as in item.new Imagess().
         */
        public class Imagess implements Serializable {
            public String imageUrlString;

            public String getImageUrlString() {
                return imageUrlString;
            }

            public void setImageUrlString(String imageUrlString) {
                this.imageUrlString = imageUrlString;
            }
        }

        /**
         * Omits RedirectURL, livetype, RoomId, CommentCount, PluralPicsFlag and both style values.
         * The imagess elements print with the default Object.toString because Imagess defines
         * none.
         */
        @Override
        public String toString() {
            return "ActiveAiticle{" +
                    "Title='" + Title + '\'' +
                    ", HitCount='" + HitCount + '\'' +
                    ", Logo='" + Logo + '\'' +
                    ", GoodViewCount='" + GoodViewCount + '\'' +
                    ", PublishDate='" + PublishDate + '\'' +
                    ", ID='" + ID + '\'' +
                    ", CatalogID='" + CatalogID + '\'' +
                    ", Type='" + Type + '\'' +
                    ", counts=" + counts +
                    ", imagess=" + imagess +
                    '}';
        }
    }

    /**
     * Elements are inner-class ArticleComment instances bound to this bean. NormalNewsBean defines
     * no toString of its own, so this list and activeArticle appear in logs only when printed
     * directly.
     */
    public List<ArticleComment> articleComment;

    public List<ArticleComment> getArticleComment() {
        return articleComment;
    }

    public void setArticleComment(List<ArticleComment> articleComment) {
        this.articleComment = articleComment;
    }

    /**
     * Holds one comment as five Strings; addtime is kept as text and nothing here parses it as a
     * date.
     */
    public class ArticleComment implements Serializable {
        public String commentid;
        public String content;
        public String commentuser;
        public String addtime;
        public String logo;

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommentuser() {
            return commentuser;
        }

        public void setCommentuser(String commentuser) {
            this.commentuser = commentuser;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        @Override
        public String toString() {
            return "ArticleComment{" +
                    "commentid='" + commentid + '\'' +
                    ", content='" + content + '\'' +
                    ", commentuser='" + commentuser + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", logo='" + logo + '\'' +
                    '}';
        }
    }

    /**
     * Stored as raw text, and no method here turns it into a boolean or a number.
     */
    public String iscollect;

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }
}
