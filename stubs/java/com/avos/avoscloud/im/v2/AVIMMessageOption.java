/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): how a message is sent. All
 * messages here go at once, whatever the priority.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessageOption {

    public enum MessagePriority {
        Normal
    }

    private MessagePriority priority = MessagePriority.Normal;

    public void setPriority(MessagePriority priority) {
        this.priority = priority;
    }
}
