/*
 * Read-only record of one entry: author, text, publish time as a string, and media fields for
 * pictures, a video with its cover, and an audio length. The media fields sit side by side, and
 * nothing here ties them to type.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a text-and-picture live (payload of JsonTeleTextLive): type "0" text and
 * pictures, "1" video, "2" audio.
 */
public class TeleTextLiveBean implements Serializable {
    private int id;
    private String type;
    private String author;
    private String content;
    private String publishtime;
    private List<Images> images;
    private String videoUrl;
    private String videoCover;
    /**
     * A string, not a number, so any sum or comparison needs parsing first.
     */
    private String audioDuration;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public List<Images> getImages() {
        return images;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    /**
     * One picture, with its thumbnail and compressed forms.
     */
    public static class Images implements Serializable {
        /**
         * Three separate addresses of one picture; none is derived from another here, so any one
         * of them may be null on its own.
         */
        private String url;
        private String thumbnailUrl;
        private String compressUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getCompressUrl() {
            return compressUrl;
        }
    }
}
