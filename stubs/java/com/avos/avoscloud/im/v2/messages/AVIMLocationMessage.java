/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a location message (type -5).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMLocationMessage extends AVIMTypedMessage {

    @Override
    public int getMessageType() {
        return -5;
    }
}
