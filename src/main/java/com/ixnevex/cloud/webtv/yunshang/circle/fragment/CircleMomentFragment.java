/*
 * Shows the circle moments feed as a paged, pull-to-refresh list of picture, text and video items,
 * and lets the user comment on or reply to an item from an inline edit bar. The first load waits
 * until the view exists and the page is visible. Requests go through CircleMomentPresenter and
 * come back through setContent or an error callback, each of which also ends the refresh
 * animations. Event-bus messages open the edit bar, sync like counts, remove rows, insert local
 * posts and reload after login.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemPictureView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemTextView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemVideoView;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleMomentFragment extends BaseFragment implements CircleMomentContract.CircleMomentView, BaseActivity.InputListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private View view;
    private CircleMomentPresenter mPresenter;
    /**
     * Set once the layout is inflated and bound. lazyLoad requires it, so a visibility change that
     * comes before onCreateView cannot load into unbound views.
     */
    private boolean mIsPrepared;
    private List<CircleHomeBean> mDataList;
    private MultiItemTypeAdapter mAdapter;
    private CircleHomeFragment homeFragment;
    /**
     * Set by loadData so that lazyLoad fetches only once. All later loads come from refresh,
     * load-more, the reload button and login events.
     */
    private boolean mIsInited;
    /**
     * Paging cursor sent with each content request. "0" asks for the first page, and setContent
     * replaces it with the id of the last item received.
     */
    private String lastId = "0";
    /**
     * Blocks a double send. It is cleared when a send starts and set again on every outcome: login
     * failure or error, empty input, and the comment success or error callback.
     */
    private boolean editbarEnable = true;
    /**
     * Holds the latest setUserVisibleHint value so the keyboard callbacks act only on the visible
     * page.
     */
    private boolean isVisibleToUser = false;
    /**
     * The item being commented on, taken from the last CommentEvent. onSend reads it, and
     * commentSuccess edits it in place.
     */
    private CircleHomeBean mBean;
    /**
     * uPos is the index, in mBean's post list, of the comment being replied to. A negative value
     * means the comment is on the item itself.
     */
    private int postion, uPos;
    /**
     * The text of the comment being sent, kept together with date so commentSuccess can build the
     * local post entry without a refetch.
     */
    private String content;
    private LoadingDialog.Builder builder;
    private String date;
    /**
     * Supplied by the parent. It is called from the error mask's reload handler so hot topics are
     * reloaded along with the feed.
     */
    private RefreshHotTopic refreshHotTopic;

    public void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void setRefreshHotTopic(RefreshHotTopic refreshHotTopic) {
        this.refreshHotTopic = refreshHotTopic;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_moment, null);
        ButterKnife.bind(this, view);
        // Marks the views as bound so that lazyLoad may proceed.
        mIsPrepared = true;
        return view;
    }

    /**
     * Stores the parent so that pull-to-refresh can also call its doRefresh.
     */
    public static CircleMomentFragment newInstance(CircleHomeFragment homeFragment) {
        CircleMomentFragment fragment = new CircleMomentFragment();
        fragment.setHomeFragment(homeFragment);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. The presenter must exist before any load. initView must create the
        // adapter before setListener attaches to it. lazyLoad runs last, in case the page is
        // already visible by now.
        mPresenter = new CircleMomentPresenter(this);
        BusFactory.getBus().register(this);
        initView();
        setListener();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            GSYVideoPlayer.releaseAllVideos();
        }
        // editbar is null until ButterKnife binds the view, and the pager can call this method
        // before onCreateView.
        if (editbar != null && editbar.getVisibility() == View.VISIBLE) {
            editbar.clearContent();
            editbar.setVisibility(View.GONE);
        }
    }

    public void lazyLoad() {
        // All three conditions must hold: the page is visible, the views are bound, and nothing
        // has loaded yet. Both onActivityCreated and setUserVisibleHint call this, because either
        // one can happen last.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request goes out, so a second visibility change while it is pending does
        // not start another first load.
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getContent(MyConfig.userName, lastId);
    }

    private void initView() {
        // The loading mask shows first. setContent or an error callback later replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        // One dialog builder serves every send. It is shown when a comment goes out and dismissed
        // in commentSuccess or commentError.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        mDataList = new ArrayList<>();
        editbar.setActivity(getActivity());
        // Only the send path of the edit bar is used here, so the share, collect and comment
        // buttons are hidden.
        editbar.hideShare(true);
        editbar.hideCollect(true);
        editbar.hideComment(true);
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadmore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider);
        decor.setDrawable(drawable);
        recyclerView.addItemDecoration(decor);

        // Later updates change mDataList in place and then call notifyDataSetChanged, rather than
        // giving the adapter a new list.
        mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemPictureView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemTextView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemVideoView(getActivity(), true));

        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Wires every input. It first registers with the host for keyboard callbacks, which requires
     * the host to be a HomeActivity; onDestroy removes that registration.
     */
    private void setListener() {
        ((HomeActivity) getActivity()).addInputListener(this);
        // Reload restarts from the first page and also refreshes hot topics. The button shows a
        // loading label until a result callback resets its text.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                lastId = "0";
                mPresenter.getContent(MyConfig.userName, lastId);
                refreshHotTopic.refresh();
            }
        });

        // Pull-to-refresh also tells the parent to refresh, then resets lastId to "0" so the first
        // page is fetched again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                homeFragment.doRefresh();
                lastId = "0";
                mPresenter.getContent(MyConfig.userName, lastId);
            }
        });

        // Load-more sends the current lastId, so the next page begins after the last item already
        // shown.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getContent(MyConfig.userName, lastId);
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Items marked isLocal are not opened. Any other item opens the detail route with
                // its id as a string, and the navigation is logged.
                if (!mDataList.get(position).isLocal) {
                    Router.build("circle_detail").with("id", mDataList.get(position).getId() + "").go(getContext());
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //消息输入框
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void editClick() {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }

            // Sends only after a login check passes. The text is cleared from the bar right after
            // sending but stays in content for commentSuccess.
            @Override
            public void onSend() {
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    // The reply target depends on uPos. For example, uPos -1 gives
                                    // an empty target, and uPos 2 gives the username of the third
                                    // entry in mBean's post list.
                                    String dstUsername = uPos == -1 ? "" : mBean.getPostList().get(uPos).getUser().getUsername();
                                    builder.show();
                                    // Taken at send time, so the locally built post carries this
                                    // timestamp.
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment(mBean.getId() + "", content, dstUsername);
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(getContext(), "评论不能为空！").show();
                                    editbarEnable = true;
                                }
                            } else {
                                Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", CircleMomentFragment.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            editbarEnable = true;
                        }
                    });
                }
            }
        });

        // Starting a drag hides an open edit bar and discards its text.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState && editbar.getVisibility() == View.VISIBLE) {
                    editbar.clearContent();
                    editbar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Ends both animations, shows the list and moves the cursor. A result with isMore appends to
     * the list. Otherwise the list is rebuilt from this page, with stored local posts merged in.
     */
    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // The cursor comes from the server page before any local posts are merged in. For example,
        // a page with ids 30, 27, 21 sets lastId to "21".
        lastId = beanList.get(beanList.size() - 1).getId() + "";
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            if (Hawk.contains("circle_local")) {
                List<CircleHomeBean> localList = Hawk.get("circle_local");
                // Each stored local post is checked against every id in the page, and any missing
                // post is inserted at index 0. For example, stored 5, 9 with page 9, 8 gives 5, 9,
                // 8. Because each insert goes to the front, several missing posts end up in
                // reverse stored order.
                for (int i = 0; i < localList.size(); i++) {
                    boolean b = false;
                    for (int j = 0; j < beanList.size(); j++) {
                        if (localList.get(i).getId() == beanList.get(j).getId()) {
                            b = true;
                        }
                    }
                    if (!b) {
                        beanList.add(0, localList.get(i));
                    }
                }
                mDataList.addAll(beanList);
            } else {
                mDataList.addAll(beanList);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends both animations and switches the mask to its no-network state, showing the given text.
     */
    @Override
    public void setNetError(String netError) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setNoNetworkText(netError);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    /**
     * Shows the error mask with the error image. Its reload button then refetches from the first
     * page.
     */
    @Override
    public void setError(String error) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.error_content);
    }

    /**
     * Empty results reuse the error state, shown with the empty-content image.
     */
    @Override
    public void setEmpty(String error) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.empty_content);
    }

    /**
     * Only ends the animations and logs the text. The list and the mask stay as they are.
     */
    @Override
    public void setLog(String log) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Log.i("info", log);
    }

    /**
     * Ends the animations and shows the message as a toast, leaving the mask unchanged.
     */
    @Override
    public void showMessage(String message) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Toasty.normal(getContext(), message).show();
    }

    /**
     * Builds the new post locally instead of reloading. For type 0, the post is a comment
     * addressed to the item's author. For any other type, it is a reply addressed to the author of
     * post uPos. The matching row is then replaced, the edit bar is closed, and sending is enabled
     * again.
     */
    @Override
    public void commentSuccess(int postId, String message, int type) {
        Toasty.normal(getContext(), message).show();
        builder.dismiss();
        CircleHomeBean.PostList postBean;
        if (type == 0) {
            postBean = new CircleHomeBean.PostList(date, postId, 1, content, new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false), mBean.getUser());
        } else {
            postBean = new CircleHomeBean.PostList(date, postId, 2, content, new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false), mBean.getPostList().get(uPos).getUser());
        }
        // With four or more previews the new one goes first and the last entry is removed;
        // with fewer it is just added in front. Example: 4 becomes 5 then 4, and the oldest
        // is the one dropped.
        if (mBean.getPostList() != null && mBean.getPostList().size() >= 4) {
            mBean.getPostList().add(0, postBean);
            mBean.getPostList().remove(mBean.getPostList().size() - 1);
        } else if (mBean.getPostList() == null) {
            List<CircleHomeBean.PostList> beanList = new ArrayList<>();
            beanList.add(postBean);
            mBean.setPostList(beanList);
        } else {
            mBean.getPostList().add(0, postBean);
        }
        // The count rises by one even when the preview list stays at four entries, so it counts
        // more than the previews shown.
        mBean.setPostCount(mBean.getPostCount() + 1);
        // The row is found by topic id, since the list may have changed since the comment event.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == mBean.getId()) {
                mDataList.set(i, mBean);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        editbarEnable = true;
    }

    /**
     * Closes the dialog and enables sending again. The typed text was already cleared in onSend,
     * so the user must retype it.
     */
    @Override
    public void commentError(String error) {
        builder.dismiss();
        Toasty.normal(getContext(), error).show();
        editbarEnable = true;
    }

    /**
     * Opens the edit bar for the item in the event. A negative uPos gives a plain comment hint;
     * any other value puts the nickname of that post's author in the hint. The stored mBean and
     * uPos are what onSend and commentSuccess use later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            ((HomeActivity) getActivity()).setTabbarVisibility();
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(getActivity());
            mBean = event.getBean();
            postion = event.getPostion();
            uPos = event.getuPos();
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }
        }
    }

    /**
     * Type 1 marks each row with the event's topic id as liked and adds one to its count. Any
     * other type unmarks it and subtracts one. For example, a count of 7 with type 1 becomes 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        if (event != null) {
            int topicId = event.getTopicId();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId() == topicId) {
                    if (event.getType() == 1) {
                        mDataList.get(i).setLove(true);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount() + 1);
                    } else {
                        mDataList.get(i).setLove(false);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount() - 1);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After a login event, the feed is fetched again from the first page with the current
     * MyConfig.userName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            lastId = "0";
            mPresenter.getContent(MyConfig.userName, lastId);
        }
    }

    /**
     * Only type 1 scrolls the list to the top; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Event.backToTopEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Removes the rows whose id matches the event's topic id, then refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        if (event != null && mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId() == event.getTopicId()) {
                    mDataList.remove(i);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Puts the event's post at the top without a fetch. The next first-page load keeps it only if
     * it is also stored under circle_local, because setContent clears the list first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleLocalAdd(Event.circleLocalAdd event) {
        if (event != null) {
            mDataList.add(0, event.getBean());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes the bus registration made in onActivityCreated and the input listener added in
     * setListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        ((HomeActivity) getActivity()).removeInputListener(this);
    }

    /**
     * Implemented by the parent to reload hot topics when the feed is reloaded from the error
     * mask.
     */
    public interface RefreshHotTopic {
        void refresh();
    }

    /**
     * Only the visible page moves focus to the edit bar. Hidden pages ignore the host's keyboard
     * callbacks.
     */
    @Override
    public void showkeyboard() {
        if (isVisibleToUser)
            editbar.getEditText().requestFocus();
    }

    @Override
    public void hideKeyboard() {
        if (isVisibleToUser)
            editbar.getEditText().clearFocus();
    }

}
