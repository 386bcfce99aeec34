/*
 * Shows the live room list inside a fragment and delays the network fetch until the fragment is
 * visible to the user. onCreateView inflates and binds the layout once and keeps the view for
 * reuse. It then marks the fragment prepared, creates the presenter and runs init, which sets up
 * the title, pull-to-refresh, the row adapter and click routing. The first fetch starts only when
 * lazyLoad finds the fragment visible, prepared and not yet loaded. That check runs from
 * setUserVisibleHint or at the end of init, whichever comes last. Results come back through error,
 * success or empty, as in LiveListActivity. Some taps also log a flow event through
 * ActionLogUtils.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements LivesListContract.LiveListView {
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Used by newInstance before any view exists; init later reads the stored value.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The value set through setTitle can be lost when the system recreates the fragment with its
     * default constructor; init then reads it back from the arguments.
     */
    private String title;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout mLliveRefresh;
    @BindView(R.id.live_recyclerView)
    ListView mLiveRecyclerView;
    @BindView(R.id.lives_loading)
    LoadingLayout mLoading;
    /**
     * 适配器
     */
    private CommonAdapter<LiveRoomBean> mAdatapter;
    /**
     * 数据源
     */
    List<LiveRoomBean> mData = new ArrayList<>();

    private LivesListPresenter mPresenter;

    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached. If onCreateView runs again, the same view is returned
        // without binding or running init again, so the listeners and adapter are set up only
        // once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_list, null);
            ButterKnife.bind(this, view);
            // Set before init, so the lazyLoad call at the end of init can start the fetch when
            // the fragment is already visible.
            mIsPrepared = true;
            mPresenter = new LivesListPresenter(this);
            init();
        }
        return view;
    }

    /**
     * newInstance passes the title through a setter and also keeps it in the fragment arguments.
     */
    public static LiveListFragment newInstance(String title) {
        LiveListFragment fragment = new LiveListFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mIsPrepared becomes true once the views are bound. mIsInited becomes true once the first
     * fetch has started, so later visibility changes don't fetch again.
     */
    private boolean mIsPrepared;
    private boolean mIsInited = false;

    public void lazyLoad() {
        // Example: if setUserVisibleHint(true) arrives before onCreateView, mIsPrepared is false
        // and nothing happens, and the load starts from init instead. If the fragment is hidden
        // when init runs, the load waits for setUserVisibleHint(true).
        if (this.getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request, so a failed first load is not retried when
        // visibility changes; pull-to-refresh calls the presenter directly instead.
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getLiveList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can start a load; becoming hidden leaves a running request alone.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void init() {
        // A title from setTitle wins; the arguments are read only when the field is still null.
        if (title == null && getArguments() != null) {
            title = getArguments().getString("title");
        }
        // A null or empty title hides the whole title bar instead of showing a default text.
        if (TextUtils.isEmpty(title)) {
            title_layout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        mLliveRefresh.setEnableLoadmore(false);
        // Content is disabled during a refresh, so taps can't index mData while it is being
        // replaced.
        mLliveRefresh.setDisableContentWhenRefresh(true);
        mLliveRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mLliveRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // The loading state stays until error, success or empty replaces it.
        mLoading.setStatus(LoadingLayout.Loading);

        // The adapter keeps a reference to mData, so success refills that list in place.
        mLiveRecyclerView.setAdapter(mAdatapter = new CommonAdapter<LiveRoomBean>(getContext(), R.layout.item_lives_list, mData) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
                holder.setText(R.id.item_live_title, liveRoomBean.getTitle());
                String hitCount = liveRoomBean.getHitcount();
                TextView scanNum = holder.getView(R.id.item_live_friends);
                // For example, a hit count of "57" shows "57人参与", and a null or empty count shows
                // "0人参与".
                if (!StringUtils.isEmpty(hitCount)) {
                    scanNum.setText(hitCount + "人参与");
                } else {
                    scanNum.setText("0人参与");
                }
                ImageView bg = holder.getView(R.id.item_live_logo);
                ImageView tag = holder.getView(R.id.item_live_tagtype);
                ImageView review = holder.getView(R.id.live_status);
                Glide.with(LiveListFragment.this.getContext())
                        .load(liveRoomBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.icon_live_no_img)).into(bg);
                // Rows are recycled, so the badge is hidden first; only liveNews rows with status
                // 2, 6, 3 or 7 show it again.
                review.setVisibility(View.GONE);
                String type = liveRoomBean.getLivetype();
                if ("media".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(type)) {
                    // Clearing the icon stops a recycled row from keeping another row's tag.
                    tag.setImageDrawable(null);
                } else if ("interactive".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(type)) {
                    // Audio rows get the radio icon in this list.
                    tag.setImageResource(R.drawable.icon_lives_radio);
                } else if ("program".equals(type)) {
                    if ("1".equals(liveRoomBean.getType())) {
                        tag.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tag.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_media);
                    // A null or non-numeric status shows no badge.
                    int status;
                    try {
                        status = Integer.parseInt(liveRoomBean.getStatus());
                    } catch (NumberFormatException e) {
                        // -1 matches no case below, so the badge stays hidden.
                        status = -1;
                    }
                    // Status 2 or 6 shows the live badge, 3 the ended badge and 7 the review
                    // badge.
                    switch (status) {
                        case 2:
                        case 6:
                            review.setVisibility(View.VISIBLE);
                            review.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 3:
                            review.setVisibility(View.VISIBLE);
                            review.setImageResource(R.drawable.icon_lives_end);
                            break;
                        case 7:
                            review.setVisibility(View.VISIBLE);
                            review.setImageResource(R.drawable.icon_lives_review);
                            break;
                    }
                } else {
                    tag.setImageResource(R.drawable.icon_lives_no);
                }
            }
        });
        mLliveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getLiveList();
            }
        });
        mLiveRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the position indexes mData directly.
                LiveRoomBean liveBean = mData.get(position);
                String type = liveBean.getLivetype();
                if ("media".equals(type)) {
                    Router.build("live_video").with("id", liveBean.getId()).go(LiveListFragment.this);
                } else if ("camera".equals(type)) {
                } else if ("interactive".equals(type)) {
                    // For interactive, liveNews and program rows, the flow event is logged before
                    // the route is followed.
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "interactivelive");
                    Router.build("room_act").with("roomId", liveBean.getRoomId()).go(LiveListFragment.this);
                } else if ("audio".equals(type)) {
                    Router.build("live_radio").with("id", liveBean.getId()).go(LiveListFragment.this);
                } else if ("liveNews".equals(type)) {
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                    // Status "6" always opens teletext_detail. Otherwise type "1" opens
                    // teletext_video and any other type opens teletext_detail.
                    if ("6".equals(liveBean.getStatus())) {
                        Router.build("teletext_detail").with("id", liveBean.getRoomId() + "").go(LiveListFragment.this);
                    } else {
                        if ("1".equals(liveBean.getType())) {
                            Router.build("teletext_video").with("id", liveBean.getRoomId() + "").go(LiveListFragment.this);
                        } else {
                            Router.build("teletext_detail").with("id", liveBean.getRoomId() + "").go(LiveListFragment.this);
                        }
                    }
                } else if ("program".equals(type)) {
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                    // Program rows send the room id as "id": type "1" goes to live_video, anything
                    // else to live_radio.
                    if ("1".equals(liveBean.getType())) {
                        Router.build("live_video").with("id", liveBean.getRoomId() + "").go(LiveListFragment.this);
                    } else {
                        Router.build("live_radio").with("id", liveBean.getRoomId() + "").go(LiveListFragment.this);
                    }
                }

            }
        });
        // Covers the case where the fragment became visible before its views were ready.
        lazyLoad();
    }

    @Override
    public void error(String message) {
        // Ends the refresh spinner, then lets BaseFragment.errorLoad show the message on the
        // loading layout.
        mLliveRefresh.finishRefresh();
        errorLoad(message, mLoading);
    }

    @Override
    public void success(List<LiveRoomBean> response) {
        // mData is refilled before the adapter is notified, then the refresh ends; unlike the
        // activity, no reload text is reset here.
        mLoading.setStatus(LoadingLayout.Success);
        mData.clear();
        mData.addAll(response);
        mAdatapter.notifyDataSetChanged();
        mLliveRefresh.finishRefresh();
    }

    @Override
    public void empty() {
        // Reached for a null or empty list; BaseFragment.emptyLoad shows the empty state.
        mLliveRefresh.finishRefresh();
        emptyLoad(mLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page start here and the page end in onPause use the same "直播列表" name, so the
        // tracking calls pair up.
        StatService.onPageStart(getContext(), "直播列表");
        MobclickAgent.onPageStart("直播列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "直播列表");
        MobclickAgent.onPageEnd("直播列表");
        MobclickAgent.onPause(getContext());
    }
}
