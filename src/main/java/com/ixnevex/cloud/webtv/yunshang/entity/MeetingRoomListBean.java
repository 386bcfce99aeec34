/*
 * Read-only message of a meeting room: the message fields sit in the nested MeetingMessage, and
 * the pictures reuse TeleTextLiveBean.Images instead of a type of their own. Only deserialization
 * or reflection sets the fields.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One message of a meeting room with its pictures (payload of JsonMeetingRoomList).
 */
public class MeetingRoomListBean implements Serializable {
    private MeetingMessage meetingMessage;
    private List<TeleTextLiveBean.Images> images;

    public MeetingMessage getMeetingMessage() {
        return meetingMessage;
    }

    public List<TeleTextLiveBean.Images> getImages() {
        return images;
    }

    public static class MeetingMessage implements Serializable {
        private int id;
        private String nickName;
        private String userAvatar;
        private String content;
        /**
         * The time is kept as the string received, with no parsing here.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
