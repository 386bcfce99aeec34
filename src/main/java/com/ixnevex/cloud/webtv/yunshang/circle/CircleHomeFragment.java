/*
 * Circle home screen: a collapsing header holding a horizontal list of hot topics, above a pager
 * with two tabs of moments. Topics load lazily once the views are bound and the fragment is
 * visible to the user, through CircleHomePresenter. The result comes back to topicSuccess,
 * topicError, topicEmpty or topicNetError, which set the LoadingLayout state and the header's
 * visibility. Topics are fetched again on retry taps, login events and refresh requests from the
 * first tab. The fragment also drives video playback and analytics with its lifecycle, and turns a
 * double tap on the title into a back-to-top event for the current tab.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend.FriendMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.SingleChoiceDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能: 【圈子】
 */

public class CircleHomeFragment extends BaseFragment implements CircleHomeContract.CircleView,
        DoubleClickBackToContentTopListener.IBackToContentTopView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.add_topic)
    ImageView addTopic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.topic_more)
    TextView topicMore;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.topic_layout)
    LinearLayout topicLayout;
    /**
     * Tab titles, filled by initTab; their order must match mFragmentList.
     */
    private List<String> stringList;
    private List<Fragment> mFragmentList;
    private CirclePagerAdapter circlePagerAdapter;
    private CommonAdapter commonAdapter;
    /**
     * Backing list shared with commonAdapter; topicSuccess refills it in place so the adapter
     * keeps the same reference.
     */
    private List<CircleHomeBean.TagList> topicList;
    /**
     * Wraps commonAdapter and shows textView while topicList is empty; change notifications must
     * go through this wrapper.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Empty-list view that also acts as a retry button.
     */
    private TextView textView;
    private CircleHomePresenter mPresenter;
    private View view;
    /**
     * Set once the views are bound; together with mIsInited and the visibility hint it decides
     * when lazyLoad fires.
     */
    private boolean mIsPrepared;
    /**
     * Set when the first load starts, so later visibility changes do not reload.
     */
    private boolean mIsInited;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_home, null);
        // Views are bound before mIsPrepared is set, so lazyLoad can only start a load once the
        // views exist.
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    /**
     * 说明：fragment初始化方法(通过此获得头条标题)
     */
    public static CircleHomeFragment newInstance(String title) {
        CircleHomeFragment circleHomeFragment = new CircleHomeFragment();
        circleHomeFragment.setTitle(title);
        return circleHomeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the presenter must exist before lazyLoad, the bus is registered before
        // events arrive, and initView creates commonAdapter, which setListener needs.
        mPresenter = new CircleHomePresenter(this);
        BusFactory.getBus().register(this);
        initView();
        setListener();
        lazyLoad();
    }

    public void lazyLoad() {
        // Example: a fragment not yet selected in a pager has a false hint and loads nothing. When
        // it is selected, setUserVisibleHint(true) calls lazyLoad again and the load starts; after
        // that, mIsInited blocks repeats.
        if (this.getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    /**
     * 异步加载数据
     */
    private void loadData() {
        // The flag is set before the request, so visibility changes while the request runs do not
        // start a second one.
        mIsInited = true;
        mPresenter.getTopic();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change also records page enter or leave under "circleHome".
        if (isVisibleToUser) {
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "circleHome");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(), "circleHome");
        }
    }

    private void initView() {
        // The mask stays in Loading until a presenter callback changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        topicList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title) ? "圈子" : title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter<CircleHomeBean.TagList>(getContext(), R.layout.item_circle_home_topic, topicList) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.TagList circleTopicBean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                // The topic name is wrapped in hash marks, so "Food" shows as "#Food#".
                title.setText("#" + circleTopicBean.getName() + "#");
                // Loads with the application context from getActivity(), so the fragment must be
                // attached when rows bind.
                Glide.with(getActivity().getApplicationContext())
                        .load(circleTopicBean.getPic())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4)))
                        .into(cover);
            }
        };
        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        // Built in code as the empty view. A tap shows the loading text and fetches again, and
        // topicSuccess resets the text.
        textView = new TextView(getContext());
        textView.setText("暂无话题,点击试试！");
        textView.setPadding(10, 40, 10, 40);
        textView.setBackgroundResource(R.color.global_background);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(param);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("加载中...");
                mPresenter.getTopic();
            }
        });
        emptyWrapper.setEmptyView(textView);

        recyclerView.setAdapter(emptyWrapper);
        initTab();

        // Lets the first tab ask this fragment to refetch the topics through doRefresh.
        CircleMomentFragment circleMomentFragment = CircleMomentFragment.newInstance(CircleHomeFragment.this);
        circleMomentFragment.setRefreshHotTopic(new CircleMomentFragment.RefreshHotTopic() {
            @Override
            public void refresh() {
                doRefresh();
            }
        });


        /**
         * 最新
         */
        mFragmentList.add(circleMomentFragment);
        /**
         * 朋友
         */
        mFragmentList.add(new FriendMomentFragment());
        circlePagerAdapter = new CirclePagerAdapter(getChildFragmentManager(), mFragmentList);
        // stringList was filled by initTab just above, so the adapter gets both tab titles.
        circlePagerAdapter.setData(stringList);
        viewPager.setAdapter(circlePagerAdapter);
        // With two pages, a limit of 1 keeps both tab fragments alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their titles from the pager adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setListener() {
        addTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SingleChoiceDialog.Builder(getContext())
                        .setTitle("类型", R.color.global_gray_lv2)
                        .addList(new String[]{"图文", "视频"})
                        .setCancelTextColor(R.color.global_base)
                        .setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String title, int position) {
                                Bundle bundle;
                                // Choice 0 ("图文") routes with type 1 and choice 1 ("视频") with type
                                // 2, both to "circle_add" with request code -1. The event is
                                // logged after either choice.
                                switch (position) {
                                    case 0:
                                        bundle = new Bundle();
                                        bundle.putInt("type", 1);
                                        RouterManager.intercepterRouter("circle_add", bundle, -1, getActivity());
                                        break;
                                    case 1:
                                        bundle = new Bundle();
                                        bundle.putInt("type", 2);
                                        RouterManager.intercepterRouter("circle_add", bundle, -1, getActivity());
                                        break;
                                }
                                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleAdd");
                            }
                        })
                        .show();
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes topicList directly; rows only exist when the list is non-empty,
                // so wrapper and list positions agree. The id is passed as a string.
                Router.build("circle_topic").with("id", topicList.get(position).getId() + "").go(CircleHomeFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleTopic");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        topicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows the loading text during the retry, and every outcome callback
                // resets it to "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getTopic();
            }
        });
        // A double tap on the title bar ends in backToContentTop.
        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    public void doRefresh() {
        mPresenter.getTopic();
    }

    @Override
    public void topicSuccess(List<CircleHomeBean.TagList> dataList) {
        // The header is shown and expanded only when there are topics. An empty list still
        // replaces the old topics, so the wrapper then shows its empty view.
        appBar.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (textView != null) textView.setText("暂无话题,点击试试！");
        if (dataList.size() > 0) {
            appBar.setExpanded(true, true);
        }
        topicList.clear();
        topicList.addAll(dataList);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void topicError(String message) {
        // The header stays visible and the mask shows the server message.
        appBar.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void topicEmpty(String message) {
        // The header is hidden entirely and the message is not shown; the mask is set to Success
        // so the pager stays usable.
        loadMask.setStatus(LoadingLayout.Success);
        appBar.setVisibility(View.GONE);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void topicNetError(String message) {
        // The text is set before the status, so the no-network view shows this message.
        appBar.setVisibility(View.VISIBLE);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    private void initTab() {
        stringList = new ArrayList<>();
        stringList.add("最新动态");
        stringList.add("好友动态");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "圈子首页");
        MobclickAgent.onPageStart("圈子首页");
        MobclickAgent.onResume(getContext());
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "圈子首页");
        MobclickAgent.onPageEnd("圈子首页");
        MobclickAgent.onPause(getContext());
        GSYVideoManager.onPause();
    }

    public boolean onBackPressed() {
        // Returns true when the player left its fullscreen window, telling the caller the back
        // press is consumed.
        if (StandardGSYVideoPlayer.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stops all playback in the tabs when this fragment is hidden.
        if (hidden) {
            GSYVideoPlayer.releaseAllVideos();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
        // Pairs with the registration in onActivityCreated.
        BusFactory.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        if (loginMessage != null) {
            // Any login event fetches the topics again.
            mPresenter.getTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent commentEvent) {
        if (commentEvent != null) {
            // A comment event collapses the header.
            appBar.setExpanded(false);
        }
    }

    @Override
    public void backToContentTop() {
        // Posts 1 for the latest tab at index 0 and 2 for any other tab.
        if (viewPager.getCurrentItem() == 0) {
            BusFactory.getBus().post(new Event.backToTopEvent(1));
        } else {
            BusFactory.getBus().post(new Event.backToTopEvent(2));
        }
    }
}
