/*
 * Shows the user's chat conversations in a list and opens one when it is tapped, after asking the
 * server whether messaging is allowed. Loading is lazy: onCreateView marks the views as prepared
 * and setUserVisibleHint triggers a load, but loadData runs only when the fragment is visible,
 * prepared and not yet loaded, and it opens the chat client first if none exists. EventBus events
 * received between registration in onCreateView and unregistration in onDestroyView rebuild the
 * list from the conversation cache, delete a long-pressed conversation, or start the permission
 * check for a tapped one.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChatMessageFragment extends BaseFragment {
    /**
     * These are the views and adapter the code works with; onCreateView looks them up by id rather
     * than using the bound fields below.
     */
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;
    protected LCIMCommonListAdapter<AVIMConversation> itemAdapter;
    @BindView(R.id.fragment_conversation_srl_view)
    RecyclerView mConversationSrlView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;

    /**
     * mIsPrepared becomes true once the views and adapter exist. mIsInited makes loadData run once
     * per view and is reset in onDestroyView, so a recreated view loads again.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcim_conversation_list_fragment, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_conversation_srl_pullrefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_conversation_srl_view);
        // Pull-to-refresh is turned off; the list changes only through events and loadData.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this.getContext(), R.color.global_gray_lv3)));
        // The adapter builds an LCIMConversationItemHolder row for each AVIMConversation in its
        // data list.
        itemAdapter = new LCIMCommonListAdapter<>(LCIMConversationItemHolder.class);
        recyclerView.setAdapter(itemAdapter);
        // Registered here and unregistered in onDestroyView, so the onEvent methods are called
        // only while the view exists.
        EventBus.getDefault().register(this);
        // lazyLoad is called here as well because setUserVisibleHint may have fired before the
        // views existed, while mIsPrepared was still false.
        mIsPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the flag lets the next onCreateView load the list for the new view.
        mIsInited = false;
    }

    /**
     * 重新刷新会话列表
     *
     * @param messageEvent
     */
    public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
        updateConversationList();
    }

    /**
     * A long press removes the conversation from the local cache only, then rebuilds the list from
     * what remains.
     */
    public void onEvent(LCIMConversationItemLongClickEvent clickEvent) {
        if (null != clickEvent.conversation) {
            String conversationId = clickEvent.conversation.getConversationId();
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            updateConversationList();
        }
    }

    public void onEvent(LCIMClickMessageEvent clickMessageEvent) {
        if (null != clickMessageEvent.conversation) {
            // Picks the member who is not the current user. If several qualify the last one wins,
            // and if none does the empty name is sent.
            String dstusername = "";
            for (int i = 0; i < clickMessageEvent.conversation.getMembers().size(); i++) {
                if (!clickMessageEvent.conversation.getMembers().get(i).equals(MyConfig.userName)) {
                    dstusername = clickMessageEvent.conversation.getMembers().get(i);
                }
            }
            // Same request scheme as the other API calls: timestamped URL, per-request key, and an
            // encrypted body asking whether the current user may message dstusername.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String timestamp = df.format(new Date());
            String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
            String url = "http://societyapi.example/api?timestamp=" + timestamp;
            OkHttpUtils.postByte()
                    .url(url)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .content(DESedeUtil.encryptMode(key, "siteId=130" + "&method=mailPermit" + "&username=" + MyConfig.userName + "&dstUsername=" + dstusername))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), key) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("error_http", "" + e.getMessage());
                            // On a network failure the user sees a toast, and the conversation is
                            // not opened.
                            Toasty.normal(getContext(), "网络异常，稍后再试！").show();
                        }

                        @Override
                        public void onResponse(JsonShieldResult response, int id) {
                            // The reply may arrive after the fragment has detached; with no
                            // context there is nothing to show, so the result is dropped.
                            if (getContext() == null) {
                                return;
                            }
                            if (response.getCode() == 200) {
                                // The checks run in order: being blocked by the other user comes
                                // before being gagged, and the conversation opens only when
                                // neither flag is set.
                                if (response.getData().isDefriend()) {
                                    Toasty.normal(getContext(), "对不起，对方拒绝和你聊天！").show();
                                } else {
                                    if (response.getData().isGag()) {
                                        Toasty.normal(getContext(), "对不起，管理员禁言了你！").show();
                                    } else {
                                        try {
                                            // The conversation screen is started by an implicit
                                            // intent limited to this app's package and carrying
                                            // the conversation id. If no activity handles the
                                            // action, the exception is only logged.
                                            Intent intent = new Intent();
                                            intent.setPackage(getContext().getPackageName());
                                            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.putExtra(LCIMConstants.CONVERSATION_ID, clickMessageEvent.conversation.getConversationId());
                                            getContext().startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                                        }
                                    }
                                }
                            } else {
                                // Any code other than 200 is shown as a parse error toast.
                                Toasty.normal(getContext(), "解析异常，稍后再试！").show();
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the whole list from the cache's sorted conversation ids, fetching each conversation
     * object from the current chat client, then redraws every row. For example, cached ids a and b
     * give two rows in that order. An empty cache gives an empty list without touching the client.
     */
    private void updateConversationList() {
        List<String> convIdList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        List<AVIMConversation> conversationList = new ArrayList<>();
        for (String convId : convIdList) {
            conversationList.add(LCChatKit.getInstance().getClient().getConversation(convId));
        }
        itemAdapter.setDataList(conversationList);
        itemAdapter.notifyDataSetChanged();
    }

    public void onEvent(LCIMOfflineMessageCountChangeEvent updateEvent) {
        updateConversationList();
    }


    public static ChatMessageFragment newInstance() {
        ChatMessageFragment fragment = new ChatMessageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility alone does not load anything; lazyLoad also checks that the views exist and
        // the list has not been loaded yet.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        // All three conditions are needed: visible to the user, views created, and not yet loaded
        // for this view.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the possibly asynchronous open, so another lazyLoad during it does not start
        // a second load. It stays true even if opening fails.
        mIsInited = true;

        // Without a client, the chat client is opened for the current user name first and the list
        // is filled in its callback. On failure a toast is shown and the list stays empty.
        if (LCChatKit.getInstance().getClient() == null) {
            LCChatKit.getInstance().open(MyConfig.userName, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (null == e) {
                        updateConversationList();
                        Log.e("AVIMClient", avimClient.getClientId());
                    } else {
                        showToast("服务器异常", 2);
                        Log.e("AVIMClient", e.toString());
                    }
                }
            });
        } else {
            // The client is already open, so the list is built at once.
            updateConversationList();
        }
    }
}
