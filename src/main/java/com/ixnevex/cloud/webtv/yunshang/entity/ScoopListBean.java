/*
 * Groups one report with its topic, its pictures, the viewer's follow flag and count, the video
 * cover size and the list of handling records, all read through getters. Only the follow flag and
 * count have setters, so they can change in place, while no other value can be changed through
 * this class. The nested types are Serializable like the outer one, so the whole tree can go
 * through Java serialization together. The report's pictures and each record's pictures share one
 * picture type.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A scoop (reader report) with its topic, pictures and handling records (payload of
 * JsonScoopList and JsonScoopDetail). isAttention 1 means the user follows it, attention is the
 * number of followers. Pictures have the form of a live entry's (TeleTextLiveBean.Images).
 */
public class ScoopListBean implements Serializable {
    private BrokeNews brokeNews;
    private ScoopTopicBean brokePlate;
    /**
     * Public and also returned by getImages, so both reach the same list; this list and the other
     * lists stay null unless assigned, since none has an initializer.
     */
    public List<TeleTextLiveBean.Images> images;
    private int isAttention;
    private int attention;
    /**
     * Both are 0 unless assigned, the int default.
     */
    private int videoCoverWidth;
    private int videoCoverHeight;
    private List<TrackRecords> trackRecords;

    public BrokeNews getBrokeNews() {
        return brokeNews;
    }

    public ScoopTopicBean getBrokePlate() {
        return brokePlate;
    }

    public List<TeleTextLiveBean.Images> getImages() {
        return images;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Only the flag changes here; the follower count is kept apart in attention, so keeping both
     * in step takes a second call, e.g. flag 0 to 1 together with count 5 to 6.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getVideoCoverWidth() {
        return videoCoverWidth;
    }

    public int getVideoCoverHeight() {
        return videoCoverHeight;
    }

    public List<TrackRecords> getTrackRecords() {
        return trackRecords;
    }

    /**
     * The report itself: type 0 text and pictures, 1 video, 2 audio; status 21 in hand, 22 handled.
     */
    public static class BrokeNews implements Serializable {
        private int id;
        private int type;
        private int status;
        private String title;
        private String content;
        private String author;
        /**
         * An int flag rather than a boolean, and its value is not checked here.
         */
        private int isAnonymous;
        private String creatorAvatar;
        private String address;
        /**
         * Times are kept as plain strings and are not parsed or validated here.
         */
        private String publishtime;
        private String createtime;
        private String coverImgUrl;
        private String url;
        private String audioDuration;
        private int clickAmount;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
        }

        public String getAddress() {
            return address;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getAudioDuration() {
            return audioDuration;
        }

        public int getClickAmount() {
            return clickAmount;
        }
    }

    /**
     * One handling record of the report, with its pictures.
     */
    public static class TrackRecords implements Serializable {
        private TrackRecord trackRecord;
        private List<TeleTextLiveBean.Images> images;

        public TrackRecord getTrackRecord() {
            return trackRecord;
        }

        public List<TeleTextLiveBean.Images> getImages() {
            return images;
        }

        public static class TrackRecord implements Serializable {
            /**
             * Public with no getter, unlike content and createtime, so it is read as a field.
             */
            public String author;
            private String content;
            private String createtime;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
