/*
 * Shows the same government grid as a fragment and loads its data lazily the first time it becomes
 * visible. newInstance stores the title and section id. onCreateView builds and caches the view
 * once. lazyLoad starts the first request only when the view is built, the fragment is visible and
 * nothing has loaded yet. Later loads come only from pull-to-refresh or the reload button, and the
 * presenter reports back through the four GovernmentListView callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GovernmentListFragment extends BaseFragment implements GovernmentListContract.GovernmentListView {

    private GovernmentListPresenter mPresenter;

    private String sectionId;
    private String title;
    private List<UnionBean> mList;

    private RequestOptions options;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.gridview)
    GridView gridview;

    @BindView(R.id.barlayout)
    RelativeLayout barlayout;

    /**
     * Set once the view is inflated and bound; before that lazyLoad does nothing, because the
     * presenter and views don't exist yet.
     */
    private boolean mIsPrepared;

    /**
     * Set when the first request starts, so later visibility changes don't fetch again.
     */
    private boolean mIsInited;

    /**
     * Cached root view: onCreateView builds it only while this is null and returns the same
     * instance afterwards, so the bindings, adapter and loaded data survive view re-creation.
     */
    private View view;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call nothing is rebuilt and no new request is made.
        if(view==null){
            // Inflated with a null parent, so no layout params from the container are applied to
            // the root.
            view = inflater.inflate(R.layout.fragment_union_gov, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new GovernmentListPresenter(this);
            initView();
            setListener();
            // Covers a visibility hint that arrived before the view existed; the lazyLoad call
            // from setUserVisibleHint returned early then, because mIsPrepared was false.
            lazyLoad();
        }
        return view;
    }

    /**
     * url becomes the section id sent with the request and title becomes the bar title; both must
     * be set before onCreateView, since initView and the first load read them.
     */
    public static GovernmentListFragment newInstance(String title, String url) {
        GovernmentListFragment fragment = new GovernmentListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(url);
        return fragment;
    }

    private void setSectionId(String url) {
        sectionId = url;
    }

    public void lazyLoad() {
        // Example: a true hint arrives before onCreateView, mIsPrepared is false, so this returns;
        // onCreateView later calls lazyLoad again and the load starts. After that mIsInited is
        // true and every further call returns here.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        // Marked before the request rather than on success, so a failed first load is not retried
        // on visibility; the user must use reload or refresh.
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getDatas(sectionId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // A null or empty title hides the whole top bar instead of showing a default label.
        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "政务" : title);
        }
        options = new RequestOptions().placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Same setup as the activity: one request, no load-more, content disabled while
        // refreshing.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        gridview.setColumnWidth(4);
        gridview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.item_union_gov, mList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(GovernmentListFragment.this).load(item.getLogo()).apply(options).into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the navigation event first, then routes to the detail screen with the
                // tapped item's id, name and logo.
                ActionLogUtils.getInstance().onEvent("flowScene","home","govDetail");
                Router.build("detail_gov")
                        .with("id", mList.get(position).getId())
                        .with("title", mList.get(position).getName())
                        .with("cover", mList.get(position).getLogo())
                        .go(GovernmentListFragment.this);
            }
        });
    }

    /**
     * Unlike the activity, this does not touch the reload button text, because onReload here never
     * changes it.
     */
    @Override
    public void setDatas(List<UnionBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Cleared and refilled in place because the adapter keeps a reference to this list.
        mList.clear();
        mList.addAll(beanList);
        ((CommonAdapter) gridview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Page tracking uses a different name from the activity's, so the two entry points are
        // counted separately.
        StatService.onPageStart(getContext(), "底部政务");
        MobclickAgent.onPageStart("底部政务");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部政务");
        MobclickAgent.onPageEnd("底部政务");
        MobclickAgent.onPause(getContext());
    }
}
