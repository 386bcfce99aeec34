/*
 * Event object holding one conversation, set at construction and readable through the public field
 * or getConversation.
 */
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMClickMessageEvent {

    public AVIMConversation conversation;
    public AVIMConversation getConversation() {
        return conversation;
    }

    public LCIMClickMessageEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
