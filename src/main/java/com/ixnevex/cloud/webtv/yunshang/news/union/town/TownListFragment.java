/*
 * Embeddable, lazily loaded version of the town list. It is built through newInstance with a title
 * and a section id. It inflates its view once and fetches data only when it is both visible and
 * fully set up, which suits a pager or tab host. Results travel from TownListModel through
 * TownListPresenter to the view callbacks here. Those callbacks refill mList, which the adapter
 * shows. Row taps log an action event and route to the town detail page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 首页——底部乡镇
 */
public class TownListFragment extends BaseFragment implements TownListContract.TownListView {
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The view is kept across onCreateView calls. That way binding, the presenter, the listeners
     * and the first lazyLoad happen once per fragment instance, not each time the view is
     * recreated.
     */
    private View view;
    private List<UnionBean> mList;
    private TownListPresenter mPresenter;
    /**
     * Starts as an empty string, so loadData never sends null unless newInstance was given null.
     */
    private String sectionId = "";
    private String title;

    /**
     * mIsPrepared becomes true once the views are bound and the presenter exists. Together with
     * mIsInited it decides in lazyLoad whether to fetch.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;// 标志位，标志已经初始化完成。
    private RequestOptions options;

    public TownListFragment() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with no parent. The returned view is attached to the container by the
            // fragment framework.
            view = inflater.inflate(R.layout.fragment_union_town, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new TownListPresenter(this);
            initView();
            setListener();
            lazyLoad();
        }
        return view;
    }

    /**
     * Both values are stored before the fragment is attached. They are read later in initView and
     * loadData.
     */
    public static TownListFragment newInstance(String title, String url) {
        TownListFragment fragment = new TownListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(url);
        return fragment;
    }

    private void setSectionId(String url) {
        this.sectionId = url;
    }

    public void lazyLoad() {
        // There are three exits. The fragment may not be visible. The views may not be ready,
        // because setUserVisibleHint can arrive before onCreateView, when mPresenter is still
        // null. Or the load may already have started. For example, a hint of true arriving first
        // returns here, and the lazyLoad call in onCreateView then performs the load.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        // The flag is set before the request, so even a failed first load is not repeated on later
        // visibility changes. Retries go through the reload button or pull-to-refresh.
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getDatas(sectionId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A hint of false never triggers or cancels anything.
            lazyLoad();
        }
    }


    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // An empty title hides the whole title bar. The else branch runs only for a non-empty
        // title, so that title is always the one shown.
        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "乡镇" : title);
        }
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);

        // The adapter holds mList itself, so setDatas refills that instance instead of replacing
        // it.
        listview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.item_union_town, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(TownListFragment.this)
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Unlike the activity, this reload leaves the button label unchanged.
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });
        // The position indexes mList directly. No header is added, so positions match the data.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action event is logged before navigation, on every row tap.
                ActionLogUtils.getInstance().onEvent("flowScene","home","townDetail");
                Router.build("detail_town")
                        .with("id", mList.get(position).getId())
                        .with("title", mList.get(position).getName())
                        .with("cover", mList.get(position).getLogo())
                        .go(TownListFragment.this);
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> beanList) {
        // The spinner is stopped on every result path, so a pull-to-refresh always ends.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        mList.clear();
        // mList is refilled in place, keeping the instance the adapter was built with.
        mList.addAll(beanList);
        ((CommonAdapter) listview.getAdapter()).notifyDataSetChanged();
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
        // Page tracking uses a name of its own, so it is counted separately from the full-screen
        // activity.
        StatService.onPageStart(getContext(), "底部乡镇");
        MobclickAgent.onPageStart("底部乡镇");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部乡镇");
        MobclickAgent.onPageEnd("底部乡镇");
        MobclickAgent.onPause(getContext());
    }
}
