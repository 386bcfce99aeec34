/*
 * Two callbacks: sending a comment's text, and triggering a live refresh.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment;

public interface TeleTextInterface {

    interface TeleTextComment {
        void sendComment(String msg);
    }

    interface TeleTextLive {
        void doRefresh();
    }

}
