/*
 * Pairs two read-only lists for one live room, comments as LiveCommentBean and rewards as
 * OrdersBean; the getters return the held lists themselves.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Comments and rewards of an interactive live room.
 */
public class CommentAndOrdersBean implements Serializable {
    private List<LiveCommentBean> commemts;
    private List<OrdersBean> rewards;

    public List<LiveCommentBean> getCommemts() {
        return commemts;
    }

    public List<OrdersBean> getRewards() {
        return rewards;
    }
}
