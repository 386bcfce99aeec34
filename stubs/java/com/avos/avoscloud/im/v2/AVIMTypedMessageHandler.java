/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): hears the messages that
 * reach a client of this process (see AVIMMessageManager). Receipts are never reported here.
 */
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {

    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
