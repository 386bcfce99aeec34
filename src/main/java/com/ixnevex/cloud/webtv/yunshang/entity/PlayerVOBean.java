/*
 * Bundles one player with its view result configuration, vote count and works list, and implements
 * Parcelable so the bundle can travel between Android components. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, because a Parcel is read back
 * sequentially. CREATOR is the entry point Android calls to rebuild an instance.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerVOBean implements Parcelable {
    /**
     * 选手信息
     */
    private PlayerBean player;

    /**
     * 选手界面配置
     */
    private List<PlayerViewResultBean> results;

    /**
     * 投票数
     */
    private Integer voteNumber;

    public PlayerBean getPlayer() {
        return player;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public List<PlayerViewResultBean> getResults() {
        return results;
    }

    public void setResults(List<PlayerViewResultBean> results) {
        this.results = results;
    }

    public Integer getVoteNumber() {
        return voteNumber;
    }

    public void setVoteNumber(Integer voteNumber) {
        this.voteNumber = voteNumber;
    }

    private List<PlayerWorkVOBean> playerWorksList;

    public List<PlayerWorkVOBean> getPlayerWorksList() {
        return playerWorksList;
    }

    public void setPlayerWorksList(List<PlayerWorkVOBean> playerWorksList) {
        this.playerWorksList = playerWorksList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order player, results, voteNumber, playerWorksList. Any added field must
        // be written and read at the same position in both methods.
        dest.writeParcelable(this.player, flags);
        dest.writeTypedList(this.results);
        // writeValue stores a type tag before the value, so a null voteNumber round-trips as null
        // instead of failing on unboxing, as writeInt would.
        dest.writeValue(this.voteNumber);
        dest.writeTypedList(this.playerWorksList);
    }

    public PlayerVOBean() {
    }

    /**
     * Reads in exactly the write order. A null list written by writeTypedList comes back as null
     * from createTypedArrayList, not as an empty list.
     */
    protected PlayerVOBean(Parcel in) {
        this.player = in.readParcelable(PlayerBean.class.getClassLoader());
        this.results = in.createTypedArrayList(PlayerViewResultBean.CREATOR);
        this.voteNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerWorksList = in.createTypedArrayList(PlayerWorkVOBean.CREATOR);
    }

    public static final Parcelable.Creator<PlayerVOBean> CREATOR = new Parcelable.Creator<PlayerVOBean>() {
        @Override
        public PlayerVOBean createFromParcel(Parcel source) {
            return new PlayerVOBean(source);
        }

        @Override
        public PlayerVOBean[] newArray(int size) {
            return new PlayerVOBean[size];
        }
    };
}
