/*
 * Read-only channel or programme record, set only by deserialization or reflection since it has no
 * constructor or setters; MixListBean extends it without adding fields.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A live channel or programme (payload of JsonProgramList, and the programme of
 * ProgramDetailBean); type 1 is video, otherwise audio.
 */
public class ProgramBean implements Serializable {
    private int id;
    private String name;
    private int type;
    private String coverImg;
    private String coverIcon;
    /**
     * hits is an int here, while LiveRoomBean keeps its hitcount as a string.
     */
    private int hits;
    private String detail;
    private String hlsUrl;
    private String streamAddressName;
    private int isNotice;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public int getHits() {
        return hits;
    }

    public String getDetail() {
        return detail;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getStreamAddressName() {
        return streamAddressName;
    }

    public int getIsNotice() {
        return isNotice;
    }
}
