/*
 * Carries one picture between Android components as a Parcelable. writeToParcel writes id, url and
 * createTime in that order. The Parcel constructor, reached through CREATOR, reads them back in
 * the same order. The setters and the public no-argument constructor let code build an instance
 * without a parcel.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable picture of an activity's album or of a player's works.
 */
public class ActivityImageBean implements Parcelable {
    private Long id;
    private String url;
    private String createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, not writeLong, because id is a boxed Long that may be null; writeValue also
        // records the type, so a null id comes back as null.
        dest.writeValue(this.id);
        dest.writeString(this.url);
        dest.writeString(this.createTime);
    }

    public ActivityImageBean() {
    }

    protected ActivityImageBean(Parcel in) {
        // The reads must mirror writeToParcel field for field. Swapping url and createTime here
        // would silently exchange their values.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.url = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<ActivityImageBean> CREATOR = new Parcelable.Creator<ActivityImageBean>() {
        @Override
        public ActivityImageBean createFromParcel(Parcel source) {
            return new ActivityImageBean(source);
        }

        @Override
        public ActivityImageBean[] newArray(int size) {
            // Called by Parcel when it rebuilds an array of these beans.
            return new ActivityImageBean[size];
        }
    };
}
