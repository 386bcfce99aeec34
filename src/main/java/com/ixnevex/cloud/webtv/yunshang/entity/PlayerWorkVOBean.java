/*
 * Pairs one PlayerWorksBean with its list of ActivityImageBean and carries both through an Android
 * Parcel. Both directions handle the same order: the nested parcelable first, then the typed list.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerWorkVOBean implements Parcelable {
    private PlayerWorksBean playerWorks;
    private List<ActivityImageBean> images;

    public PlayerWorksBean getPlayerWorks() {
        return playerWorks;
    }

    public void setPlayerWorks(PlayerWorksBean playerWorks) {
        this.playerWorks = playerWorks;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, so the reader needs a class loader that can find
        // PlayerWorksBean. The flags are passed on unchanged.
        dest.writeParcelable(this.playerWorks, flags);
        dest.writeTypedList(this.images);
    }

    public PlayerWorkVOBean() {
    }

    protected PlayerWorkVOBean(Parcel in) {
        this.playerWorks = in.readParcelable(PlayerWorksBean.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written. Otherwise it builds each
        // element with ActivityImageBean.CREATOR.
        this.images = in.createTypedArrayList(ActivityImageBean.CREATOR);
    }

    public static final Parcelable.Creator<PlayerWorkVOBean> CREATOR = new Parcelable.Creator<PlayerWorkVOBean>() {
        @Override
        public PlayerWorkVOBean createFromParcel(Parcel source) {
            return new PlayerWorkVOBean(source);
        }

        @Override
        public PlayerWorkVOBean[] newArray(int size) {
            return new PlayerWorkVOBean[size];
        }
    };
}
