/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): an audio message (type -3).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMAudioMessage extends AVIMTypedMessage {

    @Override
    public int getMessageType() {
        return -3;
    }
}
