package cn.leancloud.chatkit.event;

/**
 * Event raised when the count of a conversation's unread messages changes.
 */
public class LCIMOfflineMessageCountChangeEvent {
}
