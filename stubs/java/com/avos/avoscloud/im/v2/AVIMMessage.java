/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a message; its id,
 * timestamp and sender are set when it is sent.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    String messageId;
    long timestamp;
    String from;

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The client id of the sender. */
    public String getFrom() {
        return from;
    }
}
