/*
 * Shows one home-feed tab: a header holding a top-news carousel, an advertisement carousel and a
 * paged navigation grid with page dots, above a RecyclerView of mixed news items. Loading is lazy:
 * once the view exists and the tab is visible, it asks the presenter for config, ads and the first
 * feed page, and the presenter answers through the HomeListView callbacks. Cached results under
 * the Hawk keys "home", "gather" and "homeAdv" are drawn first through those same callbacks, so
 * the screen has content before the network answers. The paging cursor (page, lastNewsId,
 * lastType) is shared state: refresh and reload reset it, load-more advances the page, and
 * setGatherNews records the id and type of the last item of each batch. setGatherNews turns each
 * server item kind into a GlobalNewsBean carrying a string type code, which the item delegates and
 * ItemSkipUtils then receive.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCirclePicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoop;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoopTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTeleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPagerDataAdapter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of HomeListContract; the presenter is created with this fragment and calls back into
 * the setters and show methods below.
 */
public class HomeListFragment extends Fragment implements HomeListContract.HomeListView {
    /**
     * Bound by ButterKnife in onCreateView, so it is null until the first view inflation.
     */
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Wraps the multi-type adapter and adds headView as the single header, so every list position
     * is one higher than its index in mDataList.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private GridViewPager mNavigation;
    private LinearLayout mPointLayout;
    /**
     * Kept across onCreateView calls so the same inflated layout, bindings and presenter are
     * reused when the view is requested again.
     */
    private View view;
    /**
     * These three flags gate lazyLoad: the view must exist, the tab must have been shown, and the
     * automatic first load must not have run yet.
     */
    private boolean isCreated = false;
    private boolean isVisible = false;
    /**
     * Set once in lazyLoad and never cleared, so the automatic load runs at most once per fragment
     * instance; later updates come from refresh, reload or load-more.
     */
    private boolean isloaded = false;
    /**
     * mBanner shows top news from HomeBean; mAdvBanner shows advertisements flattened from
     * AdvHomeBean groups.
     */
    private SimpleBannerView mBanner, mAdvBanner;
    /**
     * Exactly the items handed to the top carousel, trimmed to MyConfig.bannerNum, so a carousel
     * click position indexes this list directly.
     */
    private List<HomeBean.TopNews> bannerList;
    /**
     * Grid clicks turn page index and cell position back into an index in this list.
     */
    private List<HomeBean.SecMenus> navigationList;
    /**
     * Backing list of the multi-type adapter; it is only cleared and refilled, never reassigned,
     * because the adapter holds this same list object.
     */
    private List<GlobalNewsBean> mDataList;
    private View headView;
    /**
     * Converted items of the latest batch only; setGatherNews then appends them to, or replaces,
     * mDataList.
     */
    private List<GlobalNewsBean> indexList;
    /**
     * Glide options for the top carousel images: center crop with the same drawable as placeholder
     * and error image.
     */
    private RequestOptions options;
    private HomeListContract.HomeListViewPresenter presenter;
    /**
     * Scratch flag reused for each converted item in setGatherNews; every branch sets it before
     * building the item.
     */
    private boolean hasPicture;
    /**
     * One row of five cells per navigation page, so grid cell (pageIndex, position) maps to list
     * index pageIndex * 5 + position.
     */
    private static final int COLUMNS_NUM = 5; // 每行个数
    private static final int ROWS_NUM = 1; // 每页行数
    /**
     * Alpha for ad-carousel pages outside the visible range, and the lower bound of the fade.
     */
    private static final float MIN_ALPHA = 0.0f;
    /**
     * Paging cursor passed to getGatherData; a full refresh resets it to 1, 0 and "0".
     */
    private int page = 1;
    private int lastNewsId = 0;
    private String lastType = "0";
    /**
     * One dot per navigation page, rebuilt in setNavigation and switched in setIndicator.
     */
    private ImageView[] imgs;
    /**
     * Flattened ads in display order; ad-carousel clicks index this list.
     */
    private List<AdvertiseBean> advList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onCreateView; lazyLoad checks isCreated, and onCreateView
        // calls lazyLoad itself so a hint that arrived first still starts the load.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds anything; later calls return the kept view, so listeners and
        // adapters are not attached twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_tab, null);
            ButterKnife.bind(this, view);
            // The presenter must exist before any reload, refresh or lazyLoad path calls it.
            presenter = new HomeListPresenterImpl(this);
            // initview must run before initCache, because the cached data is drawn into the header
            // views, list and adapter that initview creates.
            initview();
            // Marked created before lazyLoad so a tab that is already visible loads right away.
            isCreated = true;
            initCache();
            lazyLoad();
        }
        return view;
    }

    /**
     * Draws cached results through the same callbacks the presenter uses, so cached and fresh data
     * follow identical rendering rules.
     */
    private void initCache() {
        if (Hawk.contains("home")) {//如果有缓存
            HomeBean bean = Hawk.get("home");
            List<HomeBean.TopNews> topNewsList = bean.getTopNews();
            List<HomeBean.SecMenus> threeMenus = bean.getSecMenus();
            // An empty or missing carousel list hides the banner instead of showing an empty
            // carousel.
            if (topNewsList == null || topNewsList.size() == 0) {//没有轮播图
                setBanner(false, null);
            } else {//有轮播图
                setBanner(true, topNewsList);
            }
            if (threeMenus == null || threeMenus.size() == 0) {//没有导航菜单
                setNavigation(false, null);
            } else {//有导航菜单
                setNavigation(true, threeMenus);
            }
        }
        if (Hawk.contains("gather")) {//如果有缓存
            JsonGather bean = Hawk.get("gather");
            // Passed as a fresh list rather than a page to append; this also switches the loading
            // mask to Success and records a cursor from the cached last item.
            setGatherNews(bean.getData(), false);
        }
        if (Hawk.contains("homeAdv")) {//如果有缓存
            JsonHomeAdv bean = Hawk.get("homeAdv");
            // Always passed as shown; setAdvBanner hides the carousel itself when the groups hold
            // no ads.
            setAdvBanner(true, bean.getData());
        }
        // setGatherNews on cached data has set lastNewsId and lastType from the cache, so the
        // cursor is reset here to make the first network request start at page 1 with id 0 and
        // type "0".
        page = 1;
        lastNewsId = 0;
        lastType = "0";
    }

    private void initview() {
        // The mask stays on Loading until setGatherNews, showEmpty or showError changes its
        // status.
        loadingMask.setStatus(LoadingLayout.Loading);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        // Enables the pull-up footer that triggers the load-more listener set in setListener.
        refresh.setEnableLoadmore(true);//是否启用上拉加载功能
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // The header layout supplies the navigation grid, dot row and both carousels, which are
        // looked up from it below.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment2, null);
        mNavigation = headView.findViewById(R.id.navigation);
        mPointLayout = headView.findViewById(R.id.point_layout);
        mBanner = headView.findViewById(R.id.banner);
        mAdvBanner = headView.findViewById(R.id.adv_banner);
        mDataList = new ArrayList<>();
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Thin one-unit divider in a light gray between list rows.
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(),R.color.global_gray_lv3)));
        // Each registered delegate renders the GlobalNewsBean items it accepts; the type codes
        // produced in setGatherNews must match a registered delegate for an item to be shown.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemUnion(getContext()));
        mAdapter.addItemViewDelegate(new ItemTeleText(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        //圈子
        mAdapter.addItemViewDelegate(new ItemCircleVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemCirclePicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemCircleText());
        mAdapter.addItemViewDelegate(new ItemCircleTopic(getContext()));
        mAdapter.addItemViewDelegate(new ItemScoop());//新闻爆料
        mAdapter.addItemViewDelegate(new ItemScoopTopic());//爆料板块
        // The RecyclerView gets the wrapper, not the inner adapter, so change notifications go to
        // the wrapper, which accounts for the header row.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                // The click position counts the header; when the adapter count equals the data
                // size there is no header and the position is used as is. Example: with the
                // header, tapping the first news row gives position 1 and reads mDataList.get(0).
                if (listview.getAdapter().getItemCount() == mDataList.size()) {//没有顶部标题
                    bean = mDataList.get(position);
                } else {//有顶部标题
                    // Position 0 is the header itself; bean stays null and is passed on as null.
                    if (position != 0) {
                        bean = mDataList.get(position - 1);
                    }
                }
                ItemSkipUtils.getInstance().itemSkip(bean, getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setListener();
    }

    /**
     * Wires the reload button, pull-to-refresh, load-more, both carousels and the grid page dots;
     * all of them depend on fields set in initview.
     */
    private void setListener() {
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload repeats the whole first load: reset the cursor, then request config,
                // ads and page 1.
                loadingMask.setReloadButtonText("加载中...");
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                presenter.getConfig();
                presenter.getAdvData();
                getData();
            }
        });

        // Same steps as reload; the refresh spinner is stopped later by setAdvBanner,
        // setGatherNews, showError, showMessage or showEmpty.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                presenter.getConfig();
                presenter.getAdvData();
                getData();
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only the page advances; lastNewsId and lastType keep the values recorded from
                // the last item already shown. showMessage rolls the page back when a request
                // brings nothing.
                page++;
                getData();
            }
        });

        mBanner.setOnItemClickListener(new com.velravex.bannerview.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the trimmed bannerList, the same list passed to setPages.
                HomeBean.TopNews bean = bannerList.get(position);
                String type = null;
                // Maps the carousel item's type to the jump code for itemTopSkip. Example: "3"
                // becomes "9", "4" becomes "8", "5" becomes "3", "101" becomes "10" and "102"
                // becomes "7"; "0" is split into "11" or "12" by the activity type. Any other type
                // leaves the code null. Only types "1", "2", "4", "5" and "101" log a flow event.
                switch (bean.getType()) {
                    case "0":
                        type = "1".equals(bean.getActivityJson().getType()) ? "11" : "12";//按活动类型区分跳转
                        break;
                    case "1":
                        type = "1";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "2":
                        type = "2";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "5":
                        type = "3";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "101":
                        type = "10";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topRecommendNews");
                        break;
                    case "102":
                        type = "7";
                        break;
                    default:
                        break;
                }
                // The raw carousel type goes in the seventh argument and the mapped jump code in
                // the twelfth.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(bean.getArticleTitle(),
                        bean.getArticleID(), bean.getArticleURL(), bean.getArticleImg(), 0, null,
                        bean.getType(), 0, null, bean.getCatalogID(), false, type, bean.getLivetype());
                ItemSkipUtils.getInstance().itemTopSkip(globalNewsBean, getContext());
            }
        });

        mAdvBanner.setOnItemClickListener(new com.velravex.bannerview.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertiseBean bean = advList.get(position);
                // Opens the "adv" route with the ad's title, its id as a string and its link.
                Router.build("adv").with("title", bean.getTitle()).with("id", bean.getId() + "").with("url", bean.getLink()).go(HomeListFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "adv");
            }
        });

        mNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the dot row in step with the grid page now showing.
                setIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Runs only when the view exists, the tab is visible and nothing has loaded yet; setting
     * isloaded first stops a second call from repeating the requests.
     */
    private void lazyLoad() {
        if (isCreated && isVisible && !isloaded) {
            isloaded = true;
            presenter.getConfig();
            presenter.getAdvData();
            getData();
        }
    }

    @Override
    public void setBanner(boolean isShow, List<HomeBean.TopNews> list) {
        // A MyConfig.bannerNum of 0 hides the carousel even when items exist.
        if (isShow && MyConfig.bannerNum != 0) {
            bannerList = new ArrayList<>();
            // Lists no longer than the limit are used as given; longer ones are cut to the first
            // bannerNum items. Example: limit 5 and 8 items gives items 0 to 4.
            if (list.size() <= MyConfig.bannerNum)
                bannerList = list;
            else {
                for (int i = 0; i < MyConfig.bannerNum; i++) {
                    bannerList.add(list.get(i));
                }
            }
            mBanner.setVisibility(View.VISIBLE);
            // Titles in carousel order, passed as the indicator captions.
            List<String> names = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                names.add(bannerList.get(i).getArticleTitle());
            }
            String[] strings = new String[names.size()];
            names.toArray(strings);
            // A single page gets a text banner and no looping; two or more pages loop.
            if (bannerList.size() == 1) {
                mBanner.setTextBanner(strings[0]);
                mBanner.setCanLoop(false);
            } else {
                mBanner.setCanLoop(true);
            }
            // Each carousel page is a BannerImageHolderView; pages turn every 3000 ms, with off
            // and on drawables for the dots, aligned to the right.
            mBanner.setPages(new SimpleHolderCreator<BannerImageHolderView>() {
                        @Override
                        public BannerImageHolderView createHolder() {
                            return new BannerImageHolderView();
                        }
                    }, bannerList).startTurning(3000)
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, strings)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            mBanner.setVisibility(View.GONE);
        }

    }

    @Override
    public void setAdvBanner(boolean isShow, List<AdvHomeBean> list) {
        // The ad request is part of every refresh, so its answer also stops the refresh and
        // load-more spinners.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        if (isShow) {
            advList = new ArrayList<>();
            mAdvBanner.setVisibility(View.VISIBLE);
            // Each group's advertise list is appended in group order. Example: groups of 2 and 1
            // ads give 3 pages in that order, so looping is on.
            for (int i=0;i<list.size();i++){
                advList.addAll(list.get(i).getAdvertise());
            }
            // With no ads the carousel is hidden, yet setPages below still runs with the empty
            // list.
            if (advList.size() == 0) {
                mAdvBanner.setVisibility(View.GONE);
            } else if (advList.size() == 1) {
                mAdvBanner.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(false);
            } else {
                mAdvBanner.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(true);
            }
            // Pages turn every 4000 ms with no dots, no touch swiping and no caption text, so only
            // the automatic turn moves this carousel.
            mAdvBanner.setPages(new SimpleHolderCreator<AdvsImageHolderView>() {
                        @Override
                        public AdvsImageHolderView createHolder() {
                            return new AdvsImageHolderView();
                        }
                    }, advList).startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        @Override
                        public void transformPage(View page, float position) {
                            int pageWidth = page.getWidth();
                            if (position < -1f) {
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1f) {
                                if (position < 0) {
                                    // Translating by -width * position cancels the slide, so a
                                    // page in [-1, 1] stays in place while it fades.
                                    page.setTranslationX(-pageWidth * position);
                                } else {
                                    page.setTranslationX(pageWidth);
                                    page.setTranslationX(-pageWidth * position);
                                }

                                // Alpha falls linearly with distance from the center. Example:
                                // position 0.25 gives alpha 0.75 and a shift of -0.25 of the page
                                // width.
                                float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                                page.setAlpha(alphaFactor);
                            } else { // (1,+Infinity]
                                page.setAlpha(MIN_ALPHA);
                            }
                        }
                    }).hideBannerText(true);
        } else {
            mAdvBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGatherNews(List<GatherBean> beanList, boolean isMore) {
        // Each feed answer, first page or more, stops both spinners and shows the list over the
        // loading mask.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        indexList = new ArrayList<>();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        // Only type "2" news items get the global common and video styles from MyConfig; the
        // conversion below reads these through getCommonStyle and getVideoStyle.
        for (int i = 0; i < beanList.size(); i++) {
            if ("2".equalsIgnoreCase(beanList.get(i).getType())) {
                beanList.get(i).getNews().setCommonStyle(MyConfig.globalCommon);
                beanList.get(i).getNews().setVideoStyle(MyConfig.globalVideo);
            }
        }
        // Records the cursor for the next load-more: the last item's type, and an id taken from
        // the sub-object that matches that type.
        try {
            lastType = beanList.get(beanList.size() - 1).getType();//记录最后一条的type
            switch (beanList.get(beanList.size() - 1).getType()) {
                case "5":
                    lastNewsId = beanList.get(beanList.size() - 1).getAdv().getId();
                    break;
                case "6":
                    // Catalog types "6", "7" and "8" use the catalog's innercode parsed as an int.
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getCatalog().getInnercode());
                    break;
                case "7":
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getCatalog().getInnercode());
                    break;
                case "8":
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastNewsId = beanList.get(beanList.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastNewsId = beanList.get(beanList.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastNewsId = beanList.get(beanList.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastNewsId = beanList.get(beanList.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    // Type "13" reads the id from the inner news object of the scoop entry.
                    lastNewsId = beanList.get(beanList.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    // Every other type, including "1" and "2", takes its id from the news object's
                    // string ID.
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getNews().getID());
                    break;
            }
        } catch (Exception e) {
            Log.e("error_id", e.getMessage());
        }
        // Converts each server item into one GlobalNewsBean by its outer type; outer types not
        // listed are dropped, and a null sub-object skips the item.
        for (int i = 0; i < beanList.size(); i++) {
            switch (beanList.get(i).getType()) {
                case "1":
                    // Top news inside the feed uses the carousel mapping, except that "0" first
                    // stays "0", "8" becomes "5" with the room id as article id, and unlisted
                    // types give an empty code.
                    HomeBean.TopNews topBean = beanList.get(i).getTop();
                    String topType = "";
                    switch (topBean.getType()) {
                        case "0":
                            topType = "0";
                            break;
                        case "1":
                            topType = "1";
                            break;
                        case "2":
                            topType = "2";
                            break;
                        case "3":
                            topType = "9";
                            break;
                        case "4":
                            topType = "8";
                            break;
                        case "5":
                            topType = "3";
                            break;
                        case "8":
                            topBean.setArticleID(topBean.getRoomId());
                            topType = "5";
                            break;
                        case "101":
                            topType = "10";
                            break;
                        case "102":
                            topType = "7";
                            break;
                        default:
                            break;
                    }
                    // Only a code of "0" looks at activityJson, picking "11" when its type is "1"
                    // and "12" otherwise.
                    topType = "0".equals(topType) ? ("1".equals(topBean.getActivityJson().getType()) ? "11" : "12") : topType;
                    hasPicture = StringUtils.isPictureSuccess(topBean.getArticleImg());
                    // Unlike the carousel click, the seventh argument here is always "0".
                    indexList.add(new GlobalNewsBean(topBean.getArticleTitle(), topBean.getArticleID(),
                            topBean.getArticleURL(), topBean.getArticleImg(), 0, null, "0", 0, null,
                            topBean.getCatalogID(), hasPicture, topType, topBean.getLivetype()));
                    break;
                case "2":
                    NewsBean newsBean = beanList.get(i).getNews();
                    // hasPicture starts from the logo check; the multi-image branches below
                    // overwrite it from the image count.
                    hasPicture = StringUtils.isPictureSuccess(newsBean.getLogo());
                    String type = "", pOne = "", pTwo = "", pThree = "";
                    int style = 0;
                    // News type to code: "1" article, "2" gallery, "3" to "9", "4" to "8", "5" to
                    // "3" with the video style, "8" to "5" with the room id as ID, "101" to "10";
                    // "102" and unknown types leave the code empty.
                    switch (newsBean.getType()) {
                        case "1":
                            type = "1";
                            // Article layout: flag 0 and unknown flags use the common style, flag
                            // 2 uses style 3, and flag 1 uses style 4 with up to three image URLs.
                            switch (newsBean.getPluralPicsFlag()) {
                                case 0:
                                    style = newsBean.getCommonStyle();
                                    break;
                                case 1:
                                    hasPicture = false;
                                    // Example: flag 1 with two images fills pOne and pTwo, leaves
                                    // pThree empty and sets hasPicture; with no images hasPicture
                                    // is false.
                                    if (newsBean.getImagess().size() == 1) {
                                        hasPicture = true;
                                        pOne = newsBean.getImagess().get(0).getImageUrlString();
                                    } else if (newsBean.getImagess().size() == 2) {
                                        pOne = newsBean.getImagess().get(0).getImageUrlString();
                                        pTwo = newsBean.getImagess().get(1).getImageUrlString();
                                        hasPicture = true;
                                    } else if (newsBean.getImagess().size() >= 3) {
                                        pOne = newsBean.getImagess().get(0).getImageUrlString();
                                        pTwo = newsBean.getImagess().get(1).getImageUrlString();
                                        pThree = newsBean.getImagess().get(2).getImageUrlString();
                                        hasPicture = true;
                                    } else {
                                        hasPicture = false;
                                    }
                                    style = 4;
                                    break;
                                case 2:
                                    style = 3;
                                    break;
                                default:
                                    style = newsBean.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2":
                            type = "2";
                            // Galleries carry at most their first three image URLs; hasPicture is
                            // true only when at least one image exists.
                            if (newsBean.getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = newsBean.getImagess().get(0).getImageUrlString();
                            } else if (newsBean.getImagess().size() == 2) {
                                pOne = newsBean.getImagess().get(0).getImageUrlString();
                                pTwo = newsBean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (newsBean.getImagess().size() >= 3) {
                                pOne = newsBean.getImagess().get(0).getImageUrlString();
                                pTwo = newsBean.getImagess().get(1).getImageUrlString();
                                pThree = newsBean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            break;
                        case "3":
                            type = "9";
                            break;
                        case "4":
                            type = "8";
                            break;
                        case "5":
                            type = "3";
                            style = newsBean.getVideoStyle();
                            break;
                        case "8":
                            type = "5";
                            newsBean.setID(newsBean.getRoomId());
                            break;
                        case "101":
                            type = "10";
                            break;
                        case "102":
                        default:
                            break;

                    }
                    // An empty hit count is read as 0; a non-empty count is parsed with
                    // Integer.parseInt, and a non-numeric count throws from this method.
                    indexList.add(new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                            newsBean.getLogo(), style, newsBean.getPublishDate(), type,
                            Integer.parseInt(StringUtils.isNotEmpty(newsBean.getHitCount()) ? newsBean.getHitCount() : "0"), newsBean.getSource(), newsBean.getCatalogID(),
                            hasPicture, pOne, pTwo, pThree, newsBean.getLivetype(), newsBean.getCommentCount()));
                    break;
                case "3"://职能微博
                    // Coded "7", using the link rather than the redirect URL, the comment count in
                    // the count slot, and always marked as having a picture.
                    NewsBean serviceNews = beanList.get(i).getNews();
                    if (serviceNews != null) {
                        indexList.add(new GlobalNewsBean(serviceNews.getTitle(), serviceNews.getID(), serviceNews.getLink(),
                                serviceNews.getLogo(), 0, serviceNews.getPublishDate(), "7", serviceNews.getCommentCount(),
                                serviceNews.getSource(), serviceNews.getCatalogID(), true, serviceNews.getLivetype()));
                    }
                    break;
                case "4"://专题
                    // Coded "6", with the same hit-count rule as regular news.
                    NewsBean topicNews = beanList.get(i).getNews();
                    if (topicNews != null) {
                        indexList.add(new GlobalNewsBean(topicNews.getTitle(), topicNews.getID(), topicNews.getRedirectURL(),
                                topicNews.getLogo(), 0, topicNews.getPublishDate(), "6", Integer.parseInt(StringUtils.isNotEmpty(topicNews.getHitCount()) ? topicNews.getHitCount() : "0"),
                                topicNews.getSource(), topicNews.getCatalogID(), true, topicNews.getLivetype()));
                    }
                    break;
                case "5"://广告
                    // Coded "4", with the ad's string style parsed into the style slot and its
                    // numeric id turned into a string.
                    AdvertiseBean bean = beanList.get(i).getAdv();
                    if (bean != null) {
                        indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getId() + "", bean.getLink(),
                                bean.getImageUrl(), Integer.parseInt(bean.getStyle()), null, "4", 0, null, null, true, null));
                    }
                    break;
                case "6":
                    // Catalog kinds "6", "7" and "8" become codes "11", "12" and "13", with the
                    // innercode as item id and the catalog's own id in the catalog slot.
                    UnionBean unionBean = beanList.get(i).getCatalog();
                    if (unionBean != null) {
                        indexList.add(new GlobalNewsBean(unionBean.getName(), unionBean.getInnercode() + "", "",
                                unionBean.getLogo(), 0, null, "11", 0, null, unionBean.getId(), true, null));
                    }
                    break;
                case "7":
                    UnionBean gov = beanList.get(i).getCatalog();
                    if (gov != null) {
                        indexList.add(new GlobalNewsBean(gov.getName(), gov.getInnercode() + "", "",
                                gov.getLogo(), 0, null, "12", 0, null, gov.getId(), true, null));
                    }
                    break;
                case "8":
                    UnionBean special = beanList.get(i).getCatalog();
                    if (special != null) {
                        indexList.add(new GlobalNewsBean(special.getName(), special.getInnercode() + "", "",
                                special.getLogo(), 0, null, "13", 0, null, special.getId(), true, null));
                    }
                    break;
                case "9"://图文直播
                    // Coded "14": the live item's type fills the URL slot, its status the source
                    // slot and its chat-room id the catalog slot; hits are parsed as an int.
                    TeleTextBean teleTextBean = beanList.get(i).getLiveNews();
                    if (teleTextBean != null) {
                        indexList.add(new GlobalNewsBean(teleTextBean.getTitle(), teleTextBean.getId() + "", teleTextBean.getType(),
                                teleTextBean.getCoverPic(), 0, teleTextBean.getCreatetime(), "14", Integer.parseInt(teleTextBean.getHits()),
                                teleTextBean.getStatus(), teleTextBean.getChatroomId(), true, null));
                    }
                    break;
                case "10"://圈子数据
                    // Coded "15": the first tag's name becomes the topic name, or empty when there
                    // are no tags.
                    CircleHomeBean circleHomeBean = beanList.get(i).getTopicInfo();
                    if (circleHomeBean != null) {
                        int pictureNum = 0;
                        String picOne = "", picTwo = "", picThree = "", topicName;
                        hasPicture = false;

                        topicName = circleHomeBean.getTagList() != null && circleHomeBean.getTagList().size() > 0 ? circleHomeBean.getTagList().get(0).getName() : "";

                        // Up to three thumbnails are kept and pictureNum holds the full count.
                        // Example: five pictures keep the first three thumbnails with pictureNum
                        // 5; two pictures give pictureNum 2.
                        if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
                            hasPicture = true;
                            if (circleHomeBean.getPicList().size() == 1) {
                                pictureNum = 1;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 2) {
                                pictureNum = 2;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 3){
                                pictureNum = 3;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                                picThree = circleHomeBean.getPicList().get(2).getThumb();
                            } else {
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                                picThree = circleHomeBean.getPicList().get(2).getThumb();
                                pictureNum = circleHomeBean.getPicList().size();
                            }
                        }
                        // Uses the poster's nickname from getUser(), so a circle post must carry a
                        // user.
                        indexList.add(new GlobalNewsBean(circleHomeBean.getContent(), circleHomeBean.getId() + "", circleHomeBean.getVideo(),
                                circleHomeBean.getVideoThumb(), "", circleHomeBean.getType(), circleHomeBean.getGmtCreate(), "15",
                                circleHomeBean.getPageview(), topicName, circleHomeBean.getUser().getNickName(), hasPicture, "", picOne, picTwo, picThree, pictureNum));
                    }
                    break;
                case "11"://圈子话题推荐
                    // Coded "16", with the tag description in the source slot.
                    CircleHomeBean.TagList circleTag = beanList.get(i).getCircleTag();
                    if (circleTag != null) {
                        indexList.add(new GlobalNewsBean(circleTag.getName(), circleTag.getId() + "", "", circleTag.getPic(), 0, "",
                                "16", 0, circleTag.getDesc(), "", true, ""));
                    }
                    break;
                case "12"://爆料板块
                    // Coded "17" with only name and id; it never has a picture.
                    ScoopTopicBean scoopTopicBean = beanList.get(i).getBrokeNewsPlate();
                    if (scoopTopicBean != null) {
                        indexList.add(new GlobalNewsBean(scoopTopicBean.getName(), scoopTopicBean.getId() + "", "", "", 0, "",
                                "17", 0, "", "", false, ""));
                    }
                    break;
                case "13"://新闻爆料
                    // Coded "18": picNum stays 0 for one to three images and equals the image
                    // count only above three. Example: two images give picNum 0, four give picNum
                    // 4 with the first three thumbnails kept.
                    ScoopListBean scoopListBean = beanList.get(i).getBrokeNews();
                    hasPicture = false;
                    String one = "", two = "", three = "";
                    int picNum = 0;
                    if (scoopListBean != null) {
                        if (scoopListBean.getImages() != null && scoopListBean.getImages().size() > 0) {
                            hasPicture = true;
                            if (scoopListBean.getImages().size() == 1) {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 2) {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                                two = scoopListBean.getImages().get(1).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 3) {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                                two = scoopListBean.getImages().get(1).getThumbnailUrl();
                                three = scoopListBean.getImages().get(2).getThumbnailUrl();
                            } else {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                                two = scoopListBean.getImages().get(1).getThumbnailUrl();
                                three = scoopListBean.getImages().get(2).getThumbnailUrl();
                                picNum = scoopListBean.getImages().size();
                            }
                        }
                        // The plate name is used when a plate is attached, otherwise an empty
                        // string.
                        indexList.add(new GlobalNewsBean(scoopListBean.getBrokeNews().getTitle(), scoopListBean.getBrokeNews().getId() + "", scoopListBean.getBrokeNews().getUrl(), scoopListBean.getBrokeNews().getCoverImgUrl(), scoopListBean.getBrokeNews().getStatus() + "", scoopListBean.getBrokeNews().getType(),
                                scoopListBean.getBrokeNews().getCreatetime(), "18", scoopListBean.getBrokeNews().getClickAmount(), scoopListBean.getBrokePlate() != null ? scoopListBean.getBrokePlate().getName() : "", scoopListBean.getBrokeNews().getContent(), hasPicture, "", one, two, three, picNum));
                    }
                    break;
                default:
                    break;
            }
        }
        // Load-more appends after what is shown; any other answer clears and refills the same list
        // object the adapter holds.
        if (isMore) {
            mDataList.addAll(indexList);
        } else {
            mDataList.clear();
            mDataList.addAll(indexList);
        }
        Log.i("http_result", indexList.toString());
        // Notifying the wrapper redraws the header offset along with the items.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 获取失败
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        // Stops both spinners and switches the mask to its error view with the retry text; this
        // also covers a reload that failed.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadingMask.setStatus(LoadingLayout.Error);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * 获取到没有数据
     *
     * @param msg
     */
    @Override
    public void showMessage(String msg) {
        // Used when a request brings no new data; stepping the page back means the next pull-up
        // asks for the same page again. Example: page 3 comes back empty, page returns to 2, and
        // the next load-more requests 3 again.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        if (page > 1) {
            page--;
        }
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty(String msg) {
        // An empty result still shows the content area, header included, rather than the error
        // view.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNavigation(boolean isShow, List<HomeBean.SecMenus> list) {
        // Hands the menu list to the grid pager, one row of five cells per page; cells are built
        // by MyGridViewAdapter.
        if (isShow) {
            mNavigation.setVisibility(View.VISIBLE);
            mPointLayout.setVisibility(View.VISIBLE);
            navigationList = list;
            mNavigation.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter(navigationList, ROWS_NUM, COLUMNS_NUM) {
                @Override
                public BaseAdapter getGridViewAdapter(List currentList, int pageIndex) {
                    return new MyGridViewAdapter(getContext(), currentList);
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id, int pageIndex) {
                    // Example: cell 3 on page 2 is list item 2 * 5 + 3 = 13.
                    int mPosition = pageIndex * COLUMNS_NUM + position;
                    HomeBean.SecMenus bean = navigationList.get(mPosition);

                    navigationSkip(bean);
                }
            });
        } else {
            mNavigation.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        }
        // Old dots are removed on every call before deciding whether to show new ones.
        mPointLayout.removeAllViewsInLayout();
        // The dot row is hidden when there are no menus or the first menu has no image.
        if (navigationList == null || navigationList.isEmpty() || StringUtils.isEmpty(navigationList.get(0).getMenuImg())) {
            mPointLayout.setVisibility(View.GONE);
        } else {
            try {
                // One dot per grid page as reported by getPageCount; fewer than two pages shows no
                // dots. Example: three pages give three dots with the first one lit.
                imgs = new ImageView[mNavigation.getPageCount()];
                if (imgs.length < 2) {//小于两页不显示分页指示器
                    mPointLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < mNavigation.getPageCount(); i++) {
                        imgs[i] = new ImageView(getActivity());
                        if (i == 0) {
                            imgs[i].setImageResource(R.drawable.navigation_indicator_on);
                        } else {
                            imgs[i].setImageResource(R.drawable.navigation_indicator_off);
                        }
                        // Five pixels of padding on each side spaces the dots apart.
                        imgs[i].setPadding(5, 0, 5, 0);
                        mPointLayout.addView(imgs[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void navigationSkip(HomeBean.SecMenus bean) {
        // Routes by the menu's typeId; most branches pass the menu name as the title, and several
        // pass the menu URL as an id or section id.
        switch (bean.getTypeId()) {
            case 1://跳转到新闻
                // News menus open "info" when styleId is 1 and "program" otherwise, passing the
                // secondary id.
                if (bean.getStyleId() == 1) {
                    Router.build("info").with("title", bean.getMenuName()).with("id", bean.getSecondId() + "").with("type", "1").go(getActivity());
                } else {
                    Router.build("program").with("title", bean.getMenuName()).with("menuId", bean.getSecondId() + "").with("type", "1").go(getActivity());
                }
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "information");
                break;
            case 2://跳转到活动
                Router.build("activity_list").with("title", bean.getMenuName()).go(getActivity());
                break;
            case 3://跳转到直播
                Router.build("liveList").with("title", bean.getMenuName()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "liveList");
                break;
            case 4://跳转H5
                Router.build("adv").with("title", bean.getMenuName()).with("url", bean.getUrl()).with("id", "").go(getActivity());
                break;
            // Type 5 does nothing when tapped.
            case 5://跳转内部交流
                break;
            case 6://跳转到专题
                Router.build("newslist").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "sections");
                break;
            case 7://跳转到爱生活
                RouterManager.router("goodlife", getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                break;
            case 8://跳转到小视频
                Router.build("smallvideo").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "smallvideo");
                break;
            case 9://职能微博
                // Type 9 picks the town, government or special route by styleId; any other style
                // shows an error toast.
                switch (bean.getStyleId()) {
                    case 1://镇街园区
                        Router.build("town").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 2:
                        Router.build("gov").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "govDetail");
                        break;
                    case 3:
                        Router.build("special").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10: //图文直播
                Router.build("teletext_list").with("title", bean.getMenuName()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextList");
                break;
            case 11: //新版本直播
                Router.build("newlive").with("title", bean.getMenuName()).with("id", bean.getUrl()).with("type", bean.getStyleId()).go(getActivity());
                break;
            case 12: //融媒视界
                // Types 12, 13 and 14 share the "mix_live" route and differ only by the type
                // extra: empty, "2" and "1".
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13://新闻爆料
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "2").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14://问政一线
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "1").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 15:
                Router.build("union_town2").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            case 16:
                Router.build("activity_list_temp").go(getActivity());
                break;
            default:
                // Unknown menu types fall back to the "activity_default" route.
                Router.build("activity_default").with("title",bean.getMenuName()).go(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, while the fragment is still intact, then the normal
        // teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Sends the current cursor as is; callers set page, lastNewsId and lastType before calling.
     */
    public void getData() {
        presenter.getGatherData(page, lastNewsId, lastType);
    }

    /**
     * Builds one ad-carousel page: a stretched ImageView filled by Glide, with the same drawable
     * as placeholder and error image.
     */
    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // Glide is tied to the application context rather than the page's context.
            Glide.with(context.getApplicationContext())
                    .load(data.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.adv_group_no_img)
                            .error(R.drawable.adv_group_no_img)
                    )
                    .into(imageView);
        }
    }

    /**
     * Builds one top-carousel page; the ImageView is stretched, but the shared options center-crop
     * the image before it is drawn.
     */
    class BannerImageHolderView implements SimpleHolder<HomeBean.TopNews> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.TopNews data) {
            Glide.with(context.getApplicationContext())
                    .load(data.getArticleImg())
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Lights the dot for the selected grid page and dims all others; it reads the imgs array built
     * in setNavigation.
     */
    private void setIndicator(int selectItems) {
        for (int i = 0; i < imgs.length; i++) {
            if (i == selectItems) {
                imgs[i].setImageResource(R.drawable.navigation_indicator_on);
            } else {
                imgs[i].setImageResource(R.drawable.navigation_indicator_off);
            }
        }
    }
}
