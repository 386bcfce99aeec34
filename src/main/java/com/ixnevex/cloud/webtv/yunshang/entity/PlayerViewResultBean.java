/*
 * Holds five fields of one record and carries them across Android Parcels. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: id, viewText, resultText, playerId,
 * activityViewId. CREATOR is what the platform calls to rebuild an instance, and it does so
 * through that constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerViewResultBean implements Parcelable {
    private Integer id;
    private String viewText;
    private String resultText;
    private Integer playerId;
    private Integer activityViewId;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public Integer getActivityViewId() {
        return activityViewId;
    }

    public void setActivityViewId(Integer activityViewId) {
        this.activityViewId = activityViewId;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Integer fields go through writeValue rather than writeInt, so a null survives the
        // round trip. writeValue writes a type tag ahead of the value, and readValue needs that
        // tag.
        dest.writeValue(this.id);
        dest.writeString(this.viewText);
        dest.writeString(this.resultText);
        dest.writeValue(this.playerId);
        dest.writeValue(this.activityViewId);
    }

    public PlayerViewResultBean() {
    }

    protected PlayerViewResultBean(Parcel in) {
        // The reads must mirror the order in writeToParcel exactly. Swapping two lines would put
        // viewText into resultText, or would read an Integer type tag from the wrong place.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.viewText = in.readString();
        this.resultText = in.readString();
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityViewId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayerViewResultBean> CREATOR = new Parcelable.Creator<PlayerViewResultBean>() {
        @Override
        public PlayerViewResultBean createFromParcel(Parcel source) {
            return new PlayerViewResultBean(source);
        }

        @Override
        public PlayerViewResultBean[] newArray(int size) {
            return new PlayerViewResultBean[size];
        }
    };
}
