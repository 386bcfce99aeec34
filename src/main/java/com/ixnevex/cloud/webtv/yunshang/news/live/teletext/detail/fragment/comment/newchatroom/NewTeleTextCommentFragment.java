/*
 * Shows a live chat room for a text-and-picture broadcast as a fragment page. It joins a room
 * through NewChatRoomUtil, lists incoming messages and sends the user's comments. Connection
 * callbacks only push work to a main-looper handler: code 0 drains a concurrent message queue into
 * the adapter list, code 1 shows the error state, and code 2 clears the list after a connect.
 * Joining always goes through configureChatRoom, which checks login and sets the identity before
 * join. This runs at start, on reload and on a login event. A floating icon marks unread messages
 * while the list is not at its bottom.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.roomutil.ChatRoomConnectListener;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.roomutil.NewChatRoomUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 聊天室
 */
public class NewTeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {

    @BindView(R.id.newmessage)
    ImageView newmessage;
    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.chat_room)
    RecyclerView chatRoom;
    private MultiItemTypeAdapter<TeleTextMessageBean> mAdapter;
    /**
     * The rows shown in the chat. They are only changed on the main thread, by init and by
     * MyHandler.
     */
    private List<TeleTextMessageBean> list;
    private String chatRoomId;
    private NewChatRoomUtil newChatRoomUtil;
    /**
     * Tied to the main looper, so every connection callback ends up touching views on the UI
     * thread, whatever thread it was called from.
     */
    private Handler mHandler = new MyHandler(this, Looper.getMainLooper());
    /**
     * Buffers messages between the chat callback and the handler. A concurrent queue lets offer
     * and poll run on different threads. It is created in initChatRoom and is null before that.
     */
    private ConcurrentLinkedQueue<TeleTextMessageBean> queue;
    @BindView(R.id.layout)
    LoadingLayout layout;
    /**
     * Compared with "0" in init to decide whether the list takes part in nested scrolling.
     */
    private String type;

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The room id and type are set on fields here, before the view is created. They are read later
     * in init and configureChatRoom.
     */
    public static NewTeleTextCommentFragment newInstance(String chatRoomId, String type) {
        NewTeleTextCommentFragment teletextCommentFragment = new NewTeleTextCommentFragment();
        teletextCommentFragment.setChatRoomId(chatRoomId);
        teletextCommentFragment.setType(type);
        return teletextCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused on later calls, so binding, bus registration and init happen once per
        // fragment instance. onDestroy unregisters the fragment and detaches the view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.newfragment_teletext_comment, container, false);
            ButterKnife.bind(this, rootView);
            BusFactory.getBus().register(this);
            init();
        }
        return rootView;
    }

    private void init() {
        layout.setStatus(LoadingLayout.Loading);
        // setNestedScrollingEnabled is only called on API 21 and up. Type "0" enables nested
        // scrolling; any other value, including null, disables it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if ("0".equals(type)) {
                chatRoom.setNestedScrollingEnabled(true);
            } else {
                chatRoom.setNestedScrollingEnabled(false);
            }
        }
        chatRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        commentRefresh.setDisableContentWhenRefresh(true);
        commentRefresh.setEnableOverScrollBounce(true);
        commentRefresh.setEnableLoadmore(false);
        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Pull-to-refresh loads nothing. It only ends the refresh animation after 1500 ms, because
        // messages arrive only through the room connection.
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentRefresh.finishRefresh();
                    }
                }, 1500);
            }
        });
        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows loading first. The final success or error status is then set by handler
                // code 2 or 1.
                layout.setStatus(LoadingLayout.Loading);
                if (newChatRoomUtil.isJoin()) { //已加入直接重连
                    newChatRoomUtil.reconnect();
                } else { //重新configure
                    configureChatRoom();
                }
            }
        });
        newmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewMessage(View.GONE);
                // Jumps to the last row, which holds the newest message.
                chatRoom.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        chatRoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the indicator once scrolling stops at the bottom, that is, when the list
                // cannot scroll further down (direction 1).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!chatRoom.canScrollVertically(1)) {
                        setNewMessage(View.GONE);
                    }
                }
            }
        });
        mAdapter = new MultiItemTypeAdapter<>(getContext(), list);
        mAdapter.addItemViewDelegate(new ChatRoomMyView(getContext()));
        mAdapter.addItemViewDelegate(new ChatRoomOtherView(getContext()));
        chatRoom.setAdapter(mAdapter);
        // Must follow the adapter setup: initChatRoom ends in a join whose callbacks lead to
        // writes on list and mAdapter.
        initChatRoom();
    }

    private void initChatRoom() {
        queue = new ConcurrentLinkedQueue<>();
        newChatRoomUtil = new NewChatRoomUtil();
        // The three callbacks only touch the queue and post message codes. All view work happens
        // later in MyHandler on the main thread.
        newChatRoomUtil.setConnectListener(new ChatRoomConnectListener() {
            @Override
            public void connect() {
                // On connect, stale queued messages are dropped and code 2 empties the list, so
                // the room is shown afresh for this connection.
                queue.clear();
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void message(TeleTextMessageBean bean) {
                // Queue first, then signal. One drain may consume the messages of several signals;
                // later signals then find the queue empty and do nothing.
                queue.offer(bean);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void connectFail() {
                mHandler.sendEmptyMessage(1);
            }
        });
        configureChatRoom();
    }

    private void configureChatRoom() {
        // Login decides the identity sent on join. A signed-in user sends name, nickname and
        // avatar from MyConfig; otherwise a fixed guest name is sent with an empty logo. The room
        // id is set in both cases before join.
        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    newChatRoomUtil.setUserName(MyConfig.userName);
                    newChatRoomUtil.setNickName(MyConfig.nickName);
                    newChatRoomUtil.setLogo(MyConfig.headicon);
                    newChatRoomUtil.setRid(chatRoomId);
                } else {
                    newChatRoomUtil.setUserName("游客");
                    newChatRoomUtil.setNickName("游客");
                    newChatRoomUtil.setLogo("");
                    newChatRoomUtil.setRid(chatRoomId);
                }
                newChatRoomUtil.join();
            }

            @Override
            public void error(String msg) {
                // A failed login check shows the error status through code 1, the same path as a
                // failed connection.
                Toasty.error(getActivity(), "网络错误").show();
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void sendComment(String content) {
        // Shows a toast when the chat util does not exist yet or send returns false. The content
        // is not kept for a retry.
        if (newChatRoomUtil == null || !newChatRoomUtil.send(content)) {
            Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logined(Event.LoginMessage event) {
        //当登录成功时，连接房间
        if (event != null && event.isLogin()) {
            // Cancels pending drain and status messages from the old session before closing it and
            // joining again with the new identity.
            mHandler.removeCallbacksAndMessages(null);
            layout.setStatus(LoadingLayout.Loading);
            newChatRoomUtil.close();
            configureChatRoom();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed before close, so no queued code runs against a
        // closed session. The view is detached from its parent because rootView is kept across
        // onCreateView calls.
        mHandler.removeCallbacksAndMessages(null);
        newChatRoomUtil.close();
        BusFactory.getBus().unregister(this);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Static, and holds the fragment through a weak reference, so pending messages do not keep the
     * fragment alive. Each message is dropped if the fragment is gone or its activity is missing
     * or finishing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NewTeleTextCommentFragment> mActivity;

        public MyHandler(NewTeleTextCommentFragment activity, Looper looper) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewTeleTextCommentFragment tel = mActivity.get();
            if (tel == null || tel.getActivity() == null || tel.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (!tel.queue.isEmpty()) {
                        //判断是否是最底部
                        boolean isbotton = !tel.chatRoom.canScrollVertically(1);
                        while (!tel.queue.isEmpty()) {
                            TeleTextMessageBean bean = tel.queue.poll();
                            tel.list.add(bean);
                            // A message from the current user forces the scroll even when the
                            // reader was further up. Example: the reader has scrolled up and one
                            // drain brings two messages from others and one from the user. All
                            // three rows are added, the list jumps to the end and the icon stays
                            // hidden.
                            if (bean.getUsername().equalsIgnoreCase(MyConfig.userName)) {
                                isbotton = true;
                            }
                            // Reports the adapter's last position as inserted, once for each
                            // polled message.
                            tel.mAdapter.notifyItemInserted(tel.mAdapter.getItemCount() - 1);
                        }
                        if (isbotton) {
                            tel.setNewMessage(View.GONE);
                            tel.chatRoom.scrollToPosition(tel.mAdapter.getItemCount() - 1);
                        } else {
                            // The new-message icon stays visible until the user taps it or scrolls
                            // to the bottom.
                            tel.setNewMessage(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    tel.layout.setStatus(LoadingLayout.Error);
                    tel.layout.setErrorText("连接失败，点击重连！");
                    break;
                case 2:
                    // Empties everything with one notifyDataSetChanged rather than per-row
                    // removals, then switches the loading layout to its content.
                    tel.list.clear();
                    tel.setNewMessage(View.GONE);
                    tel.mAdapter.notifyDataSetChanged();
                    tel.layout.setStatus(LoadingLayout.Success);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics services get start calls here and matching end calls in onPause, using
        // the same page name.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "图文直播聊天室");
        MobclickAgent.onPageStart("图文直播聊天室"); //统计页面
        MobclickAgent.onResume(getContext()); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "图文直播聊天室");
        MobclickAgent.onPageEnd("图文直播聊天室");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Calls setVisibility only when the state actually changes, since every drain in case 0 calls
     * this.
     */
    private void setNewMessage(int visibility) {
        if (newmessage.getVisibility() != visibility) {
            newmessage.setVisibility(visibility);
        }
    }
}
