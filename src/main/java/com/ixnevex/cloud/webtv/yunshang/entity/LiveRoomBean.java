/*
 * Read-only entry of the live room list, set only by deserialization or reflection. It carries two
 * identifiers, the String id and the int roomId. It keeps hitcount, livetype, type and status as
 * strings, so counting or comparing them works on text.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One live room of the live list (payload of JsonLives).
 */
public class LiveRoomBean implements Serializable {
    private String id;
    private int roomId;
    private String title;
    private String logo;
    private String hitcount;
    private String livetype;
    private String type;
    private String status;

    public String getId() {
        return id;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getHitcount() {
        return hitcount;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
