/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a video message (type -4).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMVideoMessage extends AVIMTypedMessage {

    @Override
    public int getMessageType() {
        return -4;
    }
}
