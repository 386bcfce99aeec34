/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): a conversation as one client
 * of this process sees it. The members and messages of each conversation are kept in this process
 * only (see AVIMClient).
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMConversation {
    /** The members and the messages (oldest first) of every conversation this process has. */
    private static final Map<String, List<String>> MEMBERS = new LinkedHashMap<>();
    private static final Map<String, List<AVIMMessage>> MESSAGES = new HashMap<>();
    private static long lastTimestamp;

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
        synchronized (MEMBERS) {
            if (!MEMBERS.containsKey(conversationId)) {
                MEMBERS.put(conversationId, new ArrayList<String>());
                MESSAGES.put(conversationId, new ArrayList<AVIMMessage>());
            }
        }
    }

    /** The ids of the conversations this process has. */
    static List<String> conversationIds() {
        synchronized (MEMBERS) {
            return new ArrayList<>(MEMBERS.keySet());
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        synchronized (MEMBERS) {
            return new ArrayList<>(MEMBERS.get(conversationId));
        }
    }

    /** Makes these clients members. */
    void addMembers(List<String> clientIds) {
        synchronized (MEMBERS) {
            List<String> members = MEMBERS.get(conversationId);
            for (String clientId : clientIds) {
                if (!members.contains(clientId)) {
                    members.add(clientId);
                }
            }
        }
    }

    /** Makes this conversation's client a member. */
    public void join(final AVIMConversationCallback callback) {
        synchronized (MEMBERS) {
            List<String> members = MEMBERS.get(conversationId);
            if (!members.contains(client.getClientId())) {
                members.add(client.getClientId());
            }
        }
        AVIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }

    /** The newest messages, at most limit, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /**
     * The newest messages sent before the given one (its id and timestamp), at most limit, oldest
     * first. Timestamps here are unique, so the timestamp alone places the message.
     */
    public void queryMessages(String messageId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> page = new ArrayList<>();
        synchronized (MEMBERS) {
            for (AVIMMessage message : MESSAGES.get(conversationId)) {
                if (message.timestamp < timestamp) {
                    page.add(message);
                }
            }
        }
        final List<AVIMMessage> result = new ArrayList<>(page.subList(Math.max(0, page.size() - limit), page.size()));
        AVIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }

    /**
     * Stores the message in this conversation and delivers it to the handlers of each other open
     * client of this process that is a member; the sender does not get its own message back.
     */
    public void sendMessage(final AVIMMessage message, AVIMMessageOption option, final AVIMConversationCallback callback) {
        final List<String> receivers;
        synchronized (MEMBERS) {
            lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
            message.messageId = UUID.randomUUID().toString();
            message.timestamp = lastTimestamp;
            message.from = client.getClientId();
            MESSAGES.get(conversationId).add(message);
            receivers = new ArrayList<>(MEMBERS.get(conversationId));
            receivers.remove(client.getClientId());
        }
        AVIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
                for (String receiverId : receivers) {
                    AVIMClient receiver = AVIMClient.openClient(receiverId);
                    if (receiver != null) {
                        AVIMMessageManager.deliver(message, receiver.getConversation(conversationId), receiver);
                    }
                }
            }
        });
    }
}
