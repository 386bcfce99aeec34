/*
 * Runs the chat room of a picture-and-text live broadcast on the AVIM instant-messaging client. On
 * first view creation, init sets up the list, pull-to-refresh and the IM client. It then calls
 * connectChatRoom, which opens the client, finds the conversation whose objectId is chatRoomId,
 * joins it and loads the latest 10 messages. Text messages from TeleTextMessageHandler arrive as
 * bus events in getMessage, and sendComment sends the user's own text; each adds a
 * TeleTextMessageBean to the shared list. SDK callbacks pass work to mHandler by code: 0 redraws
 * and scrolls, 1 shows the reconnect error, and 2 prepends the page held in historyMessage.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文直播——聊天室
 */
public class TeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {

    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.chat_room)
    ListView chatRoom;
    @BindView(R.id.layout)
    LoadingLayout layout;

    /**
     * Rows backing the adapter: history pages are inserted at the front, and received or
     * successfully sent messages are appended at the end.
     */
    private List<TeleTextMessageBean> list;
    private TeleTextCommentAdapter mAdapter;//adapter
    private AVIMClient tom;//会话
    private AVIMMessageOption messageOption;//消息的优先级
    private AVIMTextMessage msg;//实例化即时消息
    /**
     * Holds the history message that mHandler case 2 is currently converting.
     */
    private AVIMMessage index;
    /**
     * First element of the most recently loaded page, used as the anchor for the next pull-down
     * query; while it is null, a pull reconnects instead.
     */
    private AVIMMessage lastMessage;
    /**
     * id, headIcon, translated, content and nickName carry the output of the last translateMessage
     * call, and callers read them right after it.
     */
    private String id;
    private String headIcon;
    private boolean translated;
    private AVIMConversation conversation;//聊天室
    private TeleTextMessageHandler messageHandler;//消息的handler
    private String mComment;
    private String type;
    /**
     * Page handed from a query callback to mHandler case 2 for insertion.
     */
    private List<AVIMMessage> historyMessage;
    private String content;
    private String nickName;
    private String chatRoomId;

    public void setType(String type) {
        this.type = type;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * Passes the room id and type through setters rather than an arguments Bundle; a type of "0"
     * enables nested scrolling in init.
     */
    public static TeleTextCommentFragment newInstance(String chatRoomId, String type) {
        TeleTextCommentFragment fragment = new TeleTextCommentFragment();
        fragment.setChatRoomId(chatRoomId);
        fragment.setType(type);
        return fragment;
    }

    public TeleTextCommentFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view, so inflation, binding and init run only on the first call
        // and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teletext_comment, container, false);
            ButterKnife.bind(this, rootView);

            init();
        }
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void init() {
        layout.setStatus(LoadingLayout.Loading);
        // setNestedScrollingEnabled needs API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            if ("0".equals(type)) {
                chatRoom.setNestedScrollingEnabled(true);
            } else {
                chatRoom.setNestedScrollingEnabled(false);
            }
        }

        messageHandler = new TeleTextMessageHandler();
        // Routes incoming text messages to the handler, which posts them to the bus; onDestroy
        // unregisters this same instance.
        AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, messageHandler);

        // getMessage only receives events after this registration, which is undone in onDestroy.
        BusFactory.getBus().register(this);

        list = new ArrayList<>();

        commentRefresh.setDisableContentWhenRefresh(true);
        commentRefresh.setEnableOverScrollBounce(true);
        commentRefresh.setEnableLoadmore(false);
        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With a page loaded, a pull asks for the 10 messages before lastMessage's id and
                // timestamp; with nothing loaded, it clears the list and reconnects from scratch.
                if (lastMessage != null) {
                    conversation.queryMessages(lastMessage.getMessageId(), lastMessage.getTimestamp(), 10, new AVIMMessagesQueryCallback() {
                        @Override
                        public void done(List<AVIMMessage> list, AVIMException e) {
                            if (e == null) {
                                if (list != null && list.size() != 0) {
                                    // Element 0 of the new page becomes the anchor, so each pull
                                    // reaches further back.
                                    lastMessage = list.get(0);
                                    historyMessage = list;
                                    mHandler.sendEmptyMessage(2);
                                }
                            } else {
                                Toasty.error(getContext(), e.getMessage() == null ? "null" : e.getMessage()).show();
                            }
                        }
                    });
                } else {
                    list.clear();
                    connectChatRoom();
                }

                // Runs right after the query is started, not in its callback, so the spinner stops
                // before the page arrives.
                commentRefresh.finishRefresh();
            }
        });


        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                connectChatRoom();
            }
        });

        mAdapter = new TeleTextCommentAdapter(getActivity());
        chatRoom.setAdapter(mAdapter);

        messageOption = new AVIMMessageOption();//生成消息对象

        // The IM client is obtained by the user's nickname, or by a fixed guest name when none is
        // set, so all guests share one client id.
        if (StringUtils.isNotEmpty(MyConfig.nickName)) {
            tom = AVIMClient.getInstance(MyConfig.nickName);//创建一个用户
        } else {
            tom = AVIMClient.getInstance("游客");//创建一个用户
        }

        connectChatRoom();
    }

    /**
     * 连接聊天室
     */
    private void connectChatRoom() {
        // The loading view is set to success before the connection completes; any later failure
        // switches it to the error state through mHandler code 1.
        layout.setStatus(LoadingLayout.Success);
        tom.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    AVIMConversationsQuery query = client.getConversationsQuery();

                    query.whereEqualTo("objectId", chatRoomId);//聊天室id
                    Log.i("roomId","" + chatRoomId);

                    query.findInBackground(new AVIMConversationQueryCallback() {
                        @Override
                        public void done(List<AVIMConversation> list, AVIMException e) {
                            // A null or empty result, which includes a failed query, shows the
                            // reconnect error.
                            if (list != null && !list.isEmpty()) {
                                conversation = list.get(0);//获取指定id的聊天室

                                if (conversation == null) {
                                    //连接聊天室失败
                                    mHandler.sendEmptyMessage(1);
                                    Log.d("@@@", "conversation为空!");
                                } else {
                                    Log.i("@@@", "conversation连接成功！");

                                    conversation.join(new AVIMConversationCallback() {
                                        @Override
                                        public void done(AVIMException e) {
                                            if (e == null) {
                                                Log.i("@@@", "成功加入聊天室！");

                                                //初始化聊天室聊天信息
                                                conversation.queryMessages(10, new AVIMMessagesQueryCallback() {
                                                    @Override
                                                    public void done(List<AVIMMessage> list, AVIMException e) {
                                                        if (list != null && list.size() != 0) {
                                                            lastMessage = list.get(0);
                                                            historyMessage = list;

                                                            mHandler.sendEmptyMessage(2);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // A failed join is only logged, so the view stays in
                                                // the success state with no messages.
                                                Log.e("@@聊天室加入失败", e.getMessage() == null ? "null" : e.getMessage());
                                            }
                                        }
                                    });
                                }
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    });
                } else {
                    Log.e("@@聊天室登录失败", e.getMessage() == null ? "null" : e.getMessage());
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes are 0 to show appended rows, 1 to show the connection error, and 2 to insert
            // the historyMessage page.
            switch (msg.what) {
                case 0: {
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                    chatRoom.setSelection(chatRoom.getBottom());
                }
                break;

                case 1: {
                    layout.setStatus(LoadingLayout.Error);
                    layout.setErrorText("连接失败，点击重连！");
                }
                break;

                case 2: {
                    // This walks the page from first to last and inserts each item, in order, before
                    // the rows already shown.
                    int pos = 0;
                    for (int i = 0; i < historyMessage.size(); i++) {
                        index = historyMessage.get(i);
                        // translateMessage sets the shared fields headIcon, content, nickName and
                        // id, and the bean below reads them. A message that fails to parse is
                        // skipped.
                        translateMessage(index);
                        if (!translated) {
                            continue;
                        }

                        TeleTextMessageBean bean = new TeleTextMessageBean();
                        bean.setLogo(headIcon);
                        bean.setMessage(content);
                        bean.setNickname(nickName);
                        bean.setUsername(id);
                        list.add(pos++, bean);
                    }
                    // Unlike case 0, no scroll is done here.
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    public void sendComment(String comment) {
        // The logged-in user's nickname, head icon and user name travel as message attributes,
        // which translateMessage reads back on receipt.
        msg = new AVIMTextMessage();
        // Kept in a field because the send callback builds the local row from it.
        mComment = comment;
        msg.setText(mComment);//设置消息内容
        messageOption.setPriority(AVIMMessageOption.MessagePriority.Normal);//设定消息的优先级

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("nickName", MyConfig.nickName);
        attributes.put("headIcon", MyConfig.headicon);
        attributes.put("id", MyConfig.userName);
        msg.setAttrs(attributes);

        // Without a found conversation, sending is refused with a toast.
        if (conversation != null) {
            conversation.sendMessage(msg, messageOption, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        Log.i("@@@", "发送成功!");
                        TeleTextMessageBean bean = new TeleTextMessageBean();
                        bean.setLogo(MyConfig.headicon);
                        bean.setMessage(mComment);
                        bean.setNickname(MyConfig.nickName);
                        bean.setUsername(MyConfig.userName);
                        // Only a successful send adds the user's own row; code 0 then redraws and
                        // scrolls.
                        list.add(bean);
                        mHandler.sendEmptyMessage(0);
                    } else {
                        Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        Log.e("@@聊天室发送失败", e == null ? "null" : e.getMessage());
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "出错，与聊天室断开连接！", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.TeleTextEventMessage event) {
        // Reset first, so a null event or message cannot leave an earlier true in place.
        translated = false;
        if (event != null && event.getMsg() != null) {
            translateMessage(event.getMsg());
            if (translated) {
                TeleTextMessageBean bean = new TeleTextMessageBean();
                bean.setLogo(headIcon);
                bean.setMessage(content);
                bean.setNickname(nickName);
                bean.setUsername(id);
                list.add(bean);

                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 解析message
     *
     * @param msg
     */
    private void translateMessage(AVIMMessage msg) {
        // The cast assumes a text message. Any other type throws ClassCastException, which the
        // catch below handles.
        try {
            AVIMTextMessage textMessage = (AVIMTextMessage) msg;
            // A null attribute map throws inside the try block, and the catch marks the message as
            // untranslated.
            if (textMessage.getAttrs().get("headIcon") == null) {
                headIcon = "默认";
            } else {
                headIcon = textMessage.getAttrs().get("headIcon").toString();
            }

            if (textMessage.getAttrs().get("id") == null) {
                id = "未知";
            } else {
                id = textMessage.getAttrs().get("id").toString();
            }

            if (textMessage.getText() == null) {
                content = "";
            } else {
                content = textMessage.getText().toString();
            }

            // Without a nickName, the display name is built by StringUtils.encodePhoneNum from the
            // id, so the id must be parsed first.
            if (textMessage.getAttrs().get("nickName") == null) {
                nickName = StringUtils.encodePhoneNum(id) + "";
            } else {
                nickName = textMessage.getAttrs().get("nickName").toString();
            }

            translated = true;
        } catch (Exception e) {
            Log.e("@@", "出错" + e.getMessage());
            translated = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery, closes the IM client and unregisters the message handler, undoing
        // what init set up.
        BusFactory.getBus().unregister(this);
        tom.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                Log.i("@@", "退出聊天室！");
            }
        });
        AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, messageHandler);

        // rootView is reused, so it is detached from its old parent here.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page start reported to both analytics services is paired with a page end under the
        // same name in onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "图文直播聊天室");
        MobclickAgent.onPageStart("图文直播聊天室");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "图文直播聊天室");
        MobclickAgent.onPageEnd("图文直播聊天室");
        MobclickAgent.onPause(getContext());
    }
}
