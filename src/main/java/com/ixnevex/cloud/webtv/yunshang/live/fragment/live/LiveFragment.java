/*
 * Shows one list of programs of a given type, fetched through LiveFragmentPresenter and loaded
 * lazily the first time the page is both visible and has a view. The view is bound in
 * onCreateView, and the presenter is created in onActivityCreated before the first lazyLoad. The
 * presenter calls back into setData, setError, setEmpty or setNetError, and each of these ends the
 * pull-to-refresh and switches the LoadingLayout state. Pull-to-refresh and the retry button fetch
 * again directly, regardless of the lazy-load flags.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends ViewPageFragment implements LiveFragmentContract.LiveFragmentView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private View view;
    private LiveFragmentPresenter mPresenter;
    private List<ProgramBean> mDataList;
    private CommonAdapter mAdapter;
    /**
     * mIsPrepared turns true once the view is bound, and mIsInited once the first load has
     * started; together they make lazyLoad fetch only once.
     */
    private boolean mIsInited, mIsPrepared;
    /**
     * Program type sent as the request's "type" parameter; set only through newInstance or
     * setType.
     */
    private String type;
    public LiveFragment() {

    }
    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newlive, null);
        ButterKnife.bind(this, view);
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Marks the view as ready so a later lazyLoad call may fetch; a visibility hint that
        // arrives before this point is ignored and retried from onActivityCreated.
        mIsPrepared = true;
        return view;
    }

    public static LiveFragment newInstance(String type) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.setType(type);
        return  fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before the lazyLoad call below, since loadData uses it at once.
        mPresenter = new LiveFragmentPresenter(this);
        initView();
        setListener();
        lazyLoad();

    }

    private void initView() {
        // Starts in the loading state; it changes only when the presenter reports a result.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // Only pull-to-refresh is offered; each load replaces the whole list.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // The adapter keeps a reference to mDataList, so results are copied into this same list
        // rather than replacing it.
        listview.setAdapter(mAdapter = new CommonAdapter<ProgramBean>(getContext(), R.layout.item_mixlive_list, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, ProgramBean item, int position) {
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);
                Glide.with(getContext())
                        .load(item.getCoverImg())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default).transform(new GlideRoundTransform(4)))
                        .into(cover);
                TextView title = (TextView) viewHolder.getView(R.id.title);
                title.setText(item.getName());
                TextView scanNum = (TextView) viewHolder.getView(R.id.scan_num);
                // Type 1 programs are labelled as watched ("看过") and all others as listened to
                // ("听过"), with the hit count formatted by StringUtils.transformNum.
                if (item.getType() == 1) {
                    scanNum.setText(StringUtils.transformNum("" + item.getHits()) + "人看过");
                } else {
                    scanNum.setText(StringUtils.transformNum("" + item.getHits()) + "人听过");
                }


            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows a loading caption on the retry button; every result callback sets it back
                // to "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getData(type);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 opens the "live_video" route and any other type opens the "live_radio"
                // route, both passing the program id as a string.
                if (mDataList.get(position).getType() == 1) {
                    Router.build("live_video").with("id", "" + mDataList.get(position).getId()).go(LiveFragment.this);
                } else {
                    Router.build("live_radio").with("id", "" + mDataList.get(position).getId()).go(LiveFragment.this);
                }
            }
        });
    }

    private void loadData() {
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getData(type);
    }

    public void lazyLoad() {
        // Fetches only when the page is visible, the view is bound and no load has started yet, so
        // reselecting a tab does not fetch again.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void setData(List<ProgramBean> beanList) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // Clear followed by addAll keeps the adapter's list instance; an empty beanList simply
        // empties the list.
        mDataList.clear();
        mDataList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // The three failure callbacks differ only in the LoadingLayout state they set and the text
        // field they fill.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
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
