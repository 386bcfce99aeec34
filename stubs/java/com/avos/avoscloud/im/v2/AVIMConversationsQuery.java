/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a search among the
 * conversations this process has (see AVIMClient). A conversation here has no attribute but its
 * id, "objectId", so only that condition can match.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationsQuery {
    private final AVIMClient client;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    AVIMConversationsQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationsQuery whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> found = new ArrayList<>();
        for (String conversationId : AVIMConversation.conversationIds()) {
            if (matches(conversationId)) {
                found.add(client.getConversation(conversationId));
            }
        }
        AVIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }

    private boolean matches(String conversationId) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            if (!"objectId".equals(condition.getKey()) || !conversationId.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }
}
