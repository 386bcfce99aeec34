package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

/**
 * Event raised by a long press on a row of the conversation list, carrying that conversation.
 */
public class LCIMConversationItemLongClickEvent {

    public AVIMConversation conversation;

    public LCIMConversationItemLongClickEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
