/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): the ids of the conversations of the kit's
 * client, the one with the latest message first, kept in memory (LCChatKit adds to it).
 */
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.List;

public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();

    private final List<String> conversationIds = new ArrayList<>();

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    /** Puts the conversation first, as the one with the latest message. */
    public synchronized void insertConversation(String conversationId) {
        conversationIds.remove(conversationId);
        conversationIds.add(0, conversationId);
    }

    public synchronized void deleteConversation(String conversationId) {
        conversationIds.remove(conversationId);
    }

    public synchronized List<String> getSortedConversationList() {
        return new ArrayList<>(conversationIds);
    }
}
