/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a message of one of the
 * built-in types, told apart by getMessageType() (text -1, image -2, audio -3, video -4,
 * location -5, file -6).
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage extends AVIMMessage {

    public abstract int getMessageType();
}
