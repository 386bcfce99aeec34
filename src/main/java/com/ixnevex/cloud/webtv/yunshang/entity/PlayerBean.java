/*
 * Player data that can cross Android components in a Parcel. writeToParcel writes id, nickName and
 * applyUrl in that order, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order. The id is a boxed Integer written with writeValue, so a null id survives the
 * trip.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable player of an activity: the sign-up's name and picture.
 */
public class PlayerBean implements Parcelable {
    private Integer id;
    private String nickName;
    private String applyUrl;

    public Integer getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.applyUrl);
    }

    public PlayerBean() {
    }

    /**
     * Reads must follow the write order exactly; a new field has to be added at the same place in
     * both methods.
     */
    protected PlayerBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nickName = in.readString();
        this.applyUrl = in.readString();
    }

    public static final Parcelable.Creator<PlayerBean> CREATOR = new Parcelable.Creator<PlayerBean>() {
        @Override
        public PlayerBean createFromParcel(Parcel source) {
            return new PlayerBean(source);
        }

        @Override
        public PlayerBean[] newArray(int size) {
            return new PlayerBean[size];
        }
    };
}
