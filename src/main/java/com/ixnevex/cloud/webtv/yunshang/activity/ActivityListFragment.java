/*
 * Embeddable version of the activity list that loads its data lazily, only once the fragment is
 * visible and its view is built. The view is inflated and set up once and kept in a field, so
 * later onCreateView calls return it without binding or loading again. setUserVisibleHint and
 * onCreateView both lead to lazyLoad. lazyLoad checks visibility, mIsPrepared and mIsInited, so
 * the first fetch happens at most once; after that only pull-to-refresh and the mask's reload call
 * the presenter. Results come back through setData, showEmpty and showError, which update the
 * shared mList, the refresh header and the loading mask.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.view.ItemActivityStateBar;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends BaseFragment implements ActivityListContract.ActivityListView {

    private CommonAdapter commonAdapter;
    private EmptyWrapper emptyWrapper;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;

    private List<ActivityListBean> mList;
    private RequestOptions options;
    /**
     * Set once the view is bound and the presenter exists; until then a visibility change must not
     * load anything.
     */
    private boolean mIsPrepared;
    /**
     * Set by the first loadData, so later visibility changes do not fetch again.
     */
    private boolean mIsInited;

    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.title)
    TextView mTitle;

    private String title;
    /**
     * Cached root view; when it is non-null, setup has already run.
     */
    private View view;
    private ActivityListPresenter mPresenter;

    /**
     * The title is kept in a plain field, not the arguments bundle, so it only affects the header
     * if set before onCreateView.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null){
            // Inflating with a null parent means no container is used to build the root's layout
            // params.
            view = inflater.inflate(R.layout.fragment_activity_list, null);
            ButterKnife.bind(this, view);
            // mIsPrepared and the presenter are set before lazyLoad, so a fragment that is already
            // visible at this point loads right away.
            mIsPrepared = true;
            mPresenter = new ActivityListPresenter(this);
            initView();
            setListener();
            lazyLoad();
        }
        return view;
    }

    public static ActivityListFragment newInstance(String title) {
        ActivityListFragment fragment = new ActivityListFragment();
        fragment.setTitle(title);
        return fragment;
    }

    public void lazyLoad() {
        // Example: a fragment marked visible before its view exists gets isVisibleToUser true
        // while mIsPrepared is still false, so nothing loads. onCreateView later calls lazyLoad,
        // and the load happens then. A fragment created while hidden waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request, so even a failed first load is not retried by
        // visibility changes; the mask's reload handles retries.
        mIsInited = true;
        Log.e("loadData","loadData");
        mPresenter.getDataList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible leads to a check; becoming hidden does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        loadingMask.setStatus(LoadingLayout.Loading);

        // TextUtils.isEmpty is true for null or an empty string. A fragment made without a title
        // therefore hides the whole bar rather than showing a default heading.
        if(TextUtils.isEmpty(title)){
            barlayout.setVisibility(View.GONE);//隐藏标题栏
        }else {
            mTitle.setText(title); //设置主页标题
        }

        mList = new ArrayList<>();
        // Same cover options as the activity screen, but without the raised request priority.
        options = new RequestOptions().centerCrop().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadmore(false);  //不使用加载更多
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter<ActivityListBean>(getContext(), R.layout.item_activity_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityListBean item, int i) {
                // This local TextView is the row's title and hides the fragment's mTitle field
                // inside convert.
                TextView mTitle = viewHolder.getView(R.id.title);
                mTitle.setText(item.getName() == null ? "" : item.getName());
                ImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(getContext()).load(item.getPosterUrl()).apply(options).into(cover);
                ItemActivityStateBar stateBar = viewHolder.getView(R.id.statebar);
                // Status "2" passes false and a dark title; any other status passes true and a
                // gray title. The time argument is empty when the end time is null and the end time
                // otherwise. Colors are read through getContext(), so rows are only bound
                // while the fragment is attached.
                if ("2".equals(item.getStatus())){
                    stateBar.isOffLine(item.getJoinNumber()+"",item.getEndTime()==null?"":item.getEndTime(),false);
                    mTitle.setTextColor(getContext().getResources().getColor(R.color.global_black_lv1));
                }else {
                    stateBar.isOffLine(item.getJoinNumber()+"",item.getEndTime()==null?"":item.getEndTime(),true);
                    mTitle.setTextColor(getContext().getResources().getColor(R.color.global_gray_lv2));
                }

            }
        };
        // The RecyclerView holds this wrapper, which shows the shared empty layout when there are
        // no rows.
        emptyWrapper = new EmptyWrapper<ActivityListBean>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDataList();
            }
        });

        //跳转界面
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                //type: 1,投票， 2线下
                ActivityListBean bean = mList.get(i);
                // Type "1" goes to the vote screen with the extra "isopen"; type "2" goes to the
                // offline screen; other types are ignored. Routing starts from the fragment, and
                // all extras are strings, so numbers are concatenated with an empty string.
                switch (bean.getType()){
                    case "1":
                        Router.build("activity_vote")
                                .with("title",bean.getName())
                                .with("type",bean.getType())
                                .with("cover",bean.getPosterUrl())
                                .with("id",bean.getID()+"")
                                .with("person",bean.getJoinNumber()+"")
                                .with("isopen",bean.getOpenSignUp()).go(ActivityListFragment.this);
                        break;
                    case "2":
                        Router.build("activity_offline")
                                .with("title",bean.getName())
                                .with("type",bean.getType())
                                .with("cover",bean.getPosterUrl())
                                .with("id",bean.getID()+"")
                                .with("person",bean.getJoinNumber()+"").go(ActivityListFragment.this);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        // Pull-down refresh refetches the whole list; every result callback ends the refresh.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDataList();
            }
        });
    }

    @Override
    public void setData(List<ActivityListBean> list) {
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        // Refills the same list object the adapter was built with, then notifies the adapter.
        mList.clear();
        mList.addAll(list);
        commonAdapter.notifyDataSetChanged();

    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        // The message is ignored; only the empty image is shown, with blank text.
        loadingMask.setEmptyText("");
        loadingMask.setEmptyImage(R.drawable.activity_empty);
        loadingMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        // The presenter's message becomes the no-network text, and the mask's reload action calls
        // getDataList again.
        loadingMask.setNoNetworkText(msg);
        loadingMask.setStatus(LoadingLayout.No_Network);
    }

    /**
     * 统计分析
     */
    @Override
    public void onResume() {
        super.onResume();
        // StatService gets the fragment itself for resume and pause but the context for page start
        // and end. onPause ends the same page name, so each start is paired with an end.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "活动列表");
        MobclickAgent.onPageStart("活动列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "活动列表");
        MobclickAgent.onPageEnd("活动列表");
        MobclickAgent.onPause(getContext());
    }
}
