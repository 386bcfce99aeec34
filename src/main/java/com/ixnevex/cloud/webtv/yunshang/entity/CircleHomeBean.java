/*
 * Holds one circle post as a mutable value object that screens read through getters. A post comes
 * either from deserialized data or from the 23-argument constructor. That constructor sets every
 * field except preview, and it leaves each nested user's both, each picture's size and each tag's
 * pic and desc at their defaults. After construction the shown code changes only isLocal, love,
 * loveCount, postCount, postList and a user's follow, plus whatever is done to the lists the
 * getters hand out. The nested types implement Serializable because Java serialization of a post
 * writes every object it holds.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post with its author, pictures, tags, likes and latest comments (payload of
 * JsonCircleHome, JsonCircleDetail and the other circle wrappers). type 1 is text, 2 pictures, 3
 * video; priority 1 is a normal post, any other value a post pinned on top. isLocal marks a post
 * built on the device right after publishing, before the server lists it.
 */
public class CircleHomeBean implements Serializable {
    /**
     * Public and set only by the constructor in the shown code; a post filled from data keeps what
     * the data gives, otherwise false.
     */
    public boolean isLocal;
    private boolean follow;
    private boolean love;
    /**
     * The video's width and height are kept as strings, so callers must parse them before any
     * arithmetic; they are separate from the int sizes in PicList.
     */
    private String videoWidth;
    private String videoHeight;
    private int pageview;
    private int type;
    private String content;
    private String videoThumb;
    private String topicDate;
    private int siteId;
    private String position;
    private int id;
    private int priority;
    private String video;
    /**
     * Kept apart from love: setLove does not touch it, so a like toggle must update both, e.g.
     * love from false to true and loveCount from 4 to 5.
     */
    private int loveCount;
    /**
     * Not computed from postList, and setPostList leaves it unchanged, so a list of three comments
     * can sit beside a count of 12.
     */
    private int postCount;
    private List<PicList> picList;
    private List<User> loverUser;
    private User user;
    private List<PostList> postList;
    private String gmtCreate;
    private List<TagList> tagList;
    /**
     * The constructor has no parameter for it, so a post built with the constructor returns null
     * from getPreview.
     */
    private String preview;

    /**
     * Arguments are positional and several neighbours share a type (videoWidth and videoHeight,
     * pageview and type, content, videoThumb and topicDate), so swapping two still compiles and
     * mixes the fields. The lists are stored as passed, not copied.
     */
    public CircleHomeBean(boolean isLocal, boolean follow, boolean love, String videoWidth,
            String videoHeight, int pageview, int type, String content, String videoThumb,
            String topicDate, int siteId, String position, int id, int priority, String video,
            int loveCount, int postCount, List<PicList> picList, List<User> loverUser, User user,
            List<PostList> postList, String gmtCreate, List<TagList> tagList) {
        this.isLocal = isLocal;
        this.follow = follow;
        this.love = love;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.pageview = pageview;
        this.type = type;
        this.content = content;
        this.videoThumb = videoThumb;
        this.topicDate = topicDate;
        this.siteId = siteId;
        this.position = position;
        this.id = id;
        this.priority = priority;
        this.video = video;
        this.loveCount = loveCount;
        this.postCount = postCount;
        this.picList = picList;
        this.loverUser = loverUser;
        this.user = user;
        this.postList = postList;
        this.gmtCreate = gmtCreate;
        this.tagList = tagList;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isLove() {
        return love;
    }

    /**
     * Changes only the flag; loveCount and loverUser stay as they were.
     */
    public void setLove(boolean love) {
        this.love = love;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public int getPageview() {
        return pageview;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public String getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getVideo() {
        return video;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    /**
     * Returns the held list itself, so adding or removing entries through it changes this post.
     */
    public List<PicList> getPicList() {
        return picList;
    }

    public List<User> getLoverUser() {
        return loverUser;
    }

    public User getUser() {
        return user;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    /**
     * Replaces the comment list reference without touching postCount.
     */
    public void setPostList(List<PostList> postList) {
        this.postList = postList;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * A circle user; both means the two users follow each other.
     */
    public static class User implements Serializable {
        private String nickName;
        private String logo;
        private String username;
        private boolean follow;
        /**
         * The constructor does not take both, so a user built with it reports false from isBoth,
         * and setFollow leaves both unchanged.
         */
        private boolean both;

        public User(String nickName, String logo, String username, boolean follow) {
            this.nickName = nickName;
            this.logo = logo;
            this.username = username;
            this.follow = follow;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }

        public String getUsername() {
            return username;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isBoth() {
            return both;
        }
    }

    /**
     * A comment on a post: type 1 on the post itself, 2 a reply to the user in reply.
     */
    public static class PostList implements Serializable {
        private String gmtCreate;
        private int id;
        private int type;
        private String content;
        private User user;
        /**
         * The constructor stores whatever is passed here for either comment type, so a type 1
         * comment holds what its caller gave, possibly null.
         */
        private User reply;

        public PostList(String gmtCreate, int id, int type, String content, User user, User reply) {
            this.gmtCreate = gmtCreate;
            this.id = id;
            this.type = type;
            this.content = content;
            this.user = user;
            this.reply = reply;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public User getUser() {
            return user;
        }

        public User getReply() {
            return reply;
        }
    }

    /**
     * A picture of a post: its thumbnail, its full image and its size.
     */
    public static class PicList implements Serializable {
        private String thumb;
        private String image;
        /**
         * The two-argument constructor leaves width and height at 0, so code that sizes a picture
         * from them must handle 0.
         */
        private int width;
        private int height;

        public PicList(String thumb, String image) {
            this.thumb = thumb;
            this.image = image;
        }

        public String getThumb() {
            return thumb;
        }

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * A circle topic (tag).
     */
    public static class TagList implements Serializable {
        private String name;
        private int id;
        /**
         * pic and desc are not taken by the constructor and stay null for tags built with it.
         */
        private String pic;
        private String desc;

        public TagList(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getDesc() {
            return desc;
        }
    }
}
