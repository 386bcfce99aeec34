/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): the handlers that hear the
 * messages delivered in this process, each for a message class (and its subclasses).
 */
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMMessageManager {
    private static final Map<AVIMTypedMessageHandler<?>, Class<? extends AVIMMessage>> HANDLERS = new LinkedHashMap<>();

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> messageClass,
                                                           AVIMTypedMessageHandler<?> handler) {
        // Handlers are keyed by handler here, so registering one handler for a second class drops
        // the first, unlike LeanCloud, which keeps it under both.
        HANDLERS.put(handler, messageClass);
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> messageClass,
                                                             AVIMTypedMessageHandler<?> handler) {
        // The class argument is ignored in this stub.
        HANDLERS.remove(handler);
    }

    @SuppressWarnings("unchecked")
    static void deliver(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        if (!(message instanceof AVIMTypedMessage)) {
            return;
        }
        List<AVIMTypedMessageHandler<AVIMTypedMessage>> handlers = new ArrayList<>();
        synchronized (AVIMMessageManager.class) {
            for (Map.Entry<AVIMTypedMessageHandler<?>, Class<? extends AVIMMessage>> entry : HANDLERS.entrySet()) {
                if (entry.getValue().isInstance(message)) {
                    handlers.add((AVIMTypedMessageHandler<AVIMTypedMessage>) entry.getKey());
                }
            }
        }
        for (AVIMTypedMessageHandler<AVIMTypedMessage> handler : handlers) {
            handler.onMessage((AVIMTypedMessage) message, conversation, client);
        }
    }
}
