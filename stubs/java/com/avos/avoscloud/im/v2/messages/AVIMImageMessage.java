/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): an image message (type -2).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMImageMessage extends AVIMTypedMessage {

    @Override
    public int getMessageType() {
        return -2;
    }
}
