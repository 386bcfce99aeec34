/*
 * Bare holder for one message; the field stays null until assigned.
 */
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class LCIMMessageUpdateEvent {

    public AVIMMessage message;
}
