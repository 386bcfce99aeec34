package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.roomutil;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;

/**
 * What NewChatRoomUtil reports: the room is joined, a message arrived (or was sent by this user),
 * or joining failed.
 */
public interface ChatRoomConnectListener {

    void connect();

    void message(TeleTextMessageBean bean);

    void connectFail();
}
