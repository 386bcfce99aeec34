/*
 * Shows the news list for one section as a banner carousel on top of a scrolling list, driven by a
 * presenter through a fixed chain of callbacks. Each full load asks for the banner count, then the
 * ad groups, then a page of news: setHeaderNum or setHeaderError calls getAdvData, and setAdvData
 * or setAdvError calls getDatas, which ends in setDatas or one of the error callbacks. On a first
 * page the leading topNum items feed the banner and the rest feed the list. setNews turns every
 * NewsBean into a GlobalNewsBean and inserts one random ad after every fourth item. The paging
 * cursor, the ad index and topNum are shared fields; refresh and reload reset them, while load
 * more reuses them.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.ScreenUtils;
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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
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
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 描述：资讯模块fragment
 */
public class InformationFragment extends ViewPageFragment implements InformationFragmentContract.InformationFragmentView {


    /**
     * Status overlay: set to 4 in initView, 0 when data arrives, 2 by setError and setEmpty, 3 by
     * setNetError; its reload button restarts the full chain.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;


    /**
     * Pull to refresh restarts the chain from the banner count, while load more asks for the next
     * news page directly.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Shows mHeaderAndFooterWrapper, so adapter position 0 is the banner header and news items
     * start at position 1.
     */
    @BindView(R.id.listview)
    RecyclerView listview;



    /**
     * Not bound by ButterKnife; initView takes it from the inflated header, so setListenter must
     * run after initView or its click listener call fails on null.
     */
    SimpleBannerView mInfomationBanner;
    //顶部banner个数
    private int topNum = 0;
    //栏目id
    private String sectionId;
    //分页查询参数，查询下一页使用。
    private String newsId = "0";
    /**
     * Page cursor for sections whose id parses to at least 1000000; newsId is the cursor for the
     * others. setNews adds one after each batch, so a refresh sets 1, the first batch leaves 2,
     * and the next load more requests "2".
     */
    private int page = 1;
    //初次进入该栏目或者刷新或者点击重新加载时重新加载广告数据
    private int advPostion = 0;
    //位置参数，判断是否闪图
    private int[] pos;
    /**
     * Index into MyConfig.styleBeanList set by isSpecial and read right after it in setNews; the
     * two must stay paired because each isSpecial call overwrites it.
     */
    private int position;
    //判断封面是否显示
    private boolean hasPicture;
    //适配器类
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    //初始化数据bean
    private List<GlobalNewsBean> mDataList;
    //广告列表
    private List<AdvHomeBean> advList;

    //banner数据列表
    private List<NewsBean> bannerList;
    //列表数据
    private List<NewsBean> newsList;
    //总的集合
    private List<GlobalNewsBean> indexList;
    /**
     * Glide options for banner images: the same drawable is shown while loading and on failure,
     * and the request has high priority.
     */
    private RequestOptions options;
    /**
     * Created in initView with this fragment as the callback target; every presenter call below
     * assumes initView has already run.
     */
    private InformationFragmentPresenter mPresenter;

    /**
     * The section id is kept only in a field, and onCreateView checks it before sending any
     * request.
     */
    public static InformationFragment newInstance(String sectionId) {
        InformationFragment informationFragment = new InformationFragment();
        informationFragment.setSectionId(sectionId);
        return informationFragment;
    }

    private void setSectionId(String catalogId) {
        sectionId = catalogId;
    }

