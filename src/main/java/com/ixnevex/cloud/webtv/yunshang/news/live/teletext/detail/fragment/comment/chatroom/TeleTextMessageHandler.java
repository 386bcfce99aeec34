/*
 * Receives typed IM messages and, for type -1 text messages only, posts a TeleTextEventMessage to
 * the bus, where TeleTextCommentFragment.getMessage turns it into a chat row. Types -2 to -6 are
 * only cast to their message classes, so they raise no event.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

/**
 * 消息接收类
 */
public class TeleTextMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {

        switch (message.getMessageType()) {
            // 文本消息
            case -1: {
                // postSticky also makes the bus keep the latest event of this type.
                BusFactory.getBus().postSticky(new Event.TeleTextEventMessage(message));
            }
            break;

            case -2: {
                // Image, audio, video, location and file messages end at this cast and never reach
                // the chat list.
                AVIMImageMessage message1 = (AVIMImageMessage) message;
            }
            break;

            case -3: {
                AVIMAudioMessage message1 = (AVIMAudioMessage) message;
            }
            break;

            case -4: {
                AVIMVideoMessage message1 = (AVIMVideoMessage) message;
            }
            break;

            case -5: {
                AVIMLocationMessage message1 = (AVIMLocationMessage) message;
            }
            break;

            case -6: {
                AVIMFileMessage message1 = (AVIMFileMessage) message;
            }
            break;

            default:
                break;
        }
    }

    /**
     * Delivery receipts are not handled.
     */
    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {

    }
}
