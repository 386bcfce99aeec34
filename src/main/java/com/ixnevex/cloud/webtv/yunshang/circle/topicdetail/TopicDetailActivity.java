/*
 * Shows one circle topic: a collapsing header with the topic's name, cover and description, above
 * a paged list of posts. Loading is a two-step chain through the presenter. getBaseInfo fills the
 * header via setBase, which resets the paging cursor lastId and requests the first page. Each page
 * arrives in setDatas, which either replaces or extends mDataList. Commenting starts with an
 * event-bus CommentEvent that stores the target post, its list index and the reply target in
 * mBean, postion and uPos. onSend reads those fields, and commentSuccess uses them again to patch
 * that post in place. Other bus events update like counts, drop posts or reload everything after
 * login.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemPictureView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemTextView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemVideoView;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.SingleChoiceDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router under "circle_topic"; the caller passes the topic id as the "id"
 * string extra, and every presenter request in this screen uses that id.
 */
@Route("circle_topic")
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.TopicDetailView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.join_num)
    TextView joinNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The RecyclerView is given emptyWrapper, not mAdapter, so list refreshes go through the
     * wrapper, which switches between the empty layout and the posts.
     */
    private MultiItemTypeAdapter mAdapter;
    private EmptyWrapper emptyWrapper;
    private List<CircleHomeBean> mDataList;
    /**
     * lastId is the id of the last post of the most recent non-empty page and is sent with every
     * load-more request; "0" requests the first page. Example: a page ending with post id 57 makes
     * the next call getDatas(tagId, "57").
     */
    private String tagId, lastId = "0";
    private TopicDetailPresenter mPresenter;
    /**
     * Captured when a comment is sent so that commentSuccess, which runs after the request
     * returns, can build the local comment with the same text and time.
     */
    private String content, date;
    /**
     * postion is the index in mDataList of the post being commented on; uPos is the index, inside
     * that post's postList, of the comment being replied to, or negative for a plain comment.
     */
    private int postion, uPos;
    /**
     * The post from the latest CommentEvent; it is edited after a successful send and written back
     * into mDataList at the row with its topic id.
     */
    private CircleHomeBean mBean;
    /**
     * The header's last known state, kept so title, icon and status-bar styling are applied once
     * per transition instead of on every scroll offset.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,

        COLLAPSED,

        INTERNEDIATE
    }

    private CollapsingToolbarLayoutState state;
    /**
     * Guards against double sends: onSend clears it, and every exit path sets it back (empty text,
     * not logged in, login-check error, commentSuccess, commentError).
     */
    private boolean editbarEnable = true;
    /**
     * Set by setBase; the collapsed toolbar title is built from its name.
     */
    private CircleHomeBean.TagList mTagBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic);
        // On M and above, the status bar is made transparent and content is laid out behind it so
        // the cover reaches the top of the screen; older versions fall back to the
        // translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come before initView and setListener, which use the bound views; tagId must
        // be read before the first request below.
        ButterKnife.bind(this);
        mPresenter = new TopicDetailPresenter(this);
        tagId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // Starts the load chain; the Loading mask set in initView stays until setDatas or one of
        // the error callbacks replaces it.
        mPresenter.getBaseInfo(tagId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only run
        // while the activity exists.
        BusFactory.getBus().register(this);
        editbar.hideShare(true);
        editbar.hideComment(true);
        editbar.hideCollect(true);
        toolbar.inflateMenu(R.menu.circle_topic_menu);
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadmore(true);
        // The toolbar starts with no title; the collapsing layout sets or clears the title itself
        // on each header state change.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarLayout.setFocusable(false);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(divider);
        // The adapter holds mDataList by reference, so later edits to that list followed by a
        // notify call show up without building a new adapter. Each delegate picks how a post is
        // drawn.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemPictureView(this, true));
        mAdapter.addItemViewDelegate(new ItemTextView(this, true));
        mAdapter.addItemViewDelegate(new ItemVideoView(this, true));
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_circle_content_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        // Reload restarts the whole chain from base info; the button text set here is replaced by
        // the callbacks that finish the load.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getBaseInfo(tagId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh also restarts from base info, and setBase then resets lastId to
                // "0", so a refresh always starts paging over.
                mPresenter.getBaseInfo(tagId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getDatas(tagId, lastId);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes mDataList directly and opens the post detail with the
                // post id as a string.
                Router.build("circle_detail").with("id", "" + mDataList.get(position).getId()).go(TopicDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, and a magnitude at or above the total
                // scroll range means fully collapsed. Anything in between is intermediate.
                // Example: with a range of 300, an offset of -300 is collapsed and -120 is
                // intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        // When expanded, the title TextView in the header shows the name, so the
                        // collapsing title is cleared. The white expanded text, the light back
                        // icon and the transparent status bar sit over the cover image.
                        toolbarLayout.setTitle("");
                        toolbarLayout.setExpandedTitleTextColor(ContextCompat.getColorStateList(TopicDetailActivity.this, R.color.white));
                        toolbar.setNavigationIcon(R.drawable.small_video_back_btn);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window window = getWindow();
                            window.setStatusBarColor(Color.TRANSPARENT);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // When collapsed, the topic name wrapped in # becomes the toolbar title in
                        // dark text, and the status bar turns white with the light-status-bar flag
                        // so its icons draw dark.
                        toolbarLayout.setTitle("#" + mTagBean.getName() + "#");
                        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(TopicDetailActivity.this, R.color.global_black_lv1));
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        toolbar.setNavigationIcon(R.drawable.btn_back_default);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.WHITE);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The intermediate state only clears the title; the icon and status bar
                        // keep whatever the previous state set.
                        toolbarLayout.setTitle("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {

            @Override
            public void onSend() {
                if (editbarEnable) {
                    editbarEnable = false;
                    // The login check is asynchronous; editbarEnable stays false until one of its
                    // branches or the comment callbacks restore it.
                    LoginUtils.checkLogin(TopicDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    String dstUsername;
                                    // uPos of -1 sends a plain comment with an empty recipient;
                                    // otherwise the reply is addressed to the username of the
                                    // author of comment uPos in the stored post.
                                    if (uPos == -1) {
                                        dstUsername = "";
                                    } else {
                                        dstUsername = mBean.getPostList().get(uPos).getUser().getUsername();
                                    }
                                    // The time is taken before the request so the locally inserted
                                    // comment shows when it was sent.
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment("" + mBean.getId(), content, dstUsername);
                                    // The box is cleared as soon as the request is dispatched; the
                                    // text survives in content for commentSuccess.
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(TopicDetailActivity.this, "评论不能为空！").show();
                                    editbarEnable = true;
                                }
                            } else {
                                Toasty.normal(TopicDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", TopicDetailActivity.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            editbarEnable = true;
                        }
                    });
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the edit bar and discards any unsent text.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.clearContent();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
        // A double click on the toolbar scrolls the list back to its first item.
        toolbar.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void backToContentTop() {
                recyclerView.scrollToPosition(0);
            }
        }));
    }

    @Override
    public void setDatas(List<CircleHomeBean> beanList, boolean isMore) {
        // Any delivered page hides the loading mask and restores the retry text changed by
        // onReload.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The cursor advances only on a non-empty page, so an empty load-more keeps the previous
        // cursor.
        if (beanList != null && beanList.size() > 0) {
            lastId = "" + beanList.get(beanList.size() - 1).getId();
        }
        // isMore appends to the current list. Otherwise the list is replaced, and load-more is
        // enabled only when the first page has posts.
        if (isMore) {
            refresh.finishLoadmore();
            mDataList.addAll(beanList);
        } else {
            if (beanList != null && beanList.size() > 0) {
                refresh.setEnableLoadmore(true);
            } else {
                refresh.setEnableLoadmore(false);
            }
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        // Notifies through the wrapper so it can switch between the empty layout and the list.
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setBase(CircleHomeBean.TagList bean) {
        // Renders the header, then resets the cursor and requests the first page; this is the
        // second step of every full load.
        mTagBean = bean;
        title.setText("#" + mTagBean.getName() + "#");
        Glide.with(this).load(mTagBean.getPic()).into(cover);
        // The description view is hidden when empty so no blank gap is left under the title.
        if (StringUtils.isNotEmpty(mTagBean.getDesc())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mTagBean.getDesc());
        } else {
            summary.setVisibility(View.GONE);
        }
        lastId = "0";
        mPresenter.getDatas(tagId, lastId);
    }

    @Override
    public void setNetError(String msg) {
        // Error callbacks may answer the initial load, a refresh or a load-more, so both refresh
        // indicators are stopped before the mask changes.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setLog(String msg) {
        // Only ends a pending load-more and logs; the mask and the list are left as they are.
        refresh.finishLoadmore();
        Log.i("info", msg);
    }

    @Override
    public void showMessage(String msg) {
        // Ends a pending load-more and shows the message as a toast without changing the mask.
        refresh.finishLoadmore();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void setBaseError(String msg) {
        // Stops a pending pull-to-refresh and changes the mask.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void commentSuccess(int postId, String msg, int code) {
        Toasty.normal(this, msg).show();
        CircleHomeBean.PostList postBean;
        // Code 0 builds a comment (type 1) whose target user is the post author; any other code
        // builds one with type 2 whose target user is the author of comment uPos. Both use the
        // current user's profile from MyConfig and the text and time captured in onSend.
        if (code == 0) {
            postBean = new CircleHomeBean.PostList(date, postId, 1, content,
                    new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false), mBean.getUser());

        } else {
            postBean = new CircleHomeBean.PostList(date, postId, 2, content,
                    new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false),
                    mBean.getPostList().get(uPos).getUser());
        }
        // With 4 or more preview comments, the new one goes in front and the last one is removed.
        // Example: [a,b,c,d] becomes [n,a,b,c,d], then removing the last gives [n,a,b,c].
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
        // The comment count is bumped locally and the post is written back at the row of its topic
        // id (the list may have changed since the comment event), so the list updates without a
        // reload.
        mBean.setPostCount(mBean.getPostCount() + 1);
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == mBean.getId()) {
                mDataList.set(i, mBean);
                break;
            }
        }
        emptyWrapper.notifyDataSetChanged();
        // Closes the edit bar and re-enables sending for the next comment.
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        editbarEnable = true;
    }

    @Override
    public void commentError(String msg) {
        Toasty.normal(this, msg).show();
        editbarEnable = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and releases any video players started from the list items.
        BusFactory.getBus().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
    }


    /**
     * Must arrive before onSend, which together with commentSuccess reads the mBean, postion and
     * uPos stored here. Opens the edit bar, and for a reply the hint shows the nickname of the
     * comment's author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            mBean = event.getBean();
            postion = event.getPostion();
            uPos = event.getuPos();
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(this);
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }
        }
    }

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
            emptyWrapper.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            mPresenter.getBaseInfo(tagId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        if (event != null) {
            if (mDataList != null) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == event.getTopicId()) {
                        mDataList.remove(i);
                        emptyWrapper.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a full-screen video if one is showing and consumes the key. Otherwise
        // it finishes the activity and still passes the key to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Starts page tracking for both analytics services, resumes video playback and the action
        // log; onPause ends each of these in the same order.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子话题");
        MobclickAgent.onPageStart("圈子话题");
        MobclickAgent.onResume(this);
        GSYVideoManager.onResume();
        ActionLogUtils.getInstance().onResume(this, "circleTopic");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子话题");
        MobclickAgent.onPageEnd("圈子话题");
        MobclickAgent.onPause(this);
        GSYVideoManager.onPause();
        ActionLogUtils.getInstance().onPause(this, "circleTopic");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu as the toolbar, which holds the add_circle item handled below.
        getMenuInflater().inflate(R.menu.circle_topic_menu, menu);
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.add_circle) {
            // Shows a two-choice dialog. Choice 0 sends type 3 and choice 1 sends type 4, together
            // with the topic id, through the intercepting router to "circle_add".
            new SingleChoiceDialog.Builder(this).setTitle("类型", R.color.global_gray_lv2).addList(new String[]{"图文", "视频"}).setCancelTextColor(R.color.global_base).setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                @Override
                public void OnItemClick(String title, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", tagId);
                    switch (position) {
                        case 0:
                            bundle.putInt("type", 3);
                            break;
                        case 1:
                            bundle.putInt("type", 4);
                            break;
                    }
                    RouterManager.intercepterRouter("circle_add", bundle, -1, TopicDetailActivity.this);
                }
            }).show();
        }
        return super.onOptionsItemSelected(item);
    }
}
