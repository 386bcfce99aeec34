/*
 * Shows a banner of headline items, three category shortcuts and a list of news items, filled by
 * two separate requests made through GoodLifePresenter. onCreateView builds the view once, creates
 * the presenter, wires the listeners and starts the header and body requests. Results come back
 * through the GoodLifeView callbacks, which refill headList for the banner and mList for the list
 * adapter in place. loadMask stays in Loading until the first callback of any kind, while listMask
 * carries the list's error, empty or no-network state. Pull-to-refresh and both retry buttons
 * re-issue the same requests, and every callback ends the refresh animation.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodLifeFragment extends BaseFragment implements GoodLifeContract.GoodLifeView {

    @BindView(R.id.banner) SimpleBannerView banner;

    @BindView(R.id.goods) TextView goods;

    @BindView(R.id.value) TextView value;

    @BindView(R.id.play) TextView play;

    @BindView(R.id.header_layout) LinearLayout headerLayout;
    @BindView(R.id.listview) MyListView listview;

    @BindView(R.id.scrollview) ScrollView scrollview;

    @BindView(R.id.refresh) SmartRefreshLayout refresh;

    @BindView(R.id.load_mask) LoadingLayout loadMask;

    @BindView(R.id.list_mask) LoadingLayout listMask;

    /**
     * Cached root view, so a later onCreateView on the same instance returns it without binding,
     * building a presenter or fetching again.
     */
    private View view;
    /**
     * Backing list of the list adapter; it is only cleared and refilled, never replaced, because
     * the adapter holds this reference.
     */
    private List<NewsBean> mList;
    /**
     * Banner items in banner order, so a banner click position indexes straight into it; refilled
     * in place by headSuccess.
     */
    private List<NewsBean> headList;
    private GoodLifePresenter mPresenter;

    /**
     * Shared by list covers and banner images: the same default cover for placeholder and error,
     * loaded at high priority.
     */
    private RequestOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below runs only for the first inflation; returning the cached view keeps the
        // loaded data and avoids a second pair of requests.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_life, null);
            ButterKnife.bind(this, view);

            // The presenter must exist before the fetch calls, and initView must run first so the
            // lists and adapter exist when a callback arrives.
            mPresenter = new GoodLifePresenter(this);
            initView();
            setListener();

            mPresenter.getHeaderData();
            mPresenter.getBodyData();
        }
        return view;
    }

    private void initView() {
        // Each view callback, success or failure, switches this mask to Success.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        headList = new ArrayList<>();

        // Only pull-down refresh is used; there is no paging of the list.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        // Content cannot be touched while a refresh is running.
        refresh.setDisableContentWhenRefresh(true);

        // Ripple drawables are only set from API 21 on; older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goods.setBackgroundResource(R.drawable.center_item_ripple);
            value.setBackgroundResource(R.drawable.center_item_ripple);
            play.setBackgroundResource(R.drawable.center_item_ripple);
        }
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The adapter is bound to mList itself, so bodySuccess only has to refill that list and
        // notify.
        listview.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                TextView summary = viewHolder.getView(R.id.summary);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                // An empty summary hides its view, so the row shows just title and cover.
                if (StringUtils.isNotEmpty(item.getSummary())) {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(item.getSummary());
                } else {
                    summary.setVisibility(View.GONE);
                }
                Glide.with(getActivity())
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes headList, which holds the same items the banner pages were
                // built from.
                Router.build("goodlifedetail")
                        .anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", headList.get(position).getID())
                        .go(getActivity());
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Both requests start at once; whichever callback arrives first finishes the
                // refresh animation.
                mPresenter.getHeaderData();
                mPresenter.getBodyData();

            }
        });

        listMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the list mask reloads only the body, leaving the banner as it is.
                listMask.setReloadButtonText("加载中...");
                mPresenter.getBodyData();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the page mask reloads both header and body.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        // The three shortcuts log the same event and open the same route, differing only in the id
        // and title they pass.
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                Router.build("glife_list").with("id", "9836").with("title", "趣物").go(getActivity());
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                Router.build("glife_list").with("id", "9837").with("title", "汇生活").go(getActivity());
            }
        });
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                Router.build("glife_list").with("id", "9838").with("title", "新知").go(getActivity());
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                // The position indexes mList, the adapter's own data, so it matches the tapped
                // row.
                Router.build("goodlifedetail")
                        .anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", mList.get(position).getID())
                        .go(getActivity());
            }
        });


    }

    /**
     * Lifts the page mask and hides the banner; headList keeps its previous items.
     */
    @Override
    public void headError() {

        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);

    }

    @Override
    public void headSuccess(List<NewsBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        // Refilled in place so the banner click listener keeps seeing the current items.
        headList.clear();
        headList.addAll(beanList);

        try {
            // The banner shows only when there is at least one item and the first has a non-empty
            // ID; for a single item with an empty ID it stays hidden, yet its pages are still
            // built below.
            if (headList != null && beanList.size() > 0 && StringUtils.isNotEmpty(headList.get(0).getID())) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On any exception the banner is hidden and its pages are left as they were.
            Log.e("error_banner", e.getMessage());
            banner.setVisibility(View.GONE);
            return;
        }

        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            titleNames.add(headList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // With one item looping is turned off and its title is shown as a text banner; with two or
        // more the pages loop.
        if (headList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleStrings[0]);
        } else {
            banner.setCanLoop(true);
        }
        // Pages are rebuilt from headList on each success, turn every 3000 ms, and use the titles
        // array with the off/on indicator drawables.
        banner.setPages(new SimpleHolderCreator() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                }, headList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Each holder owns one ImageView: createView makes it and UpdateUI loads into it, so
     * createView has to run before UpdateUI.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回自定义的图片显示控件，或直接new ImageView然后返回
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            // Loads through the application context, so the request follows the application's
            // lifecycle rather than the fragment's.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * The list shows its error state with the given message, while the page mask is lifted.
     */
    @Override
    public void bodyError(String msg) {
        refresh.finishRefresh();
        listMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");

    }

    /**
     * The list shows its empty state with the given message, while the page mask is lifted.
     */
    @Override
    public void bodyEmpty(String msg) {
        refresh.finishRefresh();
        listMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyNetError(String msg) {
        refresh.finishRefresh();
        // The no-network text and status are both shown on listMask.
        listMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.No_Network);

        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");

    }

    @Override
    public void bodySuccess(List<NewsBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");

        // The adapter shows mList, so it is told once its contents are replaced.
        mList.clear();
        mList.addAll(beanList);
        ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Creates the fragment with no arguments; all its data comes from the presenter's requests.
     */
    public static GoodLifeFragment newInstance() {
        return new GoodLifeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name here must equal the one passed to the end calls in onPause so both
        // statistics services pair start and end.
        StatService.onPageStart(getActivity(), "新趣汇首页");
        MobclickAgent.onPageStart("新趣汇首页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Closes the page opened in onResume, using the same name.
        StatService.onPageEnd(getActivity(), "新趣汇首页");
        MobclickAgent.onPageEnd("新趣汇首页");
        MobclickAgent.onPause(getActivity());
    }
}
