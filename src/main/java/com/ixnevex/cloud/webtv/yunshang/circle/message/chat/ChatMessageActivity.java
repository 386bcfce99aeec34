/*
 * Runs a one-to-one text chat on ChatKit's client. onCreate builds the list and registers for
 * EventBus messages, then gets a client (opening one for MyConfig.userName if needed) and from it
 * the conversation, either by id from the intent or by creating one with the peer. setConversation
 * stores it, titles the screen and loads recent messages; from then on sends and incoming events
 * append through addMessage, which is the only writer of mDataList. Until the conversation is set,
 * sends are ignored and incoming events are dropped.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：圈子私信聊天页面
 * Opened with LCIMConstants.PEER_ID (the user to chat with) or LCIMConstants.CONVERSATION_ID (a
 * conversation of the chat list). It opens ChatKit's client for the logged-in user when none is
 * open, shows the conversation's latest text messages, sends texts and adds the ones that arrive.
 */
public class ChatMessageActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.chat_input)
    EditText chatInput;
    @BindView(R.id.send_text)
    TextView sendText;

    /**
     * Null until the client and conversation are ready; sendMessage and onEvent check it before
     * use.
     */
    private AVIMConversation conversation;
    /**
     * Backs mAdapter directly, so adding here and notifying is enough to show a message.
     */
    private List<AVIMTextMessage> mDataList;
    private CommonAdapter<AVIMTextMessage> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        ButterKnife.bind(this);
        // initView runs before any client call so that mAdapter exists when loaded or received
        // messages arrive.
        initView();
        // Registered here and unregistered in onDestroy, so messages for this chat are received
        // for the activity's whole life.
        EventBus.getDefault().register(this);
        if (LCChatKit.getInstance().getClient() == null) {
            LCChatKit.getInstance().open(MyConfig.userName, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        openConversation(avimClient);
                    } else {
                        Toasty.normal(ChatMessageActivity.this, "服务器异常").show();
                    }
                }
            });
        } else {
            openConversation(LCChatKit.getInstance().getClient());
        }
    }

    private void initView() {
        mDataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<AVIMTextMessage>(this, R.layout.item_chat_message, mDataList) {
            @Override
            protected void convert(ViewHolder holder, AVIMTextMessage message, int position) {
                TextView content = holder.getView(R.id.content);
                content.setText(message.getText());
                // My messages stand on the right, the other user's on the left.
                boolean mine = MyConfig.userName != null && MyConfig.userName.equals(message.getFrom());
                ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
                // Own bubbles use the base colour with white text, the other user's a gray
                // background with black text.
                content.setBackgroundResource(mine ? R.color.global_base : R.color.global_gray_lv4);
                content.setTextColor(getResources().getColor(mine ? R.color.white : R.color.global_black_lv1));
            }
        };
        recyclerView.setAdapter(mAdapter);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void openConversation(AVIMClient client) {
        String conversationId = getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID);
        // A conversation id from the intent wins; PEER_ID is read only when it is absent.
        if (conversationId != null) {
            setConversation(client.getConversation(conversationId));
        } else {
            // The new conversation lists just the peer as member; on failure a server error toast
            // is shown and the screen stays without a conversation.
            client.createConversation(Collections.singletonList(getIntent().getStringExtra(LCIMConstants.PEER_ID)),
                    "", null, false, true, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation avimConversation, AVIMException e) {
                            if (e == null) {
                                setConversation(avimConversation);
                            } else {
                                Toasty.normal(ChatMessageActivity.this, "服务器异常").show();
                            }
                        }
                    });
        }
    }

    private void setConversation(AVIMConversation avimConversation) {
        conversation = avimConversation;
        // The title is the other member's user name.
        for (String member : conversation.getMembers()) {
            // Every member other than the user sets the title in turn, so with several others the
            // last one wins, and if none differs the title stays as laid out.
            if (!member.equals(MyConfig.userName)) {
                title.setText(member);
            }
        }
        // Asks for up to 20 latest messages; a failed query shows nothing, and non-text messages
        // are skipped by addMessage.
        conversation.queryMessages(20, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                if (e == null) {
                    for (AVIMMessage message : messages) {
                        addMessage(message);
                    }
                }
            }
        });
    }

    private void sendMessage() {
        final String text = chatInput.getText().toString();
        // Empty input is refused with a toast before the conversation is even checked.
        if (StringUtils.isEmpty(text)) {
            Toasty.normal(this, "内容不能为空！").show();
            return;
        }
        // Before the conversation opens, a tap does nothing and the text stays in the box.
        if (conversation == null) {
            return;
        }
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conversation.sendMessage(message, new AVIMMessageOption(), new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    // The input is cleared only after the server accepts the message, so a failed
                    // send keeps the text for another try.
                    chatInput.setText("");
                    // The conversation id is put in ChatKit's conversation item cache right after
                    // a successful send.
                    LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
                    addMessage(message);
                } else {
                    Toasty.normal(ChatMessageActivity.this, "发送失败！").show();
                }
            }
        });
    }

    private void addMessage(AVIMMessage message) {
        // Only text messages are listed; other types pass through unshown.
        if (message instanceof AVIMTextMessage) {
            mDataList.add((AVIMTextMessage) message);
            mAdapter.notifyDataSetChanged();
            // Scrolls so the newest message, always last, is in view.
            recyclerView.scrollToPosition(mDataList.size() - 1);
        }
    }

    /**
     * A message that reaches ChatKit's client; only this conversation's are shown here.
     */
    public void onEvent(LCIMIMTypeMessageEvent event) {
        // Events for other conversations are ignored, as are any that arrive before the
        // conversation is set.
        if (conversation != null && conversation.getConversationId().equals(event.conversation.getConversationId())) {
            addMessage(event.message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