    /**
     * rootView is inherited and kept, so inflating, binding, setup and the first request happen
     * once; later calls, such as when a pager re-attaches the page, return the cached view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            setListenter();
            // An empty section id shows the empty state and sends no request, so nothing below is
            // loaded.
            if (StringUtils.isNotEmpty(sectionId)) {
                mPresenter.getHeaderNum(sectionId);
            } else {
                setEmpty("暂无任何内容！");
            }
        }
        return rootView;
    }


    /**
     * Detaches the cached rootView from its parent, because a view that still has a parent cannot
     * be added to another container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Must run before setListenter and before any presenter callback, since it creates the lists,
     * the presenter, the banner view and the adapter.
     */
    private void initView() {
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        mPresenter = new InformationFragmentPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load more is enabled, and content touches are blocked during refresh or load more so
        // items can't be tapped while mDataList is being rebuilt.
        refresh.setEnableLoadmore(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        options = new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default).priority(Priority.HIGH);
        // In global style, entry 0 of styleBeanList is left out, so pos[k] holds the position of
        // entry k+1. For example, positions [x, 3, 0, 7] give pos = [3, 0, 7]; a 0 slot never
        // matches, because isSpecial compares against index+1, which is at least 1.
        if (MyConfig.globalStyle) {
            if (MyConfig.styleBeanList.size() > 0) {
                pos = new int[MyConfig.styleBeanList.size() - 1];//闪图数组
                //排除封面栏目闪图
                for (int i = 1; i < MyConfig.styleBeanList.size(); i++) {
                    if (MyConfig.styleBeanList.get(i).getPosition() != 0) {
                        pos[i - 1] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Outside global style, every entry is copied, so pos[k] matches styleBeanList[k]
            // directly; if the list is null or empty, pos stays null and isSpecial returns false
            // for every item.
            if (MyConfig.styleBeanList != null) {
                if (MyConfig.styleBeanList.size() > 0) {
                    pos = new int[MyConfig.styleBeanList.size()];//闪图数组
                    for (int i = 0; i < MyConfig.styleBeanList.size(); i++) {
                        pos[i] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        }
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));
        // Inflated without a parent; the wrapper adds it as the single header view, which holds
        // the banner.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_infomation_layout, null);
        mInfomationBanner = (SimpleBannerView) headView.findViewById(R.id.infomation_banner);
        // The adapter holds mDataList itself, so setNews must refill that same list in place and
        // never reassign it; each delegate decides which GlobalNewsBean items it renders.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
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
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        //设置条目点击事件
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // If the adapter count equals the data size, positions map straight to mDataList;
                // otherwise the header takes slot 0, so a click at position p opens item p-1, and
                // position 0 leaves bean null.
                GlobalNewsBean bean = null;
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    bean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(bean, getContext());
                } else if (position != 0) {
                    bean = mDataList.get(position - 1);
                }
                ItemSkipUtils.getInstance().itemSkip(bean, getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Wires pull to refresh, load more, reload from the overlay, and banner clicks; all of them
     * read fields that initView has already set.
     */
    private void setListenter() {


        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets both cursors and the ad index, then starts from the banner count, so
                // topNum and advList are fetched again before the first page.
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Skips the banner and ad requests and reuses topNum and advList. The cursor is
                // chosen by section id as in setAdvData; Integer.parseInt throws if the id is not
                // numeric.
                advPostion = 0;
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, "" + page);
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });




        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Same reset as refresh; the button text shows progress until setDatas or an error
                // callback sets it back.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });

        mInfomationBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner position indexes bannerList, which setDatas filled with the first
                // topNum items of the first page.
                NewsBean bean = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String globalType = "";
                String listImg1 = "";
                String listImg2 = "";
                String listImg3 = "";
                int listStyle = 0;
                // Maps the news type code to the list type used by ItemSkipUtils, in the same way
                // setNews does: "1"→"1", "2"→"2", "3"→"9", "4"→"8", "5"→"3", "8"→"5", "101"→"10";
                // any other code keeps an empty type and style 0.
                switch (bean.getType()) {
                    case "1":
                        globalType = "1";
                        // Flag 1 uses style 4 with up to three image URLs, flag 2 uses style 3,
                        // and 0 or any other value keeps the bean's common style.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                listStyle = bean.getCommonStyle();
                                break;
                            case 1:
                                hasPicture = false;
                                // With two images, listImg1 and listImg2 are set, listImg3 stays
                                // "" and hasPicture is true; with five images only the first three
                                // are used; with none, hasPicture is false.
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    listImg1 = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    listImg1 = bean.getImagess().get(0).getImageUrlString();
                                    listImg2 = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    listImg1 = bean.getImagess().get(0).getImageUrlString();
                                    listImg2 = bean.getImagess().get(1).getImageUrlString();
                                    listImg3 = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                listStyle = 4;
                                break;
                            case 2:
                                listStyle = 3;
                                break;
                            default:
                                listStyle = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        globalType = "2";
                        if (bean.getImagess().size() == 1) {
                            listImg1 = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            listImg1 = bean.getImagess().get(0).getImageUrlString();
                            listImg2 = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            listImg1 = bean.getImagess().get(0).getImageUrlString();
                            listImg2 = bean.getImagess().get(1).getImageUrlString();
                            listImg3 = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":
                        globalType = "9";
                        break;
                    case "4":
                        globalType = "8";
                        break;
                    case "5":
                        globalType = "3";
                        listStyle = bean.getVideoStyle();
                        break;
                    case "8":
                        // Overwrites the bean's ID with its room id, which changes the entry held
                        // in bannerList.
                        bean.setID(bean.getRoomId());
                        globalType = "5";
                        break;
                    case "101":
                        globalType = "10";
                        break;
                    default:
                        break;
                }
                // Hit count is parsed with Integer.parseInt, so a non-numeric count throws here;
                // this constructor takes no comment count, unlike the one in setNews.
                ItemSkipUtils.getInstance().itemSkip(new GlobalNewsBean(bean.getTitle(),
                        bean.getID(),
                        bean.getRedirectURL(),
                        bean.getLogo(),
                        listStyle,
                        bean.getPublishDate(),
                        globalType,
                        Integer.parseInt(bean.getHitCount()),
                        bean.getSource(),
                        bean.getCatalogID(),
                        hasPicture,
                        listImg1,
                        listImg2,
                        listImg3,
                        bean.getLivetype()), getContext());

            }
        });
    }

