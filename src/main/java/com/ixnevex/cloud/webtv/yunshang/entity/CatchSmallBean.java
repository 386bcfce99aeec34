/*
 * Groups one item's detail, the rule for new comments, a comment count and a list of comments.
 * Unlike most entities here, both nested classes have constructors covering their fields, so code
 * can build them directly as well as through deserialization. The outer class has no setters; its
 * four fields come only from a reply.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended news item or small video with its comments (payload of JsonCatchSmall).
 * commentRule 1 means a new comment shows at once, otherwise after review.
 */
public class CatchSmallBean implements Serializable {
    private NewsDetail newsDetail;
    private int commentRule;
    /**
     * Kept apart from the list, so nothing here makes it equal comments.size(); a null list with a
     * count above 0 is possible.
     */
    private int count;
    private List<Comments> comments;

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public int getCommentRule() {
        return commentRule;
    }

    public int getCount() {
        return count;
    }

    public List<Comments> getComments() {
        return comments;
    }

    public static class NewsDetail implements Serializable {
        private int id;
        private String cover;
        private int sectionId;
        private String title;
        private String url;
        private int clickCount;
        /**
         * The constructor below does not set content. A NewsDetail built by hand has null content,
         * which only a deserialized reply fills.
         */
        private String content;

        /**
         * Takes six of the seven fields. For example, new NewsDetail(5, cover, 3, title, url, 0)
         * gives getContent() == null.
         */
        public NewsDetail(int id, String cover, int sectionId, String title, String url,
                int clickCount) {
            this.id = id;
            this.cover = cover;
            this.sectionId = sectionId;
            this.title = title;
            this.url = url;
            this.clickCount = clickCount;
        }

        public int getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public int getSectionId() {
            return sectionId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getClickCount() {
            return clickCount;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One comment; type 2 marks a comment the user has just written.
     */
    public static class Comments implements Serializable {
        private int newsId;
        private String careateTime;
        private String nickName;
        private int type;
        private String username;
        private String content;
        private int id;
        private String userAvatar;

        /**
         * The argument order is newsId, careateTime, nickName, type, username, content, id,
         * userAvatar. Several neighbours are strings, such as nickName and username, so the
         * compiler will not catch a swapped pair.
         */
        public Comments(int newsId, String careateTime, String nickName, int type, String username,
                String content, int id, String userAvatar) {
            this.newsId = newsId;
            this.careateTime = careateTime;
            this.nickName = nickName;
            this.type = type;
            this.username = username;
            this.content = content;
            this.id = id;
            this.userAvatar = userAvatar;
        }

        /**
         * Only four of the eight fields have getters; the time is returned as the raw string
         * passed in or received.
         */
        public String getCareateTime() {
            return careateTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getUserAvatar() {
            return userAvatar;
        }
    }
}
