/*
 * Event carrying a message whose state has changed, supplied at construction.
 */
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class LCIMMessageUpdatedEvent {

    /**
     * 更新了状态的消息
     */
    public AVIMMessage message;

    /**
     * @param message 已经更新了状态的消息
     */
    public LCIMMessageUpdatedEvent(AVIMMessage message) {
        this.message = message;
    }
}
