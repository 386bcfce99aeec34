/*
 * Read-only page data for one circle user: the profile reuses CircleHomeBean.User, follow and
 * shield sit at page level beside it, and topicList holds whole posts in the CircleHomeBean form.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A circle user's page (payload of JsonCircleUCenter): the user, the counts and the posts.
 */
public class CircleUCenterBean implements Serializable {
    private CircleHomeBean.User user;
    private boolean follow;
    private boolean shield;
    private int followCount;
    private int fansCount;
    /**
     * The getter returns this list itself, so changes through it change the page.
     */
    private List<CircleHomeBean> topicList;

    public CircleHomeBean.User getUser() {
        return user;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isShield() {
        return shield;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public List<CircleHomeBean> getTopicList() {
        return topicList;
    }
}
