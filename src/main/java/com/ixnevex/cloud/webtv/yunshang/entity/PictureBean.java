/*
 * Read-only picture article with no constructor or setters, so its fields are set only by
 * deserialization or reflection. Its pictures come as an ordered list of filepath and caption
 * pairs in Content.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A picture news article (payload of JsonPicture): the article fields as in NormalNewsBean, with
 * the pictures as content.
 */
public class PictureBean implements Serializable {
    private String Title;
    private String Summary;
    private String writer;
    private String ReferName;
    private String PublishDate;
    /**
     * HitCount and iscollect are kept as strings, so counting or testing the flag means parsing or
     * comparing text.
     */
    private String HitCount;
    private String iscollect;
    private List<Content> content;

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }

    public String getWriter() {
        return writer;
    }

    public String getReferName() {
        return ReferName;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getHitCount() {
        return HitCount;
    }

    public String getIscollect() {
        return iscollect;
    }

    /**
     * Returns the held list itself, so changes through it change the article.
     */
    public List<Content> getContent() {
        return content;
    }

    /**
     * One picture and its caption.
     */
    public static class Content implements Serializable {
        private String filepath;
        private String info;

        public String getFilepath() {
            return filepath;
        }

        public String getInfo() {
            return info;
        }
    }
}
