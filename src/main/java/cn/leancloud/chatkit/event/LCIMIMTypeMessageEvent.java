package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Event raised when the kit's client receives a message, carrying the message and its
 * conversation.
 */
public class LCIMIMTypeMessageEvent {

    public AVIMTypedMessage message;

    public AVIMConversation conversation;

    public LCIMIMTypeMessageEvent(AVIMTypedMessage message, AVIMConversation conversation) {
        this.message = message;
        this.conversation = conversation;
    }
}
