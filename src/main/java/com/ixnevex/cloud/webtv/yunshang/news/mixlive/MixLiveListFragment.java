/*
 * Shows a paged, pull-to-refresh list of mixed video and audio items, and opens the matching
 * player screen when an item is tapped. The fragment asks MixLiveListPresenter for a page, passing
 * the id of the last item it holds. The presenter's model then calls back into setList or into one
 * of the error and message methods. The shared newsId field drives paging: "0" means a first load
 * or refresh, and any other value asks for the items after that id. The first request waits until
 * the view is built and the fragment is visible, and it runs only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * @父类 BaseFragment
 * @接口 MixLiveListContract.MixLiveView
 */
public class MixLiveListFragment extends BaseFragment implements MixLiveListContract.MixLiveView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Created in onCreateView, so every listener and lazyLoad needs the view to exist before the
     * presenter can be used.
     */
    private MixLiveListPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * Backing list for mAdapter; it is cleared on a first load or refresh and appended to on load
     * more.
     */
    private List<MixListBean> mDataList;
    /**
     * Id of the last loaded item, sent as the paging cursor; "0" asks for the first page and makes
     * the model report empty or network states instead of "no more".
     */
    private String newsId;

    private String title;
    private String type;

    /**
     * Inflated once and reused, so a later onCreateView call returns the same view without
     * rebinding, resetting listeners or reloading.
     */
    private View view;
    /**
     * True once the view and presenter exist; mIsInited below stops lazyLoad from starting the
     * first load twice.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    public MixLiveListFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_mixlive_list, null);
            ButterKnife.bind(this, view);
            // Must be set before lazyLoad below, otherwise the guard blocks the first load when
            // the fragment is already visible.
            mIsPrepared = true;
            mPresenter = new MixLiveListPresenter(this);
            initView();
            setListener();
            lazyLoad();//防止不能调到loadData()方法
        }
        return view;
    }

    /**
     * Title and type are set before the view exists and also kept in the fragment arguments;
     * initView reads them, so set them before the fragment is shown.
     */
    public static MixLiveListFragment newInstance(String title, String type) {
        MixLiveListFragment fragment = new MixLiveListFragment();
        fragment.setTitle(title);
        fragment.setType(type);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    //因为这个方法的调用在onCreatView方法之前,所以需要判空处理
    public void lazyLoad() {
        // Both callers reach here: if setUserVisibleHint comes before the view exists, mIsPrepared
        // is false and nothing happens, and onCreateView retries later. Whichever call comes last
        // with all three conditions true does the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Marked before the request, so a visibility change while the request is running does not
        // start a second first load.
        mIsInited = true;
        mPresenter.getList(newsId, type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        this.loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // Reset to "0" so the first request is a first-page load.
        newsId = "0";
        // Values set through newInstance take priority; the arguments fill them in only when both
        // fields are null, as with a fragment built through the empty constructor.
        if (title == null && type == null && getArguments() != null) {
            title = getArguments().getString("title");
            type = getArguments().getString("type");
        }
        // A null type becomes "", so the request always carries a type value.
        if (StringUtils.isEmpty(type)) {
            type = "";
        }
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        refresh.setEnableLoadmore(true);//开启加载更多
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true); //是否在刷新的时候禁止列表的操作
        refresh.setDisableContentWhenLoading(true); //是否在加载的时候禁止列表的操作
        listview.setAdapter(mAdapter = new CommonAdapter<MixListBean>(getContext(), R.layout.item_mixlive_list, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, MixListBean item, int position) {
                ImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(getContext()).load(item.getCoverImg()).apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default)
                        .transform(new GlideRoundTransform(4))).into(cover);

                TextView title = viewHolder.getView(R.id.title);
                title.setText(item.getName());

                TextView scanNum = viewHolder.getView(R.id.scan_num);
                // Type 1 items are labelled as viewed and others as listened to; the hit count
                // goes through StringUtils.transformNum for display.
                if (item.getType() == 1) {
                    scanNum.setText(StringUtils.transformNum(item.getHits() + "") + "人看过");
                } else {
                    scanNum.setText(StringUtils.transformNum(item.getHits() + "") + "人听过");
                }
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reset so the retry counts as a first load, and a failure shows a full-page state
                // again.
                newsId = "0";
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getList(newsId, type);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Keeps the current newsId, so the request asks for the items after the last one
                // shown.
                mPresenter.getList(newsId, type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新事件回调（仅刷新数据）
                newsId = "0";
                mPresenter.getList(newsId, type);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Type 1 opens the "live_video" route and any other type opens "live_radio", each
                // with the item id passed as a string.
                if (mDataList.get(position).getType() == 1) {
                    Router.build("live_video").with("id", mDataList.get(position).getId() + "").go(MixLiveListFragment.this);
                } else {
                    Router.build("live_radio").with("id", mDataList.get(position).getId() + "").go(MixLiveListFragment.this);
                }
            }
        });
    }

    @Override
    public void setList(List<MixListBean> beanList, boolean isMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // The model calls this only with a non-empty list, so the last element exists. For
        // example, a page with ids 12, 9, 5 sets newsId to "5" for the next load more.
        newsId = beanList.get(beanList.size() - 1).getId() + "";
        // When isMore is true the page is appended and the footer is finished; when false the list
        // is replaced and the header refresh is finished.
        if (isMore) {
            refresh.finishLoadmore();
            //不是第一次加载
            mDataList.addAll(beanList);
        } else {
            //头部的刷新，第一次加载
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNetError(String msg) {
        // These full-page states come only from first-load failures, so only the header refresh
        // needs finishing.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty_Data);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        Log.i("info", msg);
        // Code 3 ("no more") after a load more lands here; finishing the footer lets the user pull
        // again.
        refresh.finishLoadmore();
    }

    @Override
    public void showMessage(String msg) {
        Toasty.normal(getContext(), msg).show();
        // Used for load-more failures (codes 1 and 5), so the footer is finished after the toast.
        refresh.finishLoadmore();
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);//baidu
        // The page names used in onResume and onPause must match for both analytics SDKs to pair
        // them into one page visit.
        StatService.onPageStart(getContext(), "混合音视频列表");
        MobclickAgent.onPageStart("混合音视频列表"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);//baidu
        StatService.onPageEnd(getContext(), "混合音视频列表");
        MobclickAgent.onPageEnd("混合音视频列表");
        MobclickAgent.onPause(getContext());
    }
}
