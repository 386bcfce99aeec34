/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a file message (type -6).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMFileMessage extends AVIMTypedMessage {

    @Override
    public int getMessageType() {
        return -6;
    }
}
