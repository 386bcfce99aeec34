/*
 * Describes one live for lists and its detail screen: title, cover, summary, times, counts, an
 * optional advert, int feature flags, and how to reach its chat room and video. Every value is
 * read-only except a stream's isMain, which has a setter so the main stream can be switched in
 * place. type and status are strings and are compared as text, e.g. equals("6"), not as numbers.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A text-and-picture (or video) live (payload of JsonTeleText and JsonTeleTextList). type "0"
 * is text and pictures, "1" video; status "6" is a notice of a live to come, "7" a replay.
 */
public class TeleTextBean implements Serializable {
    private int id;
    private String title;
    private String type;
    private String status;
    private String coverPic;
    private String digest;
    private String starttime;
    private String createtime;
    /**
     * These counts are held as strings, so arithmetic needs parsing first, e.g. "12" becomes 12.
     */
    private String hits;
    private String love;
    private int isFollow;
    private String advPic;
    private String advUrl;
    /**
     * Int flags rather than booleans; this class gives them no meaning beyond their value.
     */
    private int isContent;
    private int isChatRoom;
    private int isDescription;
    /**
     * The chat room id is held both here and inside chatRoom; they are separate fields and nothing
     * here keeps them equal.
     */
    private String chatroomId;
    private ChatRoom chatRoom;
    private String hlsUrl;
    private int isMultiAdress;
    /**
     * Null unless assigned, since it has no initializer; isMultiAdress is a separate int, and
     * nothing here ties it to this list.
     */
    private List<MutiAdressList> streamAdress;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDigest() {
        return digest;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getHits() {
        return hits;
    }

    public String getLove() {
        return love;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getAdvPic() {
        return advPic;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public int getIsContent() {
        return isContent;
    }

    public int getIsChatRoom() {
        return isChatRoom;
    }

    public int getIsDescription() {
        return isDescription;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public int getIsMultiAdress() {
        return isMultiAdress;
    }

    public List<MutiAdressList> getStreamAdress() {
        return streamAdress;
    }

    /**
     * The live's chat room; type "0" is the older chat room.
     */
    public static class ChatRoom implements Serializable {
        private String chatRoomId;
        private String type;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One stream of a video live, its addresses Base64 encoded; isMain 1 marks the one played.
     */
    public static class MutiAdressList implements Serializable {
        private String encodeHlsUrl;
        private String encodePlayBackUrl;
        private int isMain;

        public String getEncodeHlsUrl() {
            return encodeHlsUrl;
        }

        public String getEncodePlayBackUrl() {
            return encodePlayBackUrl;
        }

        public int getIsMain() {
            return isMain;
        }

        /**
         * Sets one stream only: marking a stream 1 does not clear the others, so switching streams
         * means resetting the rest to keep a single main one.
         */
        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }
    }
}
