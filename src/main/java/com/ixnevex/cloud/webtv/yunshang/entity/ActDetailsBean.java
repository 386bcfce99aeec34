package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Activity detail screen payload (JsonActDetails): the activity with its states, its album,
 * its players and its latest comments.
 */
public class ActDetailsBean implements Serializable {
    private ActivityListTempBean activity;
    private int commentCount;
    private List<ActivityImageBean> images;
    private List<PlayerVOBean> players;
    private List<ActCommentBean> comment;

    public ActivityListTempBean getActivity() {
        return activity;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public List<PlayerVOBean> getPlayers() {
        return players;
    }

    public List<ActCommentBean> getComment() {
        return comment;
    }
}
