/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): the intent extras, action and log tag the
 * app uses.
 */
package cn.leancloud.chatkit.utils;

public class LCIMConstants {
    /** Extra: the client id of the peer to chat with. */
    public static final String PEER_ID = "peer_id";
    /** Extra: the id of the conversation to open. */
    public static final String CONVERSATION_ID = "conversation_id";
    /** Action of the intent that opens a conversation picked from the conversation list. */
    public static final String CONVERSATION_ITEM_CLICK_ACTION = "cn.leancloud.chatkit.CONVERSATION_ITEM_CLICK";
    public static final String LCIM_LOG_TAG = "LCChatKit";
}
