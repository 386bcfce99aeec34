/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a message; its id and
 * timestamp are set when it is sent.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    String messageId;
    long timestamp;

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
