package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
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
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPagerDataAdapter;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.HomeFragmentView, DoubleClickBackToContentTopListener.IBackToContentTopView {

    private static final float MIN_ALPHA = 0.0f;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.circleMessage)
    ImageView circleMessage;
    @BindView(R.id.circleMessagePoint)
    ImageView circleMessagePoint;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    private View view;
    private HomeFragmentPresenter mPresenter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private GridViewPager mNavigation;

    private static final int COLUMNS_NUM = 5, ROWS_NUM = 1;
    private boolean mIsPrepared;
    private boolean mIsInited;
    private int page = 1, lastNewsId = 0;
    private List<GlobalNewsBean> mDataList;
    private List<HomeBean.TopNews> bannerList;
    private List<HomeBean.SecMenus> navigationList;
    private List<AdvertiseBean> advList;

    private SimpleBannerView mBanner;
    private SimpleBannerView mAdvBanner;
    private View headView;
    private ImageView[] imgs;
    private LinearLayout mPointLayout;
    private List<GlobalNewsBean> indexList;
    private boolean hasPicture;
    private boolean isHaveCircle;
    private String appTitleLogo;
    private String lastType = "0";
    private RequestOptions options;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        mPresenter = new HomeFragmentPresenter(this);
        initView();
        initCache();
        lazyLoad();
        return view;
    }

    private void initCache() {
        if (Hawk.contains("home")) {
            HomeBean bean = Hawk.get("home");
            mPresenter.setConfig(bean);
        }
        if (Hawk.contains("gather")) {
            JsonGather bean = Hawk.get("gather");
            mPresenter.setGatherNews(bean, false);
        }
        if (Hawk.contains("homeAdv")) {
            JsonHomeAdv bean = Hawk.get("homeAdv");
            setAdvBanner(true, bean.getData());
        }
        page = 1;
        lastNewsId = 0;
        lastType = "0";
    }

    public static HomeFragment newInstance(boolean isHaveCircle, String appTitleLogo) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setHaveCircle(isHaveCircle);
        homeFragment.setAppTitleLogo(appTitleLogo);
        return homeFragment;
    }

    private void setAppTitleLogo(String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
    }

    private void setHaveCircle(boolean isHaveCircle) {
        this.isHaveCircle = isHaveCircle;
    }

    private void initView() {
        if (!isHaveCircle) {
            circleMessage.setVisibility(View.GONE);
        }
        Glide.with(getActivity())
                .load(appTitleLogo)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.home_fragment_title_bg)
                        .error(R.drawable.home_fragment_title_bg)
                        .priority(Priority.HIGH))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        titleLayout.setBackground(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        titleLayout.setBackground(resource);
                    }
                });
        loadingMask.setStatus(4);
        bannerList = new ArrayList<>();
        navigationList = new ArrayList<>();
        advList = new ArrayList<>();
        mDataList = new ArrayList<>();
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment, null);
        mAdvBanner = headView.findViewById(R.id.adv_banner);
        mBanner = headView.findViewById(R.id.banner);
        mNavigation = headView.findViewById(R.id.navigation);
        mPointLayout = headView.findViewById(R.id.point_layout);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/FZXKJW_0.ttf");
        title.setTypeface(fontFace);
        title.setText(MyConfig.appName);
        title.setTextColor(HomeThemeColorUtil.getCheckColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //大于等于5.0 的系统版本
            search.setBackgroundResource(R.drawable.ripple_click);
        }
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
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
        mAdapter.addItemViewDelegate(new ItemCircleVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemCirclePicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemCircleText());
        mAdapter.addItemViewDelegate(new ItemCircleTopic(getContext()));
        mAdapter.addItemViewDelegate(new ItemScoop());
        mAdapter.addItemViewDelegate(new ItemScoopTopic());
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                if (listview.getAdapter().getItemCount() != mDataList.size()) {
                    if (position != 0) {
                        bean = mDataList.get(position - 1);
                    }
                } else {
                    bean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(bean, getContext());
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

    private void setListener() {
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setReloadButtonText("加载中...");
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                mPresenter.getConfig();
                mPresenter.getAdvData();
                getData();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                mPresenter.getConfig();
                mPresenter.getAdvData();
                getData();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
        circleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.intercepterRouter("circle_messages", null, -1, getActivity());
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.router("search", HomeFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "search");
            }
        });
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBean.TopNews bean = bannerList.get(position);
                String type = null;

                switch (bean.getType()) {
                    case "0":
                        if ("1".equals(bean.getActivityJson().getType())) {
                            type = "11";
                        } else {
                            type = "12";
                        }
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
                }

                GlobalNewsBean globalNewsBean = new GlobalNewsBean(bean.getArticleTitle(), bean.getArticleID(), bean.getArticleURL(), bean.getArticleImg(), 0, null, bean.getType(), 0, null, bean.getCatalogID(), false, type, bean.getLivetype());
                ItemSkipUtils.getInstance().itemTopSkip(globalNewsBean, getContext());
            }
        });

        mAdvBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertiseBean bean = advList.get(position);
                Router.build("adv").with("title", bean.getTitle()).with("id", bean.getId() + "").with("url", bean.getLink()).go(HomeFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "adv");
            }
        });

        mNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    /**
     * 双击回到顶部
     */
    @Override
    public void backToContentTop() {
        listview.scrollToPosition(0);
    }

    private void getData() {
        mPresenter.getGatherData(page, lastNewsId, lastType);
    }

    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadingMask.setStatus(2);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadingMask.setStatus(0);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setBanner(boolean isShow, List<HomeBean.TopNews> list) {
        if (isShow && MyConfig.bannerNum != 0) {
            bannerList = new ArrayList<>();
            if (list.size() <= MyConfig.bannerNum) {
                bannerList = list;
            } else {
                for (int i = 0; i < MyConfig.bannerNum; i++) {
                    bannerList.add(list.get(i));
                }
            }
            mBanner.setVisibility(View.VISIBLE);
            List<String> titleNames = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                titleNames.add(bannerList.get(i).getArticleTitle());
            }
            String[] titleStrings = new String[titleNames.size()];
            titleNames.toArray(titleStrings);

            if (bannerList.size() == 1) {
                mBanner.setTextBanner(titleStrings[0]);
                mBanner.setCanLoop(false);
            } else {
                mBanner.setCanLoop(true);
            }
            mBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, bannerList).startTurning(3000).setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdvBanner(boolean isShow, List<AdvHomeBean> list) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        if (isShow) {
            mAdvBanner.setVisibility(View.VISIBLE);
            advList.clear();
            for (int i = 0; i < list.size(); i++) {
                advList.addAll(list.get(i).getAdvertise());
            }
            if (advList.size() == 0) {
                mAdvBanner.setVisibility(View.GONE);
            } else if (advList.size() == 1) {
                mAdvBanner.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(false);
            } else {
                mAdvBanner.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(true);
            }

            mAdvBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, advList).startTurning(4000).setPointViewVisible(false).canTouchScroll(false).setPageTransformer(new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    int pageWidth = page.getWidth();
                    if (position < -1) {
                        page.setAlpha(MIN_ALPHA);
                    } else if (position <= 1) {
                        if (position < 0) {
                            page.setTranslationX(-pageWidth * position);
                        } else {
                            page.setTranslationX(pageWidth);
                            page.setTranslationX(-pageWidth * position);
                        }
                        float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                        page.setAlpha(alphaFactor);
                    } else {
                        page.setAlpha(MIN_ALPHA);
                    }
                }
            }).hideBannerText(true);

        } else {
            mAdvBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNavigation(boolean isShow, List<HomeBean.SecMenus> list) {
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
                    int mPosition = pageIndex * COLUMNS_NUM + position;
                    HomeBean.SecMenus bean = navigationList.get(mPosition);
                    navigationSkip(bean);
                }
            });
        } else {
            mNavigation.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        }
        mPointLayout.removeAllViewsInLayout();
        if (navigationList == null || navigationList.size() < 1 || StringUtils.isEmpty(navigationList.get(0).getMenuImg())) {
            mPointLayout.setVisibility(View.GONE);
        } else {
            try {
                imgs = new ImageView[mNavigation.getPageCount()];
                if (imgs.length < 2) {
                    mPointLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < mNavigation.getPageCount(); i++) {
                        imgs[i] = new ImageView(getActivity());
                        if (i == 0) {
                            imgs[i].setImageResource(R.drawable.navigation_indicator_on);
                        } else {
                            imgs[i].setImageResource(R.drawable.navigation_indicator_off);
                        }
                        imgs[i].setPadding(5, 0, 5, 0);
                        mPointLayout.addView(imgs[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        if (page > 1) {
            page--;
        }
        if (StringUtils.isNotEmpty(msg)) {
            Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setGatherNews(List<GatherBean> beanList, boolean isMore) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        indexList = new ArrayList<>();
        loadingMask.setStatus(0);
        loadingMask.setReloadButtonText("点击重试~~");
        for (int i = 0; i < beanList.size(); i++) {
            if ("2".equalsIgnoreCase(beanList.get(i).getType())) {
                beanList.get(i).getNews().setCommonStyle(MyConfig.globalCommon);
                beanList.get(i).getNews().setVideoStyle(MyConfig.globalVideo);
            }
        }
        try {
            lastType = beanList.get(beanList.size() - 1).getType();
            switch (beanList.get(beanList.size() - 1).getType()) {
                case "5":
                    lastNewsId = beanList.get(beanList.size() - 1).getAdv().getId();
                    break;
                case "6":
                case "7":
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
                    lastNewsId = beanList.get(beanList.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getNews().getID());
                    break;
            }
        } catch (Exception e) {
            Log.e("error_id", e.getMessage());
        }
        for (int i = 0; i < beanList.size(); i++) {
            switch (beanList.get(i).getType()) {
                case "1":
                    HomeBean.TopNews bean1 = beanList.get(i).getTop();
                    String type1 = "";
                    switch (bean1.getType()) {
                        case "0":
                            type1 = "0";
                            break;
                        case "1":
                            type1 = "1";
                            break;
                        case "2":
                            type1 = "2";
                            break;
                        case "3":
                            type1 = "9";
                            break;
                        case "4":
                            type1 = "8";
                            break;
                        case "5":
                            type1 = "3";
                            break;
                        case "8":
                            type1 = "5";
                            // this type is identified by its room id
                            bean1.setArticleID(bean1.getRoomId());
                            break;
                        case "101":
                            type1 = "10";
                            break;
                        case "102":
                            type1 = "7";
                            break;
                    }
                    if ("0".equals(type1)) {
                        if ("1".equals(bean1.getActivityJson().getType())) {
                            type1 = "11";
                        } else {
                            type1 = "12";
                        }
                    }
                    hasPicture = StringUtils.isPictureSuccess(bean1.getArticleImg());
                    indexList.add(new GlobalNewsBean(bean1.getArticleTitle(), bean1.getArticleID(),
                            bean1.getArticleURL(), bean1.getArticleImg(), 0,
                            null, "0", 0, null, bean1.getCatalogID(), hasPicture, type1, bean1.getLivetype()));
                    break;
                case "2":
                    String pOne = "";
                    String pTwo = "";
                    String pThree = "";

                    NewsBean bean2 = beanList.get(i).getNews();
                    String type = "";
                    if (StringUtils.isPictureSuccess(bean2.getLogo())) {
                        hasPicture = true;
                    } else {
                        hasPicture = false;
                    }

                    int style = 0;
                    switch (bean2.getType()) {
                        case "1":
                            type = "1";
                            switch (bean2.getPluralPicsFlag()) {
                                case 0:
                                    style = bean2.getCommonStyle();
                                    break;
                                case 1:
                                    hasPicture = false;
                                    if (bean2.getImagess().size() == 1) {
                                        hasPicture = true;
                                        pOne = bean2.getImagess().get(0).getImageUrlString();
                                    } else if (bean2.getImagess().size() == 2) {
                                        pOne = bean2.getImagess().get(0).getImageUrlString();
                                        pTwo = bean2.getImagess().get(1).getImageUrlString();
                                        hasPicture = true;

                                    } else if (bean2.getImagess().size() >= 3) {
                                        pOne = bean2.getImagess().get(0).getImageUrlString();
                                        pTwo = bean2.getImagess().get(1).getImageUrlString();
                                        pThree = bean2.getImagess().get(2).getImageUrlString();
                                        hasPicture = true;
                                    } else {
                                        hasPicture = true;
                                    }
                                    style = 4;
                                    break;
                                case 2:
                                    style = 3;
                                    break;
                                default:
                                    style = bean2.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2":
                            type = "2";

                            if (bean2.getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = bean2.getImagess().get(0).getImageUrlString();
                            } else if (bean2.getImagess().size() == 2) {
                                pOne = bean2.getImagess().get(0).getImageUrlString();
                                pTwo = bean2.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (bean2.getImagess().size() >= 3) {
                                pOne = bean2.getImagess().get(0).getImageUrlString();
                                pTwo = bean2.getImagess().get(1).getImageUrlString();
                                pThree = bean2.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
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
                            style = bean2.getVideoStyle();
                            break;
                        case "8":
                            type = "5";
                            bean2.setID(bean2.getRoomId());
                            break;
                        case "101":
                            type = "10";
                            break;
                    }
                    indexList.add(new GlobalNewsBean(bean2.getTitle(), bean2.getID(), bean2.getRedirectURL(),
                            bean2.getLogo(), style, bean2.getPublishDate(), type, Integer.parseInt(StringUtils.isNotEmpty(bean2.getHitCount()) ? bean2.getHitCount() : "0"), bean2.getSource(), bean2.getCatalogID(), hasPicture, pOne, pTwo, pThree, bean2.getLivetype(), bean2.getCommentCount()));
                    break;
                case "3":
                    NewsBean bean3 = beanList.get(i).getNews();
                    if (bean3 != null) {
                        indexList.add(new GlobalNewsBean(bean3.getTitle(), bean3.getID(), bean3.getLink(),
                                bean3.getLogo(), 0, bean3.getPublishDate(), "7", bean3.getCommentCount(), bean3.getSource(), bean3.getCatalogID(), true, bean3.getLivetype()));
                    }
                    break;
                case "4":
                    NewsBean bean4 = beanList.get(i).getNews();
                    if (bean4 != null) {
                        indexList.add(new GlobalNewsBean(bean4.getTitle(), bean4.getID(), bean4.getRedirectURL(),
                                bean4.getLogo(), 0, bean4.getPublishDate(), "6", Integer.parseInt(StringUtils.isNotEmpty(bean4.getHitCount()) ? bean4.getHitCount() : "0"), bean4.getSource(), bean4.getCatalogID(), true, bean4.getLivetype()));
                    }
                    break;
                case "5":
                    AdvertiseBean bean = beanList.get(i).getAdv();
                    if (bean != null) {
                        indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getId() + "",
                                bean.getLink(), bean.getImageUrl(), Integer.parseInt(bean.getStyle()),
                                null, "4", 0, null, null, true, null));
                    }
                    break;
                case "6":
                    UnionBean unionBean = beanList.get(i).getCatalog();
                    if (unionBean != null) {
                        indexList.add(new GlobalNewsBean(unionBean.getName(), unionBean.getInnercode() + "",
                                "", unionBean.getLogo(), 0, null, "11", 0, null, unionBean.getId(), true, null));
                    }
                    break;
                case "7":
                    UnionBean unionBean1 = beanList.get(i).getCatalog();
                    if (unionBean1 != null) {
                        indexList.add(new GlobalNewsBean(unionBean1.getName(), unionBean1.getInnercode() + "",
                                "", unionBean1.getLogo(), 0, null, "12", 0, null, unionBean1.getId(), true, null));
                    }
                    break;
                case "8":
                    UnionBean unionBean2 = beanList.get(i).getCatalog();
                    if (unionBean2 != null) {
                        indexList.add(new GlobalNewsBean(unionBean2.getName(), unionBean2.getInnercode() + "",
                                "", unionBean2.getLogo(), 0, null, "13", 0, null, unionBean2.getId(), true, null));
                    }
                    break;
                case "9":
                    TeleTextBean teleTextBean = beanList.get(i).getLiveNews();
                    if (teleTextBean != null) {
                        indexList.add(new GlobalNewsBean(teleTextBean.getTitle(), teleTextBean.getId() + "",
                                teleTextBean.getType(), teleTextBean.getCoverPic(), 0, teleTextBean.getStarttime(), "14", Integer.parseInt(teleTextBean.getHits()), teleTextBean.getStatus(), teleTextBean.getChatroomId(), true, null));
                    }
                    break;
                case "10":
                    String picOne = "";
                    String picTwo = "";
                    String picThree = "";
                    int picCount = 0;
                    String topicName = "";
                    hasPicture = false;

                    CircleHomeBean circleHomeBean = beanList.get(i).getTopicInfo();
                    if (circleHomeBean != null) {
                        if (circleHomeBean.getTagList() != null && circleHomeBean.getTagList().size() > 0) {
                            topicName = circleHomeBean.getTagList().get(0).getName();
                        }

                        if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
                            hasPicture = true;
                            if (circleHomeBean.getPicList().size() == 1) {
                                picCount = 1;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 2) {
                                picCount = 2;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 3) {
                                picCount = 3;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                                picThree = circleHomeBean.getPicList().get(2).getThumb();
                            } else {
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                                picThree = circleHomeBean.getPicList().get(2).getThumb();
                                picCount = circleHomeBean.getPicList().size();
                            }
                        }

                        indexList.add(new GlobalNewsBean(circleHomeBean.getContent(), circleHomeBean.getId() + "",
                                circleHomeBean.getVideo(), circleHomeBean.getVideoThumb(), "", circleHomeBean.getType(), circleHomeBean.getGmtCreate(), "15", circleHomeBean.getPageview(), topicName, circleHomeBean.getUser().getNickName(), hasPicture,
                                "", picOne,
                                picTwo,
                                picThree, picCount));
                    }
                    break;
                case "11":
                    CircleHomeBean.TagList circleTag = beanList.get(i).getCircleTag();
                    if (circleTag != null) {
                        indexList.add(new GlobalNewsBean(circleTag.getName(), circleTag.getId() + "", "", circleTag.getPic(), 0, "", "16", 0, circleTag.getDesc(), "", true, ""));
                    }
                    break;
                case "12":
                    ScoopTopicBean scoopTopicBean = beanList.get(i).getBrokeNewsPlate();
                    if (scoopTopicBean != null) {
                        indexList.add(new GlobalNewsBean(scoopTopicBean.getName(), scoopTopicBean.getId() + "", "", "", 0, "", "17", 0, "", "", true, ""));
                    }
                    break;
                case "13":
                    String one = "";
                    String two = "";
                    String three = "";
                    int picNum = 0;
                    hasPicture = false;
                    ScoopListBean scoopListBean = beanList.get(i).getBrokeNews();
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
                        indexList.add(new GlobalNewsBean(scoopListBean.getBrokeNews().getTitle(), scoopListBean.getBrokeNews().getId() + "",
                                scoopListBean.getBrokeNews().getUrl(), scoopListBean.getBrokeNews().getCoverImgUrl(), scoopListBean.getBrokeNews().getStatus() + "", scoopListBean.getBrokeNews().getType(), scoopListBean.getBrokeNews().getCreatetime(), "18", scoopListBean.getBrokeNews().getClickAmount(),
                                scoopListBean.getBrokePlate() != null ? scoopListBean.getBrokePlate().getName() : "", scoopListBean.getBrokeNews().getContent(),
                                hasPicture, "", one, two, three, picNum));
                    }
                    break;
            }
        }
        if (isMore) {
            mDataList.addAll(indexList);
        } else {
            mDataList.clear();
            mDataList.addAll(indexList);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    ///设置某一项的点
    private void setIndicator(int position) {
        for (int i = 0; i < imgs.length; i++) {
            if (i == position) {
                imgs[i].setImageResource(R.drawable.navigation_indicator_on);
            } else {
                imgs[i].setImageResource(R.drawable.navigation_indicator_off);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://api.example/api?timestamp=" + time;
        if (isHaveCircle) {
            OkHttpUtils.postByte()
                    .url(url)
                    .content(DESedeUtil.encryptMode(code, "siteId=130&method=messageNotice&username=" + MyConfig.userName))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator(), code) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        }

                        @Override
                        public void onResponse(JsonCircleMessage response, int id) {
                            if (response.getCode() == 200) {
                                if (response.getData() != null) {
                                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                if (response.getData().isHasNew()) {
                                                    circleMessagePoint.setVisibility(View.VISIBLE);
                                                } else {
                                                    circleMessagePoint.setVisibility(View.GONE);
                                                }
                                            } else {
                                                circleMessagePoint.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void error(String s) {

                                        }
                                    });
                                } else {
                                    Log.i("message", "do not have any new msg");
                                }
                            } else {
                                Log.e("error", "circle msg is empty or error");
                            }
                        }
                    });
        }

        StatService.onResume(this);
        StatService.onPageStart(getContext(), "首页");
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(getContext());
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "首页");
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(getContext());
        GSYVideoManager.onPause();
    }

    /**
     * 导航跳转
     */
    private void navigationSkip(HomeBean.SecMenus bean) {
        switch (bean.getTypeId()) {
            case 1:
                //资讯
                if (bean.getStyleId() == 1) {
                    Router.build("info").with("title", bean.getMenuName()).with("id", bean.getSecondId() + "").with("type", "1").go(this);
                } else {
                    Router.build("program").with("title", bean.getMenuName()).with("menuId", bean.getSecondId() + "").with("type", "1").go(this);
                }
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "information");
                break;
            case 2:
                Router.build("activity_list").with("title", bean.getMenuName()).go(this);
                break;
            case 3:
                Router.build("liveList").with("title", bean.getMenuName()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "liveList");
                break;
            case 4:
                //外部链接
                Router.build("adv").with("title", bean.getMenuName()).with("url", bean.getUrl()).with("id", "").go(this);
                break;
            case 5:
                break;
            case 6:
                Router.build("newslist").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "sections");
                break;
            case 7:
                RouterManager.router("goodlife", this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                break;
            case 8:
                Router.build("smallvideo").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "smallvideo");
                break;
            case 9:
                switch (bean.getStyleId()) {
                    case 1:
                        Router.build("town").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 2:
                        Router.build("gov").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "govDetail");
                        break;
                    case 3:
                        Router.build("special").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10:
                //图文
                Router.build("teletext_list").with("title", bean.getMenuName()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextList");
                break;
            case 11:
                Router.build("newlive").with("title", bean.getMenuName()).with("id", bean.getUrl()).with("type", bean.getStyleId()).go(this);
                break;
            case 12:
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13:
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "2").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14:
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "1").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 15:
                Router.build("union_town2").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            case 16:
                Router.build("activity_list_temp").go(getActivity());
                break;
            default:
                Router.build("activity_default").with("title", bean.getMenuName()).go(getActivity());
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "home");
        } else {
            GSYVideoPlayer.releaseAllVideos();
            ActionLogUtils.getInstance().onPause(getActivity(), "home");
        }
    }

    public void lazyLoad() {
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadData() {
        mIsInited = true;
        mPresenter.getConfig();
        mPresenter.getAdvData();
        getData();
    }

    /**
     * 显示的图片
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
     * 显示的图片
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

}
