/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit, the IM UI kit on the LeanCloud IM SDK):
 * only the members the app calls. It opens and closes the kit's one IM client on the IM stand-in
 * (no server: see com.avos.avoscloud.im.v2.AVIMClient), and while a client is open it keeps each
 * conversation in which that client receives a message in the conversation list cache and posts
 * LCIMIMTypeMessageEvent on the EventBus.
 */
package cn.leancloud.chatkit;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import de.greenrobot.event.EventBus;

public class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();

    private volatile AVIMClient client;

    private final AVIMTypedMessageHandler<AVIMTypedMessage> messageHandler = new AVIMTypedMessageHandler<AVIMTypedMessage>() {
        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient receiver) {
            if (receiver == client) {
                LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
                EventBus.getDefault().post(new LCIMIMTypeMessageEvent(message, conversation));
            }
        }
    };

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /** The open client, or null when none is open. */
    public AVIMClient getClient() {
        return client;
    }

    public void open(String userId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    client = avimClient;
                    AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, messageHandler);
                }
                callback.done(avimClient, e);
            }
        });
    }

    public void close(AVIMClientCallback callback) {
        AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, messageHandler);
        AVIMClient closing = client;
        client = null;
        closing.close(callback);
    }
}
