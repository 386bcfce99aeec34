/*
 * Holds a list of video entries, each with a name, a cover image and a player address.
 * ArticleDetailBeanThree extends this class and keeps the same content list, adding a picture list
 * beside it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A vote player's article made of a video.
 */
public class ArticleDetailBeanTwo implements Serializable {
    /**
     * Null when the reply has no content key; callers check before reading entries.
     */
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String videoName;
        private String videoImg;
        private String playerUrl;

        public String getVideoName() {
            return videoName;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public String getPlayerUrl() {
            return playerUrl;
        }
    }
}
