/*
 * Read-only meeting room record with its id, name and messageRule; messageRule is an int code
 * whose values are not interpreted in this class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A town's meeting room (payload of JsonMeetingRoom).
 */
public class MeetingRoomBean implements Serializable {
    private int id;
    private String meetingName;
    private int messageRule;

    public int getId() {
        return id;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public int getMessageRule() {
        return messageRule;
    }
}
