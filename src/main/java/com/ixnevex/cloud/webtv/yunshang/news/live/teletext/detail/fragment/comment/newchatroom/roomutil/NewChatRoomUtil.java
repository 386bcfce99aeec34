package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.roomutil;

import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat room of a teletext live over LeanCloud IM: join() opens a client for the user and joins
 * the room rid, then each text message of the room reaches the listener as a TeleTextMessageBean.
 * send() posts a text with the user's nickname, logo and id as attributes (the keys the older
 * TeleTextCommentFragment reads too); the sender gets no echo, so its own message is handed to
 * the listener once sent.
 */
public class NewChatRoomUtil {
    private String userName;
    private String nickName;
    private String logo;
    private String rid;
    private ChatRoomConnectListener connectListener;
    private AVIMClient client;
    private AVIMConversation conversation;
    private boolean join;

    private final AVIMTypedMessageHandler<AVIMTextMessage> messageHandler = new AVIMTypedMessageHandler<AVIMTextMessage>() {
        @Override
        public void onMessage(AVIMTextMessage message, AVIMConversation conversation, AVIMClient client) {
            if (join && client == NewChatRoomUtil.this.client && conversation.getConversationId().equals(rid)) {
                connectListener.message(toBean(message));
            }
        }
    };

    public void setConnectListener(ChatRoomConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public boolean isJoin() {
        return join;
    }

    /**
     * Opens the user's client and joins the room; connect() or connectFail() tells the outcome.
     */
    public void join() {
        join = false;
        client = AVIMClient.getInstance(userName);
        AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, messageHandler);
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e != null || rid == null) {
                    connectListener.connectFail();
                    return;
                }
                conversation = avimClient.getConversation(rid);
                conversation.join(new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        if (e == null) {
                            join = true;
                            connectListener.connect();
                        } else {
                            connectListener.connectFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the client again and joins the same room.
     */
    public void reconnect() {
        join();
    }

    /**
     * Sends the text to the room; false when the room is not joined.
     */
    public boolean send(final String content) {
        if (!join || conversation == null) {
            return false;
        }
        final AVIMTextMessage msg = new AVIMTextMessage();
        msg.setText(content);
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("nickName", nickName);
        attributes.put("headIcon", logo);
        attributes.put("id", userName);
        msg.setAttrs(attributes);
        conversation.sendMessage(msg, new AVIMMessageOption(), new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    connectListener.message(toBean(msg));
                } else {
                    Log.e("@@聊天室发送失败", e.getMessage() == null ? "null" : e.getMessage());
                }
            }
        });
        return true;
    }

    /**
     * Leaves the room: no more messages reach the listener.
     */
    public void close() {
        join = false;
        AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, messageHandler);
        if (client != null) {
            client.close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                }
            });
        }
    }

    private static TeleTextMessageBean toBean(AVIMTextMessage message) {
        Map<String, Object> attrs = message.getAttrs() == null ? new HashMap<String, Object>() : message.getAttrs();
        TeleTextMessageBean bean = new TeleTextMessageBean();
        bean.setUsername(String.valueOf(attrs.get("id")));
        bean.setNickname(String.valueOf(attrs.get("nickName")));
        bean.setLogo(attrs.get("headIcon") == null ? "" : attrs.get("headIcon").toString());
        bean.setMessage(message.getText());
        return bean;
    }
}
