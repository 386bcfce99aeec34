/*
 * Shows a pull-to-refresh list of union items for one section and opens a detail page when an item
 * is tapped. The static factory stores the title, section id and bottom flag before the view
 * exists. onCreateView builds the view once, then asks the presenter for data through lazyLoad.
 * The result comes back through one of four view callbacks. Each callback ends the refresh
 * animation and switches the loading mask to a success, empty, error or no-network state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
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

public class SpecialListFragment extends BaseFragment implements SpecialListContract.SpecialView {

    /**
     * These views are bound by ButterKnife in onCreateView and are null until that call.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * The inflated view is cached, so if onCreateView runs again it returns the same view and
     * skips binding, setup and the first load.
     */
    private View view;
    /**
     * The adapter holds this list, and setDatas refills it in place. Item clicks index into it, so
     * it must stay the same instance.
     */
    private List<UnionBean> mList;
    /**
     * Every request sends this id, including reloads and refreshes. When isBottom is set,
     * onCreateView replaces it with MyConfig.specialId.
     */
    private String sectionId;
    private String title;

    private SpecialListPresenter mPresenter;
    private RequestOptions options;
    private boolean isBottom;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_union_special, null);
            ButterKnife.bind(this, view);

            mIsPrepared = true;
            mPresenter = new SpecialListPresenter(SpecialListFragment.this);

            initView();
            setListener();
            // The replacement happens before lazyLoad, so even the first request uses the
            // configured id and the url from newInstance is ignored.
            if (isBottom) {
                sectionId = MyConfig.specialId;
            }
            lazyLoad();
        }


        return view;
    }

    /**
     * A null or empty title hides the title bar in initView.
     */
    public static SpecialListFragment newInstance(String title, String url, boolean bottom) {
        SpecialListFragment fragment = new SpecialListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(url);
        fragment.setIsBottom(bottom);

        return fragment;
    }

    private void setIsBottom(boolean bottom) {
        this.isBottom = bottom;
    }

    private void setSectionId(String url) {
        this.sectionId = url;
    }


    /**
     * All three guards must pass. Inside a ViewPager page that starts hidden, the call from
     * onCreateView returns early; a later setUserVisibleHint(true) then loads. Once mIsInited is
     * set, showing the page again does not reload.
     */
    public void lazyLoad() {
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited)
            return;

        loadData();
    }

    /**
     * 记录是否已经请求过，防止重复请求
     */
    private boolean mIsInited;
    private boolean mIsPrepared;

    private void loadData() {
        // The flag is set before the request, so a failed first load is not retried by visibility
        // changes. Retries come only from the mask's reload or a pull refresh, and both call the
        // presenter directly.
        mIsInited = true;
        mPresenter.getDatas(sectionId);
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this runs before onCreateView, mIsPrepared is still false and lazyLoad returns.
        // onCreateView then makes the call again.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        // The mask stays on Loading until one of the presenter callbacks sets another status.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();

        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "专题" : title);
        }


        // These options apply to every cover: the same drawable serves as placeholder and error
        // image, with a GlideRoundTransform of 4.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Load-more is off, so the only way to fetch again is a pull-down refresh, which replaces
        // the whole list.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);

        listview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.item_union_special, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                // This local title hides the fragment's title field inside convert.
                TextView title = (TextView) viewHolder.getView(R.id.title);
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);

                title.setText(item.getName());
                // Passing the fragment to Glide ties each load to the fragment's lifecycle.
                Glide.with(SpecialListFragment.this).load(item.getLogo()).apply(options).into(cover);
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

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged before the position lookup and navigation.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");

                // The click position is used directly as the index into mList.
                UnionBean bean = mList.get(position);

                Router.build("detail_special")
                        .with("title", bean.getName())
                        .with("id", bean.getId())
                        .with("cover", bean.getLogo())
                        .go(SpecialListFragment.this);
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> beanList) {
        // Each callback ends the refresh first, so the header stops whether the request came from
        // a pull, the reload button or the first load.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);

        // Clearing before adding makes the new response replace the old rows instead of appending
        // to them.
        mList.clear();
        mList.addAll(beanList);
        ((CommonAdapter) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        // The message is set before the status, so the error state appears with the new text.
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
        // The page-start calls here pair with the page-end calls in onPause under the same page
        // name. Both analytics services then measure the time the page is in the foreground.
        StatService.onResume(this);
        //统计界面的名称，手机百度统计
        StatService.onPageStart(getContext(), "底部专题");
        //统计界面的名称，友盟统计
        MobclickAgent.onPageStart("底部专题");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部专题");
        MobclickAgent.onPageEnd("底部专题");
        MobclickAgent.onPause(getContext());
    }
}
