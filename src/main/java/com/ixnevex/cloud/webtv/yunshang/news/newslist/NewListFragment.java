/*
 * Shows one section's news as a scrolling list with a carousel header, pull-to-refresh and
 * load-more, using NewsListPresenter for requests. Loading runs as a chain: the banner-count
 * result, or its failure, goes on to request adverts, and the advert result, or its failure, goes
 * on to request the list, whose items arrive in setDatas. setDatas moves the first topNum items
 * into the carousel, and setNews turns the rest into GlobalNewsBean rows, giving each a style from
 * MyConfig and inserting an advert after every fourth row. Paging state (page, newsId, advPostion)
 * is shared by the listeners and these callbacks. Sections whose numeric id is 1000000 or more
 * page by page number, and all others page by the id of the last loaded item.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.content.Context;
import android.os.Bundle;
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

import com.baidu.mobstat.StatService;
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
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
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
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewListFragment extends BaseFragment implements NewsListContract.NewsListView {
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    SimpleBannerView mNewsListBanner;
    private int topNum = 0; // 焦点图数量
    private List<GlobalNewsBean> mDataList; // 全局数据源
    private List<NewsBean> newsList; // 临时数据源
    private List<GlobalNewsBean> indexList; // 索引数据源
    private List<NewsBean> bannerList; // banner临时数据源
    private List<AdvHomeBean> advList; // 广告数据源
    /**
     * Set back to "0" on refresh and reload so the next request starts from the top; setNews sets
     * it to "-1" when the list is empty.
     */
    private String newsId = "0"; // 加载更多的id
    private String sectionId; // 栏目id
    /**
     * Root view kept across onCreateView calls, so the layout, presenter, listeners and first load
     * are created only once per fragment instance.
     */
    private View view;
    /**
     * Used only when the section id is 1000000 or more; setNews increments it after each batch it
     * processes.
     */
    private int page = 1; // 加载更多的业务中的分页
    /**
     * Index into advList of the next advert group to place; refresh, reload and load-more all set
     * it back to 0 before a request.
     */
    private int advPostion = 0; // 加载更多中投放广告的阀值
    private boolean hasPicture; // 是否有图片
    private RequestOptions options;
    private NewsListPresenter mPresenter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Stores the given string as the section id; despite the parameter name, it is later parsed as
     * an integer to choose the paging mode.
     */
    public static NewListFragment newInstance(String url) {
        NewListFragment newListFragment = new NewListFragment();
        newListFragment.setSectionId(url);
        return newListFragment;
    }

    private void setSectionId(String sid) {
        this.sectionId = sid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeated call returns the cached view unchanged and starts no new request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_list, null);
            ButterKnife.bind(this, view);
            mPresenter = new NewsListPresenter(this);
            initView();
            setListenter();
            // A blank section id skips every request and shows the empty state straight away.
            if (StringUtils.isNotEmpty(sectionId)) {
                mPresenter.getHeaderNum(sectionId);
            } else {
                setEmpty("暂无任何内容！");
            }
        }
        return view;
    }

    private void initView() {
        // 加载中
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        // 刷新控件初始化
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setEnableLoadmore(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        // 轮播图图片加载配置
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // Builds pos, the 1-based row numbers that take a specific style entry; if styleBeanList
        // is empty, pos stays null and isSpecial treats every row as ordinary.
        if (MyConfig.globalStyle) {
            if (MyConfig.styleBeanList.size() > 0) {
                // With global style the first style entry is skipped, so pos is one slot shorter;
                // an entry whose position is 0 leaves its slot at 0, which never matches because
                // isSpecial compares against index + 1.
                pos = new int[MyConfig.styleBeanList.size() - 1];
                for (int i = 1; i < MyConfig.styleBeanList.size(); i++) {
                    if (MyConfig.styleBeanList.get(i).getPosition() != 0) {
                        // For positions [p0, 3, 7], pos becomes [3, 7]; the third row then matches
                        // pos[0], and setNews adds one so it reads style entry 1.
                        pos[i - 1] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Without global style the mapping is one to one: pos[i] is the position of style
            // entry i.
            if (MyConfig.styleBeanList != null && MyConfig.styleBeanList.size() > 0) {
                pos = new int[MyConfig.styleBeanList.size()];
                for (int i = 0; i < MyConfig.styleBeanList.size(); i++) {
                    pos[i] = MyConfig.styleBeanList.get(i).getPosition();
                }
            }
        }
        // 头布局初始化
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_infomation_layout, null);
        mNewsListBanner = (SimpleBannerView) headView.findViewById(R.id.infomation_banner);
        //创建适配器
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));
        // The adapter is handed mDataList itself; setNews refills this same list and notifies the
        // wrapper instead of building a new adapter.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter(getActivity(), mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(getActivity()));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(getActivity()));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(getActivity()));
        mAdapter.addItemViewDelegate(new ItemCatchNews(getActivity()));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(getActivity()));
        mAdapter.addItemViewDelegate(new ItemCommonRight(getActivity()));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(getActivity()));
        mAdapter.addItemViewDelegate(new ItemGoodLife(getActivity()));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(getActivity()));
        mAdapter.addItemViewDelegate(new ItemTitleNews(getActivity()));
        mAdapter.addItemViewDelegate(new ItemTopNews(getActivity()));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(getActivity()));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(getActivity()));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(getActivity()));
        mAdapter.addItemViewDelegate(new ItemVideoRight(getActivity()));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(getActivity()));
        mAdapter.addItemViewDelegate(new ItemUnion(getActivity()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getActivity()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));

        // Wrapping puts the banner header at position 0 of the outer adapter, ahead of every data
        // row.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean data = null;
                // When the outer adapter has exactly as many rows as mDataList there is no header
                // offset; otherwise the header takes position 0 and data row n appears at position
                // n + 1, so position 0 resolves to no data.
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    data = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(data, getContext());
                } else {
                    if (position != 0) {
                        data = mDataList.get(position - 1);
                    }
                }
                ItemSkipUtils.getInstance().itemSkip(data, getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setListenter() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting all three paging values makes the chain start again from the first
                // page and the first advert group.
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // setNews walks the whole accumulated newsList again, so advert slots must be
                // assigned from the first group once more; without this reset the earlier slots
                // would receive later groups or none.
                advPostion = 0;
                // Integer.parseInt throws NumberFormatException if the section id is not numeric;
                // ids of 1000000 or more send a page number, others the last item's id.
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, page + "");
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Same reset as pull-to-refresh, started from the mask's retry button; the button
                // text shows progress until a callback sets it back.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });

        // 轮播图
        mNewsListBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes bannerList, the same list that setBanner passes to
                // setPages.
                NewsBean data = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(data.getLogo());
                String style = "";
                int i = 0;
                String pic1 = "", pic2 = "", pic3 = "";
                // Maps the server type to the style code GlobalNewsBean uses: 1 to 1, 2 to 2, 5 to
                // 3, 8 to 5, 101 to 10, 4 to 8 and 3 to 9; any other type leaves the code empty
                // and the layout index 0.
                switch (data.getType()) {
                    case "1":
                        style = "1";
                        // For articles the multi-picture flag picks the layout index: 0 uses the
                        // item's common style, 1 forces 4 and collects up to three image URLs, 2
                        // forces 3, and any other value falls back to the common style.
                        switch (data.getPluralPicsFlag()) {
                            case 0:
                                i = data.getCommonStyle();
                                break;
                            case 1:
                                hasPicture = false;
                                // hasPicture ends true only when at least one image exists; with
                                // five images only the first three URLs are used, and with none
                                // the slots stay empty strings.
                                if (data.getImagess().size() == 1) {
                                    hasPicture = true;
                                    pic1 = data.getImagess().get(0).getImageUrlString();
                                } else if (data.getImagess().size() == 2) {
                                    pic1 = data.getImagess().get(0).getImageUrlString();
                                    pic2 = data.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (data.getImagess().size() >= 3) {
                                    pic1 = data.getImagess().get(0).getImageUrlString();
                                    pic2 = data.getImagess().get(1).getImageUrlString();
                                    pic3 = data.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                i = 4;
                                break;
                            case 2:
                                i = 3;
                                break;
                            default:
                                i = data.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        style = "2";
                        if (data.getImagess().size() == 1) {
                            pic1 = data.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (data.getImagess().size() == 2) {
                            pic1 = data.getImagess().get(0).getImageUrlString();
                            pic2 = data.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (data.getImagess().size() >= 3) {
                            pic1 = data.getImagess().get(0).getImageUrlString();
                            pic2 = data.getImagess().get(1).getImageUrlString();
                            pic3 = data.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "5":
                        style = "3";
                        // Video items take their layout index from the video style that setNews
                        // assigned to the same bean.
                        i = data.getVideoStyle();
                        break;
                    case "8":
                        // Type 8 items navigate by room id, so the ID is overwritten before the
                        // bean is built.
                        data.setID(data.getRoomId());
                        style = "5";
                        break;
                    case "101":
                        style = "10";
                        break;
                    case "4":
                        style = "8";
                        break;
                    case "3":
                        style = "9";
                        break;
                }
                // The hit count goes through Integer.parseInt, so a non-numeric count throws
                // NumberFormatException before any navigation.
                ItemSkipUtils.getInstance().itemSkip(new GlobalNewsBean(data.getTitle(), data.getID(), data.getRedirectURL(), data.getLogo(), i, data.getPublishDate(), style, Integer.parseInt(data.getHitCount()), data.getSource(), data.getCatalogID(), hasPicture, pic1, pic2, pic3, data.getLivetype()), getActivity());
            }
        });
    }

    // 处理数据
    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // Both animations are stopped whichever one started this load, since one callback serves
        // refresh, reload and load-more.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Load-more appends to the accumulated list, and setNews then rebuilds every row from the
        // first, not only the new ones.
        if (isMore) {
            newsList.addAll(beanList);
            setNews();
        } else {
            bannerList.clear();
            if (topNum != 0) {// 有轮播图
                mNewsListBanner.setVisibility(View.VISIBLE);
                // If the batch holds no more items than topNum, every item goes to the carousel
                // and the list below is left empty.
                if (topNum >= beanList.size()) {
                    bannerList.addAll(beanList);
                    setBanner();
                    newsList = new ArrayList<>();
                } else {
                    // With topNum 3 and 10 items, items 0 to 2 fill the carousel and the other 7
                    // go to newsList.
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(beanList.get(i));
                    }
                    // removeAll drops every element for which equals matches a carousel item, so
                    // the carousel items do not appear again in the list.
                    beanList.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(beanList);
                    setBanner();
                }
            } else {// 无轮播图
                // With no carousel count, the header is hidden and the whole batch becomes list
                // rows.
                mNewsListBanner.setVisibility(View.GONE);
                newsList.clear();
                newsList.addAll(beanList);
            }
            setNews();
        }
    }

    private void setNews() {
        // indexList is built fresh from the whole newsList each time and only then copied into
        // mDataList.
        indexList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            // isSpecial writes the shared position field as a side effect, so position must be
            // read here before the next isSpecial call resets it.
            if (isSpecial(i)) {
                if (MyConfig.globalStyle) {
                    // With global style pos was built from entry 1 onward, so one is added to map
                    // the match back to its style entry.
                    position++;
                }
                newsList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                newsList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
            } else {
                // Rows that pos does not name take the global common and video styles.
                newsList.get(i).setCommonStyle(MyConfig.globalCommon);
                newsList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }
        // Only one paging value advances per batch, matching the mode chosen in the load-more
        // listener.
        if (Integer.parseInt(sectionId) >= 1000000) {
            page++;
        } else {
            // 当前列表id，主要用于下一页标识
            try {
                // An empty newsList makes get(-1) throw, and newsId then becomes "-1".
                newsId = newsList.get(newsList.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }
        for (int i = 0; i < newsList.size(); i++) {
            int j = 0;
            String fileType = "";
            NewsBean bean = newsList.get(i);
            // Starts from whether the logo is a usable picture; the image count below can override
            // it for multi-picture and gallery items.
            hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
            String pic1 = "", pic2 = "", pic3 = "";
            // Same type-to-code mapping and picture rules as the carousel click handler; a change
            // to one should be made to both.
            switch (bean.getType()) {
                case "1":
                    fileType = "1";
                    switch (bean.getPluralPicsFlag()) {
                        case 0:
                            j = bean.getCommonStyle();
                            break;
                        case 1:
                            hasPicture = true;
                            if (bean.getImagess().size() == 1) {
                                hasPicture = true;
                                pic1 = bean.getImagess().get(0).getImageUrlString();
                            } else if (bean.getImagess().size() == 2) {
                                pic1 = bean.getImagess().get(0).getImageUrlString();
                                pic2 = bean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (bean.getImagess().size() >= 3) {
                                pic1 = bean.getImagess().get(0).getImageUrlString();
                                pic2 = bean.getImagess().get(1).getImageUrlString();
                                pic3 = bean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            j = 4;
                            break;
                        case 2:
                            j = 3;
                            break;
                        default:
                            j = bean.getCommonStyle();
                            break;
                    }
                    break;
                case "2":
                    fileType = "2";
                    if (bean.getImagess().size() == 1) {
                        pic1 = bean.getImagess().get(0).getImageUrlString();
                        hasPicture = true;
                    } else if (bean.getImagess().size() == 2) {
                        pic1 = bean.getImagess().get(0).getImageUrlString();
                        pic2 = bean.getImagess().get(1).getImageUrlString();
                        hasPicture = true;
                    } else if (bean.getImagess().size() >= 3) {
                        pic1 = bean.getImagess().get(0).getImageUrlString();
                        pic2 = bean.getImagess().get(1).getImageUrlString();
                        pic3 = bean.getImagess().get(2).getImageUrlString();
                        hasPicture = true;
                    } else {
                        hasPicture = false;
                    }
                    break;
                case "5":
                    fileType = "3";
                    j = bean.getVideoStyle();
                    break;
                case "8":
                    // As in the carousel handler, type 8 rows navigate by room id.
                    bean.setID(bean.getRoomId());
                    fileType = "5";
                    break;
                case "101":
                    fileType = "10";
                    break;
                case "4":
                    fileType = "8";
                    break;
                case "3":
                    fileType = "9";
                    break;
            }
            // Unlike the carousel click, rows also carry the comment count; the hit count again
            // goes through Integer.parseInt.
            indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(), j,
                    bean.getPublishDate(), fileType, Integer.parseInt(bean.getHitCount()), bean.getSource(), bean.getCatalogID(), hasPicture, pic1, pic2, pic3, bean.getLivetype(), bean.getCommentCount()));
            // 广告
            if ((i + 1) % 4 == 0 && advPostion < advList.size()) {
                List<AdvertiseBean> adv = advList.get(advPostion).getAdvertise();
                // The group is used up even when it holds no adverts, so an empty group leaves its
                // slot empty instead of passing it to the next group.
                advPostion += 1;
                if (adv != null && adv.size() > 0) {
                    // One advert is picked at random from the group, so a rebuild can show a
                    // different advert in the same slot.
                    int rdNum = new Random().nextInt(adv.size());
                    AdvertiseBean bean2 = adv.get(rdNum);
                    // Advert rows carry file type 4 and take their layout index from the advert's
                    // style string, which Integer.parseInt must be able to read.
                    indexList.add(new GlobalNewsBean(bean2.getTitle(), bean2.getId() + "", bean2.getLink(),
                            bean2.getImageUrl(), Integer.parseInt(bean2.getStyle()),
                            null, "4", 0, null, null, true, ""));
                }
            }
        }
        // Refilled in place because mDataList is the list the adapter was given in initView.
        mDataList.clear();
        mDataList.addAll(indexList);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    private void setBanner() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mNewsListBanner.getLayoutParams();
        // Height is half the screen width, a 2:1 banner: a screen 1080 pixels wide gives 540.
        linearParams.height = ScreenUtils.getScreenWidth(getActivity()) / 2 * 1;
        mNewsListBanner.setLayoutParams(linearParams);
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleNames.add(bannerList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // A single carousel item does not loop and shows its title as fixed text.
        if (bannerList.size() == 1) {
            mNewsListBanner.setCanLoop(false);
            mNewsListBanner.setTextBanner(titleStrings[0]);
        } else {
            mNewsListBanner.setCanLoop(true);
        }
        // Pages advance every 3000 ms, and the indicator shows the titles in the same order as
        // bannerList.
        mNewsListBanner.setPages(new SimpleHolderCreator() {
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
     * 1-based row numbers that use a specific MyConfig.styleBeanList entry; built in initView and
     * null when no entries exist.
     */
    private int[] pos;
    /**
     * Written by isSpecial and read by setNews right after: the index in pos of the last match,
     * later turned into a style entry index.
     */
    private int position;

    private boolean isSpecial(int index) {
        boolean isSpecial = false;
        // Without this reset a row that matches nothing would keep the previous row's index.
        position = 0;// 每次循环时初始化
        try {
            // A null pos throws here; the catch swallows it and the row counts as not special.
            for (int i = 0; i < pos.length; i++) {
                // pos holds 1-based row numbers, so row index 0 matches a value of 1.
                if (pos[i] == index + 1) {
                    isSpecial = true;
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isSpecial;
    }

    @Override
    public void setHeaderNum(int num) {
        // Caps the carousel size at MyConfig.sectionBannerNum: a count of 8 with a cap of 5 gives
        // 5, and a count of 3 stays 3.
        if (num <= MyConfig.sectionBannerNum) {
            this.topNum = num;
        } else {
            this.topNum = MyConfig.sectionBannerNum;
        }
        // Goes on to the advert request; the list request follows only after its result or
        // failure.
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setHeaderError() {
        // A failed count means no carousel, but loading still goes on to adverts and the list.
        topNum = 0;
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
        // Adverts are replaced only on success; setAdvError leaves the previous list in place.
        advList.clear();
        advList.addAll(beanList);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, page + "");
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setAdvError(String string) {
        Log.e("error_adv", string);
        // A failed advert request still loads the list, so news appears with whatever adverts
        // advList already held.
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, page + "");
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setError(String string) {
        // Stops both animations and switches the mask to its error view with the given text.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(string);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String string) {
        // Also reached from onCreateView when the section id is blank, before any request.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setEmptyText(string);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String string) {
        // Shows the mask's no-network view; its retry button restarts the chain through onReload.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(string);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String string) {
        // Only stops the animations and shows a toast; the mask keeps its current state, so list
        // content stays visible.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Toasty.normal(getActivity(), string, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String string) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Same as showMessage, but the text goes only to the log under the http_info tag.
        Log.e("http_info", string);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu and Umeng page tracking are opened here and closed in onPause under the same page
        // name, so each start has a matching end.
        StatService.onResume(this);
        StatService.onPageStart(getActivity(), "新闻列表");
        //MobclickAgent
        MobclickAgent.onPageStart("新闻列表"); // 手动统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getActivity(), "新闻列表");
        //MobclickAgent
        MobclickAgent.onPageEnd("新闻列表");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Renders one carousel page as an image; createView must run before UpdateUI because it
     * creates the ImageView that UpdateUI loads into.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the banner's 2:1 box regardless of its own shape.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Uses the application context and the shared options, so pending or failed loads show
            // the default large cover at high priority.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }
}