    /**
     * isMore appends the batch to newsList and rebuilds the list. Otherwise it is a first page:
     * both lists are replaced, and the first topNum items go to the banner.
     */
    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // Both indicators are finished whichever one started the request, and the overlay is
        // hidden by status 0.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(0);
        loadMask.setReloadButtonText("点击重试~~");
        if (isMore) {
            newsList.addAll(beanList);
            setNews();
        } else {
            bannerList.clear();
            if (topNum != 0) {
                mInfomationBanner.setVisibility(View.VISIBLE);
                // If the page has no more items than topNum, all of them go to the banner and the
                // list is empty. With topNum 3 and 10 items, 3 go to the banner and 7 to the list.
                if (topNum >= beanList.size()) {
                    bannerList.addAll(beanList);
                    setBanner();
                    newsList = new ArrayList<>();
                } else {
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(beanList.get(i));
                    }
                    // removeAll drops, by equals, every banner entry from beanList before the rest
                    // becomes newsList.
                    beanList.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(beanList);
                    setBanner();
                }
            } else {
                // With no banner count, the banner is hidden and the whole page goes to the list.
                mInfomationBanner.setVisibility(View.GONE);
                newsList.clear();
                newsList.addAll(beanList);
            }
            setNews();
        }
    }

    /**
     * Rebuilds the whole display list from newsList on every call. It sets styles, moves the
     * cursor forward, converts each bean and inserts ads, then swaps the result into mDataList.
     */
    private void setNews() {
        indexList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            // isSpecial sets position when item i is at a configured 1-based slot. Such an item
            // takes that entry's styles; the rest take the global defaults.
            if (isSpecial(i)) {
                // In global style, pos[k] came from entry k+1, so position is moved up by one.
                // With pos = [3, 0, 7], item index 2 matches pos[0] and takes styles from
                // styleBeanList[1].
                if (MyConfig.globalStyle)
                    position++;
                newsList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                newsList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
            } else {
                newsList.get(i).setCommonStyle(MyConfig.globalCommon);
                newsList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }

        // Sections with an id of at least 1000000 page by number. Others use the ID of the last
        // news item; an empty list makes get(-1) throw, and newsId becomes "-1".
        if (Integer.parseInt(sectionId) >= 1000000) {
            page++;
        } else {
            try {
                newsId = newsList.get(newsList.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }

        // Uses the same type and picture mapping as the banner click, but adds the comment count
        // and also rewrites the ID for type "8".
        for (int i = 0; i < newsList.size(); i++) {
            NewsBean bean = newsList.get(i);
            hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
            String globalType = "";
            String listImg1 = "";
            String listImg2 = "";
            String listImg3 = "";
            int listStyle = 0;
            switch (bean.getType()) {
                case "1":
                    globalType = "1";
                    switch (bean.getPluralPicsFlag()) {
                        case 0:
                            listStyle = bean.getCommonStyle();
                            break;
                        case 1:
                            hasPicture = false;
                            if (bean.getImagess().size() == 1) {
                                hasPicture = true;
                                listImg1 = bean.getImagess().get(0).getImageUrlString();
                            } else if (bean.getImagess().size() == 2) {
                                listImg1 = bean.getImagess().get(0).getImageUrlString();
                                listImg2 = bean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (bean.getImagess().size() >= 3) {
                                listImg1 = bean.getImagess().get(0).getImageUrlString();
                                listImg2 = bean.getImagess().get(1).getImageUrlString();
                                listImg3 = bean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            listStyle = 4;
                            break;
                        case 2:
                            listStyle = 3;
                            break;
                        default:
                            listStyle = bean.getCommonStyle();
                            break;
                    }
                    break;
                case "2":
                    globalType = "2";
                    if (bean.getImagess().size() == 1) {
                        listImg1 = bean.getImagess().get(0).getImageUrlString();
                        hasPicture = true;
                    } else if (bean.getImagess().size() == 2) {
                        listImg1 = bean.getImagess().get(0).getImageUrlString();
                        listImg2 = bean.getImagess().get(1).getImageUrlString();
                        hasPicture = true;
                    } else if (bean.getImagess().size() >= 3) {
                        listImg1 = bean.getImagess().get(0).getImageUrlString();
                        listImg2 = bean.getImagess().get(1).getImageUrlString();
                        listImg3 = bean.getImagess().get(2).getImageUrlString();
                        hasPicture = true;
                    } else {
                        hasPicture = false;
                    }
                    break;
                case "3":
                    globalType = "9";
                    break;
                case "4":
                    globalType = "8";
                    break;
                case "5":
                    globalType = "3";
                    listStyle = bean.getVideoStyle();
                    break;
                case "8":
                    bean.setID(bean.getRoomId());
                    globalType = "5";
                    break;
                case "101":
                    globalType = "10";
                    break;
                default:
                    break;
            }
            indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(),
                    bean.getRedirectURL(), bean.getLogo(), listStyle,
                    bean.getPublishDate(), globalType, Integer.parseInt(bean.getHitCount()),
                    bean.getSource(), bean.getCatalogID(), hasPicture, listImg1, listImg2,
                    listImg3, bean.getLivetype(), bean.getCommentCount()));
            // After every fourth news item (i = 3, 7, 11…) one ad group is used while groups
            // remain. With 10 items and 5 groups, ads follow items 4 and 8 and advPostion ends at
            // 2; a null or empty group uses its slot without adding anything.
            if ((i + 1) % 4 == 0 && advPostion < advList.size()) {
                List<AdvertiseBean> list = advList.get(advPostion).getAdvertise();
                advPostion++;
                if (list != null && list.size() > 0) {
                    // The ad is picked at random within its group, so each rebuild can show a
                    // different ad at the same slot; its style string is parsed as an int and its
                    // type is "4".
                    int rdNum = new Random().nextInt(list.size());
                    AdvertiseBean advertiseBean = list.get(rdNum);
                    indexList.add(new GlobalNewsBean(advertiseBean.getTitle(),
                            advertiseBean.getId() + "",
                            advertiseBean.getLink(),
                            advertiseBean.getImageUrl(),
                            Integer.parseInt(advertiseBean.getStyle()),
                            null,
                            "4",
                            0,
                            null,
                            null,
                            true,
                            null));
                }
            }
        }

        // Refilled in place so the adapter keeps its reference, then the wrapper is notified so
        // the header and all items redraw.
        mDataList.clear();
        mDataList.addAll(indexList);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

    }

    /**
     * The banner's layout params are cast to LinearLayout.LayoutParams, so its parent in the
     * header layout must be a LinearLayout. The height is half the screen width, for example 540
     * px on a 1080 px screen.
     */
    private void setBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInfomationBanner.getLayoutParams();
        params.height = (ScreenUtils.getScreenWidth(getContext()) / 2) * 1;
        mInfomationBanner.setLayoutParams(params);
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleNames.add(bannerList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // One item turns looping off and shows its title as text, while two or more loop; the
        // titles become the indicator labels.
        if (bannerList.size() == 1) {
            mInfomationBanner.setCanLoop(false);
            mInfomationBanner.setTextBanner(titleStrings[0]);
        } else {
            mInfomationBanner.setCanLoop(true);
        }
        // Each page gets a BannerViewHolder bound to a bannerList item, pages turn every 3000 ms,
        // and the indicator sits at the parent's right.
        mInfomationBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .startTurning(3000L)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

    }

    /**
     * 判断是否是闪图
     */
    private boolean isSpecial(int index) {
        // Resets position to 0, then returns true at the first slot of pos equal to index+1 and
        // stores that slot in position. Any exception, such as pos never being filled, gives
        // false.
        position = 0;
        try {
            for (int i = 0; i < pos.length; i++) {
                if (pos[i] == index + 1) {
                    position = i;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Limits the banner count to MyConfig.sectionBannerNum; for example, 8 with a limit of 5 gives
     * 5. It then moves the chain on to the ad request.
     */
    @Override
    public void setHeaderNum(int num) {
        if (num <= MyConfig.sectionBannerNum) {
            topNum = num;
        } else {
            topNum = MyConfig.sectionBannerNum;
        }
        mPresenter.getAdvData(sectionId);
    }

    /**
     * A failed banner count means no banner, but the chain still continues to the ads and news.
     */
    @Override
    public void setHeaderError() {
        topNum = 0;
        mPresenter.getAdvData(sectionId);
    }

    /**
     * Replaces the ad groups, then asks for news with the current cursor, chosen by section id as
     * in load more.
     */
    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
        advList.clear();
        advList.addAll(beanList);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    /**
     * On an ad failure advList keeps what it held before, and the news request still goes out with
     * the current cursor.
     */
    @Override
    public void setAdvError(String msg) {
        Log.e("error_adv", msg);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }


    /**
     * Stops both indicators and shows the message with status 2; the reload button then runs the
     * full chain again.
     */
    @Override
    public void setError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Same as setError but also sets the empty-content image; onCreateView calls it directly when
     * there is no section id.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Uses the no-network text and status 3 instead of the error text.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the message as a toast and leaves the list and overlay status as they were.
     */
    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Only logs the message; the list and overlay status are not changed.
     */
    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.e("http_info", msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Holds one ImageView per banner page: createView makes it and UpdateUI loads the item's logo
     * into it.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {


        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            // Loads with the application context, so the Glide request is tied to the
            // application's lifecycle rather than this fragment's, using the shared placeholder
            // options.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }
}
