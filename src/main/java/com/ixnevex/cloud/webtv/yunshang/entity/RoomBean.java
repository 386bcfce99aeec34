/*
 * Read-only description of one room: its numeric id, name, cover picture, a share address and a
 * live address, with getters only and no setter or constructor that assigns them.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An interactive live room.
 */
public class RoomBean implements Serializable {
    private int roomId;
    private String roomName;
    private String roomCover;
    private String roomShareUrl;
    private String liveUrl;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomShareUrl() {
        return roomShareUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
