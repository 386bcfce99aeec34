/*
 * Shows a pull-to-refresh list of media live items that loads only once the fragment is visible
 * and has its view. onCreateView inflates, binds and caches the view once, and lazyLoad starts the
 * first request only when getUserVisibleHint and mIsPrepared hold and mIsInited does not.
 * setUserVisibleHint calls lazyLoad again whenever the fragment becomes visible. Later loads come
 * only from pull-to-refresh or the mask's retry button. Results arrive through setDatas, setError,
 * setEmpty and setNetError, which stop the refresh spinner and switch the LoadingLayout. Tapping a
 * row opens a route chosen from the item's status and type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.os.Build;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 全媒体直播列表
 */
public class TeleTextFragment extends BaseFragment implements TeleTextListContract.TeleTextListView {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * mAdapter holds this same list, so setDatas refills it in place instead of assigning a new
     * one; a new list would never reach the adapter.
     */
    private List<TeleTextBean> mDataList;
    private CommonAdapter<TeleTextBean> mAdapter;
    private TeleTextListPresenter mPresenter;
    /**
     * Cached root view, so inflation, binding and the first load happen only once per fragment
     * instance.
     */
    private View view;
    /**
     * Set by newInstance before the view exists and read once in initView.
     */
    private String title;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    /**
     * 标志位，标志已经初始化完成。
     */
    private boolean mIsPrepared;
    /**
     * Set in loadData before the request is sent, so later visibility changes never repeat the
     * first load even if it fails; retries come from the mask or pull-to-refresh instead.
     */
    private boolean mIsInited;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the cached view is returned as it is, without rebinding or
        // reloading.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teletext_list, null);
            ButterKnife.bind(this, view);


            // mIsPrepared and mPresenter must be set before lazyLoad runs. setUserVisibleHint can
            // arrive earlier than this, and lazyLoad then does nothing because mIsPrepared is
            // still false.
            mIsPrepared = true;
            mPresenter = new TeleTextListPresenter(this);
            initView();
            setListener();
            lazyLoad();
        }
        return view;
    }

    public static TeleTextFragment newInstance(String title) {
        TeleTextFragment fragment = new TeleTextFragment();
        fragment.setTitle(title);
        return fragment;
    }

    /**
     * Example: a visible hint arriving before the view exists is skipped, and the lazyLoad call in
     * onCreateView then loads. If the view is created while hidden, the load waits for
     * setUserVisibleHint(true).
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getDatas();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden neither cancels nor starts anything.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }


    private void initView() {
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        // With no title the whole bar is hidden. The "全媒体直播" fallback applies only when
        // StringUtils.isEmpty treats as empty a title that TextUtils.isEmpty does not.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);
        }
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Content is disabled while a refresh runs, so rows cannot be tapped mid-reload.
        refresh.setDisableContentWhenRefresh(true);
        mAdapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean item, int position) {

                holder.setText(R.id.item_live_title, item.getTitle());
                // A null or empty hits value shows "0人参与"; "15" shows "15人参与".
                String hits = item.getHits();
                if (!StringUtils.isEmpty(hits)) {
                    holder.setText(R.id.item_live_friends, hits + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }

                ImageView imageView = holder.getView(R.id.item_live_logo);
                ImageView tagView = holder.getView(R.id.item_live_tagtype);
                tagView.setImageResource(R.drawable.icon_lives_media);
                ImageView statusView = holder.getView(R.id.live_status);


                Glide.with(TeleTextFragment.this.getContext()).load(item.getCoverPic())
                        .apply(new RequestOptions()
                                .error(R.drawable.icon_live_no_img))
                        .into(imageView);
                // Status must be a numeric string. 2 and 6 both show the live icon, 3 the end icon
                // and 7 the review icon; any other value hides statusView.
                int status = Integer.parseInt(item.getStatus());
                switch (status) {
                    case 2:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 3:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageResource(R.drawable.icon_lives_end);
                        break;
                    case 6:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 7:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageResource(R.drawable.icon_lives_review);
                        break;
                    default:
                        statusView.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Retry and pull-to-refresh call the presenter directly, bypassing the mIsInited
                // check in lazyLoad.
                mPresenter.getDatas();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged before the version check, so it is recorded even when
                // navigation is refused.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                // Navigation happens only on API 21 and up; older versions get a toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // Status "6" always opens teletext_detail, whatever the type. Otherwise type
                    // "1" opens teletext_video and any other type opens teletext_detail. Example:
                    // status "2" with type "1" goes to teletext_video, and status "6" with type
                    // "1" goes to teletext_detail. The id is passed as a string.
                    if ("6".equals(mDataList.get(position).getStatus())) {
                        Router.build("teletext_detail").with("id", "" + mDataList.get(position).getId()).go(TeleTextFragment.this);
                    } else {
                        if ("1".equals(mDataList.get(position).getType())) {
                            Router.build("teletext_video").with("id", "" + mDataList.get(position).getId()).go(TeleTextFragment.this);

                        } else {
                            Router.build("teletext_detail").with("id", "" + mDataList.get(position).getId()).go(TeleTextFragment.this);

                        }
                    }
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }

            }
        });
    }

    @Override
    public void setDatas(List<TeleTextBean> beanList) {
        // Every result handler first ends the pull-to-refresh animation, so the spinner stops
        // however the request ends.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(0);
        mDataList.clear();
        mDataList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // The previous rows stay in mDataList; only the mask hides them.
        refresh.finishRefresh();
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        // Unlike setError, this keeps the old rows as well; the empty text is shown over them.
        loadMask.setStatus(1);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(3);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that each visit is
        // closed.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "底部全媒体列表");
        MobclickAgent.onPageStart("底部全媒体列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部全媒体列表");
        MobclickAgent.onPageEnd("底部全媒体列表");
        MobclickAgent.onPause(getContext());
    }
}
