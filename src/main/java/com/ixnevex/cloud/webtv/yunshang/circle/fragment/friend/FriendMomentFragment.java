/*
 * Shows the signed-in user's friend feed of circle posts, with a horizontal row of recommended
 * users as the list header, pull-to-refresh, paging by last post id, follow toggling and inline
 * commenting. Loading starts once the view is bound and the fragment is visible. It checks login,
 * then asks the presenter for recommended users. The setRecFriends or setRecError callback then
 * requests the first content page, which arrives in setContent. EventBus messages open the edit
 * bar for a comment, update like counts, drop deleted posts and react to login changes. The
 * attached adapter switches between the header wrapper and the bare adapter, which changes how
 * item positions map to mDataList.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendMomentFragment extends BaseFragment implements FriendMomentContract.FriendView, BaseActivity.InputListener {
    /**
     * Status overlay that switches between Loading, Success, Empty, Error and No_Network. Its
     * reload button restarts the whole load chain.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.editbar)
    EditBar editbar;
    /**
     * Created in onActivityCreated. All requests go through it, and results come back through the
     * FriendView methods of this fragment.
     */
    private FriendMomentPresenter mPresenter;
    /**
     * Wraps mAdapter and adds recRecycleview as its header row. setRecFriends attaches it; the
     * logged-out path and setRecError replace it with the bare mAdapter.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private MultiItemTypeAdapter mAdapter;
    /**
     * Backing list of feed posts shared with mAdapter. setContent replaces it for a first page and
     * appends to it for a further page.
     */
    private List<CircleHomeBean> mDataList;
    /**
     * Progress dialog shown while a comment is being submitted. commentSuccess and commentError
     * dismiss it.
     */
    private LoadingDialog.Builder builder;
    /**
     * Set by loadData so that lazyLoad fetches only once, however often visibility changes.
     */
    private boolean mIsInited;
    /**
     * Set in onCreateView once the views are bound, so lazyLoad never touches unbound views.
     */
    private boolean mIsPrepared;
    private View view;
    /**
     * Guards against sending twice. onSend clears it, and every end path of a send sets it back to
     * true: empty text, not logged in, login error, commentSuccess and commentError.
     */
    private boolean editbarEnable = true;
    /**
     * Index, within mBean's comment list, of the comment being replied to. A negative value means
     * the reply targets the post itself.
     */
    private int uPos;
    private int postion;
    /**
     * content and date are captured when a comment is sent, so that commentSuccess can build the
     * local copy of that comment.
     */
    private String content;
    private String date;
    /**
     * The post being commented on. commentMessage sets it from the CommentEvent.
     */
    private CircleHomeBean mBean;
    private boolean isVisibleToUser = false;//从左到右滑动置tab时，主动调用本页面时，不让其弹出软键盘
    /**
     * Backing list of recommended users shared with recAdapter. followSuccess and unFollowSuccess
     * update entries in place.
     */
    private List<CircleHomeBean.User> recList;
    private CommonAdapter recAdapter;
    private RecyclerView recRecycleview;
    /**
     * Paging cursor holding the id of the last loaded post. "0" asks for the first page; refresh,
     * reload and logout reset it.
     */
    private String lastId = "0";


    public static FriendMomentFragment newInstance() {
        FriendMomentFragment fragment = new FriendMomentFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then binds the annotated fields, and mIsPrepared
        // records that the views exist.
        view = inflater.inflate(R.layout.fragment_friend_moment, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: the presenter must exist before lazyLoad can reach loadData, and the
        // views must be set up before the listeners that reference them.
        super.onActivityCreated(savedInstanceState);
        mPresenter = new FriendMomentPresenter(this);
        BusFactory.getBus().register(this);
        initView();
        setListener();
        // Covers the case where the fragment was already visible before its views were ready,
        // because setUserVisibleHint could not load at that point.
        lazyLoad();
    }

    public void lazyLoad() {
        // Loads only when all three hold: visible to the user, views bound, and not yet loaded.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the asynchronous login check, so that visibility changes arriving meanwhile
        // do not start a second load.
        mIsInited = true;
        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    mPresenter.getRecFriends();
                } else if (!isLogin) {
                    loadMask.setStatus(LoadingLayout.Empty);
                    loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                    loadMask.setEmptyText("尚未登录，快去登录吧！");
                    refresh.finishRefresh();
                    // Attaching the bare adapter removes the recommended-users header while logged
                    // out.
                    recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void error(String message) {
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText(message);
                refresh.finishRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before onCreateView, which is why editbar is null-checked and lazyLoad
        // waits for mIsPrepared. When the fragment is hidden, all video players are released.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            GSYVideoPlayer.releaseAllVideos();
        }
        // Any change of visibility closes an open edit bar and discards its text.
        if (editbar != null && editbar.getVisibility() == View.VISIBLE) {
            editbar.clearContent();
            editbar.setVisibility(View.GONE);
        }
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // The dialog cannot be closed by touching outside it, but it can still be cancelled.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);


        recList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // Share, comment and collect are hidden so the edit bar works only as a text input with a
        // send action.
        editbar.hideShare(true);
        editbar.hideComment(true);
        editbar.hideCollect(true);

        //设置支持上拉加载
        refresh.setEnableLoadmore(true);
        //设置header
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        //设置 Footer
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        //初始化推荐朋友
        recRecycleview = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.friend_moment_headview, null);
        // The header list scrolls horizontally, unlike the vertical feed below it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recRecycleview.setLayoutManager(linearLayoutManager);

        recRecycleview.setAdapter(recAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_circle_rec_friend, recList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, final int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                TextView nickname = holder.getView(R.id.nickName);
                final ImageView followBtn = holder.getView(R.id.follow_btn);

                // Loads through the application context, so the request follows the application's
                // lifecycle rather than the fragment's. A default head image is shown while
                // loading and on failure.
                Glide.with(getActivity().getApplicationContext()).load(user.getLogo()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default).transform(new GlideCircleTransform(getContext()))).into(headIcon);

                nickname.setText(user.getNickName());
                if (user.isFollow()) {
                    followBtn.setImageResource(R.drawable.circle_home_follow_on);
                } else {
                    followBtn.setImageResource(R.drawable.circle_home_follow_off);
                }

                // Re-enabled on every bind because a recycled holder may still be disabled from an
                // earlier click.
                followBtn.setEnabled(true);

                followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled until the presenter replies. followSuccess, followError,
                        // unFollowSuccess and unFollowError each enable it again.
                        followBtn.setEnabled(false);
                        // The current state is read from the displayed image rather than from
                        // user.isFollow(). If the image matches the "off" drawable, a follow is
                        // sent; otherwise an unfollow is sent.
                        Drawable.ConstantState off = followBtn.getDrawable().getCurrent().getConstantState();
                        Drawable.ConstantState on = ContextCompat.getDrawable(getContext(), R.drawable.circle_home_follow_off).getConstantState();

                        if (off.equals(on)) {
                            mPresenter.doFollow(user.getUsername(), followBtn, position);
                        } else {
                            mPresenter.undoFollow(user.getUsername(), followBtn, position);
                        }
                    }
                });
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each post is drawn by one of the picture, text or video delegates, chosen per item.
        mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemPictureView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemTextView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemVideoView(getActivity(), true));

        //添加头部（推荐朋友）
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(recRecycleview);
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Casts the host to HomeActivity, so this fragment must be hosted by that activity.
     */
    private void setListener() {
        //向activity注册输入监听
        ((HomeActivity) getActivity()).addInputListener(this);

        recAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // recAdapter has no header, so the position indexes recList directly.
                Router.build("circle_user").with("dstusername", recList.get(position).getUsername()).go(getContext());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleOtherUser");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When the header wrapper is attached, the list position counts the header row,
                // so one is subtracted to index mDataList. With the bare adapter attached the header
                // is not counted and the position is used as is.
                int mPos;
                if (recyclerView.getAdapter() == mHeaderAndFooterWrapper) {
                    mPos = position - 1;
                } else {
                    mPos = position;
                }

                // The id is concatenated with an empty string to pass it to the route as a string.
                Router.build("circle_detail").with("id", mDataList.get(mPos).getId() + "").go(getContext());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleDetail");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the cursor, then restarts from the recommendations. That call in turn
                // fetches the first content page.
                lastId = "0";
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            mPresenter.getRecFriends();
                        } else if (!isLogin) {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void error(String message) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(message);
                        refresh.finishRefresh();
                    }
                });
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Fetches only the next content page after lastId, without reloading
                // recommendations. Its failure paths end the load-more gesture rather than the
                // refresh.
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            mPresenter.getContent(lastId);
                        } else if (!isLogin) {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishLoadmore();
                        }
                    }

                    @Override
                    public void error(String message) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(message);
                        refresh.finishLoadmore();
                    }
                });
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows a loading label on the reload button. setContent and the error callbacks
                // restore the retry label.
                loadMask.setReloadButtonText("加载中...");
                lastId = "0";
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            mPresenter.getRecFriends();
                        } else if (!isLogin) {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void error(String message) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(message);
                        refresh.finishRefresh();
                    }
                });
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void editClick() {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }

            @Override
            public void onSend() {
                // Ignores taps while a send is still in progress.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    String dstUsername;
                                    // A uPos of -1 sends an empty target username, which comments
                                    // on the post. Otherwise the target is the author of the
                                    // comment at uPos.
                                    if (uPos == -1) {
                                        dstUsername = "";
                                    } else {
                                        dstUsername = mBean.getPostList().get(uPos).getUser().getUsername();
                                    }
                                    builder.show();
                                    // The send time is captured here so the locally inserted
                                    // comment can show it.
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment(mBean.getId() + "", content, dstUsername);
                                    // The input is cleared right away. The content field still
                                    // holds the text for commentSuccess.
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(getContext(), "评论不能为空！").show();
                                    editbarEnable = true;
                                }
                            } else {
                                Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                                // Routes to the login screen and re-enables sending so the user
                                // can try again after logging in.
                                RouterManager.router("login_normal", FriendMomentFragment.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String message) {
                            Toasty.normal(getActivity(), message).show();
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
                // Starting a drag on the feed closes the edit bar and discards its text.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.clearContent();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /***
     * FriendView实现
     ***/
    @Override
    public void setRecFriends(List<CircleHomeBean.User> beanList) {
        // Re-attaches the header wrapper, in case setRecError or the logged-out path had swapped
        // in the bare adapter. The content page is then loaded with the current cursor.
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        recList.clear();
        recList.addAll(beanList);
        recAdapter.notifyDataSetChanged();
        mPresenter.getContent(lastId);
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        // Ends both refresh and load-more indicators, because this callback serves both gestures.
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // The id of the page's last post becomes the cursor. A page ending with id 28 sets lastId
        // to "28", which the next load-more passes to getContent.
        lastId = beanList.get(beanList.size() - 1).getId() + "";
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        // Notifies whichever adapter is attached, wrapper or bare, so the header offset stays
        // consistent.
        recyclerView.getAdapter().notifyDataSetChanged();
        Log.e("@@@@@", mHeaderAndFooterWrapper.getItemCount() + "::::::" + mDataList.size());
    }

    @Override
    public void setRecError() {
        // Without recommendations the header row is dropped, but the feed content is still loaded.
        recyclerView.setAdapter(mAdapter);
        mPresenter.getContent(lastId);
    }

    @Override
    public void setNetError(String reason) {
        // setNetError, setError and setEmpty each stop both indicators and restore the retry label
        // before switching the overlay state.
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(reason);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void setError(String reason) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(reason);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String reason) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
        loadMask.setEmptyText(reason);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void setLog(String log) {
        // Stops the indicators only and leaves the overlay as it is.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.i("info", log);
    }

    @Override
    public void showMessage(String message) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), message).show();
    }

    @Override
    public void followSuccess(ImageView imageView, int position) {
        imageView.setEnabled(true);
        imageView.setImageResource(R.drawable.circle_home_follow_on);
        recList.get(position).setFollow(true);
    }

    @Override
    public void followError(String message, ImageView imageView) {
        // The image is left unchanged, so the button still shows the state from before the click.
        imageView.setEnabled(true);
        Toasty.normal(getContext(), message).show();
    }

    @Override
    public void unFollowSuccess(ImageView imageView, int position) {
        imageView.setEnabled(true);
        imageView.setImageResource(R.drawable.circle_home_follow_off);
        recList.get(position).setFollow(false);
    }

    @Override
    public void unFollowError(String message, ImageView imageView) {
        imageView.setEnabled(true);
        Toasty.normal(getContext(), message).show();
    }

    @Override
    public void commentSuccess(int id, String message, int type) {
        Toasty.normal(getContext(), message).show();
        builder.dismiss();

        CircleHomeBean.PostList postBean;
        if (type == 0) {//回复帖子
            postBean = new CircleHomeBean.PostList(date, id, 1,
                    content, new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false),
                    mBean.getUser());
        } else {//回复下面的评论
            postBean = new CircleHomeBean.PostList(date, id, 2,
                    content, new CircleHomeBean.User(MyConfig.nickName, MyConfig.headicon, MyConfig.userName, false),
                    mBean.getPostList().get(uPos).getUser());
        }
        // A list already holding four or more comments keeps its size. The new comment is inserted
        // at index 0 and the last item is removed. With 4 comments: inserting makes 5, and removing
        // the last index drops the item that was last before the insert, leaving 4.
        if (mBean.getPostList() != null && mBean.getPostList().size() >= 4) {//需要删除末端评论
            mBean.getPostList().add(0, postBean);
            mBean.getPostList().remove(mBean.getPostList().size() - 1);
        } else if (mBean.getPostList() == null) {//无评论区
            List<CircleHomeBean.PostList> beanList = new ArrayList<CircleHomeBean.PostList>();
            beanList.add(postBean);
            mBean.setPostList(beanList);
        } else {
            mBean.getPostList().add(0, postBean);
        }
        // The visible comment list may be capped at four, but the total count still grows by one.
        mBean.setPostCount(mBean.getPostCount() + 1);
        // mBean was stored by commentMessage when the edit bar opened. The edited bean is written
        // back at the row of its topic id, since the list may have changed since then.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == mBean.getId()) {
                mDataList.set(i, mBean);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        // Reached only after the server accepted the comment, so sending is allowed again.
        editbarEnable = true;
    }

    @Override
    public void commentError(String error) {
        // The edit bar keeps its visibility. Its text was already cleared when the comment was
        // sent.
        builder.dismiss();
        Toasty.normal(getContext(), error).show();
        editbarEnable = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onActivityCreated and setListener, so that no bus
        // events or input callbacks reach a destroyed fragment.
        BusFactory.getBus().unregister(this);
        ((HomeActivity) getActivity()).removeInputListener(this);
    }

    /***
     * eventbus接收监听事件
     ***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage msg) {
        if (msg != null) {
            // On login, shows loading and restarts from the recommendations. On logout, resets the
            // cursor and shows the login prompt.
            if (msg.isLogin()) {
                loadMask.setStatus(LoadingLayout.Loading);
                mPresenter.getRecFriends();
            } else {
                lastId = "0";
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText("尚未登录，快去登录吧！");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        if (event != null) {
            int topicId = event.getTopicId();
            for (int i = 0; i < mDataList.size(); i++) {
                // Every row with the topic id is updated. A type of 1 marks the post liked and
                // adds one to its count; any other type unmarks it and subtracts one.
                if (mDataList.get(i).getId() == topicId) {
                    if (event.getType() == 1) {
                        mDataList.get(i).setLove(true);
                        mDataList.get(i).setLoveCount((mDataList.get(i).getLoveCount() + 1));
                    } else {
                        mDataList.get(i).setLove(false);
                        mDataList.get(i).setLoveCount((mDataList.get(i).getLoveCount() - 1));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        // Opens the edit bar in send mode and stores the target post and comment index for onSend
        // and commentSuccess.
        if (event != null) {
            ((HomeActivity) getActivity()).setTabbarVisibility();
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(getActivity());
            mBean = event.getBean();
            postion = event.getPostion();
            uPos = event.getuPos();
            // A negative uPos gives a plain comment hint. Otherwise the hint names the nickname of
            // the comment author being replied to.
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Event.backToTopEvent event) {
        if (event != null) {
            // Only events of type 2 scroll this list; other types are ignored here.
            if (event.getType() == 2) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {//删除帖子刷新fragment
        if (event != null && mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Drops the row of a post removed elsewhere and refreshes the adapter.
                if (mDataList.get(i).getId() == event.getTopicId()) {
                    mDataList.remove(i);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showkeyboard() {
        // HomeActivity calls this through the InputListener registration. Only the fragment the
        // user is viewing moves focus into its edit text.
        if (isVisibleToUser) {
            editbar.getEditText().requestFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        // Clears focus only in the visible fragment, matching the check in showkeyboard.
        if (isVisibleToUser) {
            editbar.getEditText().clearFocus();
        }
    }
}
