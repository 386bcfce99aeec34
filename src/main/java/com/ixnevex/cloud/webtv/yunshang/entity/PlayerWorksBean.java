/*
 * Video work that crosses Android components in a Parcel: writeToParcel writes videoUrl then
 * videoCover, and the Parcel constructor, reached through CREATOR, reads them in that order.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable video work of a player: the video and its cover (the picture works come as
 * ActivityImageBean beside it in PlayerWorkVOBean).
 */
public class PlayerWorksBean implements Parcelable {
    private String videoUrl;
    private String videoCover;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoCover);
    }

    /**
     * The public no-argument constructor leaves both fields null.
     */
    public PlayerWorksBean() {
    }

    /**
     * Both fields are Strings, so swapping these reads would not fail but would exchange the url
     * and the cover.
     */
    protected PlayerWorksBean(Parcel in) {
        this.videoUrl = in.readString();
        this.videoCover = in.readString();
    }

    public static final Parcelable.Creator<PlayerWorksBean> CREATOR = new Parcelable.Creator<PlayerWorksBean>() {
        @Override
        public PlayerWorksBean createFromParcel(Parcel source) {
            return new PlayerWorksBean(source);
        }

        @Override
        public PlayerWorksBean[] newArray(int size) {
            return new PlayerWorksBean[size];
        }
    };
}
