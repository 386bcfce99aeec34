/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2, Android SDK 4.x): only the
 * members the app calls. There is no LeanCloud server here: clients, conversations and messages
 * live in this process only. Opening a client always works; a conversation exists once a client
 * of this process has asked for it by id; a message sent in a conversation is delivered to the
 * registered handlers (AVIMMessageManager) of each other open client of this process that is a
 * member of it. Callbacks come on the main thread.
 */
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMClient {
    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    private volatile boolean opened;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** The one client of this process with this id. */
    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            CLIENTS.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        opened = true;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        opened = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    public AVIMConversationsQuery getConversationsQuery() {
        return new AVIMConversationsQuery(this);
    }

    /** This client's view of the conversation with this id; the conversation is made if new. */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    /**
     * Makes a conversation of this client with the given members (name and attributes are not
     * kept). A unique one is the same conversation each time for the same members.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique,
                                   final AVIMConversationCreatedCallback callback) {
        List<String> all = new ArrayList<>(members);
        all.remove(clientId);
        all.add(clientId);
        Collections.sort(all);
        String conversationId = isUnique
                ? UUID.nameUUIDFromBytes(all.toString().getBytes(StandardCharsets.UTF_8)).toString()
                : UUID.randomUUID().toString();
        final AVIMConversation conversation = getConversation(conversationId);
        conversation.addMembers(all);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(conversation, null);
            }
        });
    }

    /** The open client of this process with this id, or null. */
    static synchronized AVIMClient openClient(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        return client != null && client.opened ? client : null;
    }

    static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
