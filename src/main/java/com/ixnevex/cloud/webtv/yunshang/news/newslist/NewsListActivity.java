/*
 * Shows the news list for one section, whose id and title come from the intent extras "id" and
 * "title", with an optional banner of top stories in a list header. Loading runs as a chain of
 * presenter calls: getHeaderNum reports the banner count to setHeaderNum or setHeaderError, which
 * call getAdvData, whose callbacks call getDatas, whose result arrives in setDatas. setDatas
 * splits the first page between the banner and the list. setNews then turns every NewsBean into a
 * GlobalNewsBean row, applies the configured styles by position, mixes in advertisements and
 * advances the paging cursor. Pull-to-refresh and reload restart the whole chain, load-more calls
 * getDatas directly, and taps on rows or banner pages are all routed through ItemSkipUtils.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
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
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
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

/**
 * Reachable through the router under the path "newslist"; implements the NewsListView callbacks
 * that NewsListPresenter drives.
 */
@Route(value = {"newslist"})
public class NewsListActivity extends BaseActivity implements NewsListContract.NewsListView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;

    // Not bound by ButterKnife, because it lives inside the header view that initView inflates by
    // hand.
    SimpleBannerView mNewsListBanner;
    // Count of leading items on the first page that are moved into the banner. It is capped at
    // MyConfig.sectionBannerNum, and 0 hides the banner.
    private int topNum = 0;
    // Paging cursor for sections below 1000000: the ID of the last item in newsList. It is "0" for
    // a fresh load and "-1" once a rebuild finds the list empty.
    private String newsId = "0";
    // Paging cursor for sections at or above 1000000. It starts at 1 and every setNews call raises
    // it by one.
    private int page = 1;
    // 1-based list positions that get a per-position style, built in initView from
    // MyConfig.styleBeanList. It stays null when that list is empty.
    private int[] pos;
    // Output of isSpecial: the index in pos of the last match. setNews reads it right after each
    // call.
    private int position;
    // Index of the next AdvHomeBean group to draw an ad from. Refresh, reload and load-more reset
    // it to 0, so every rebuild starts again at the first group.
    private int advPostion = 0;

    private NewsListPresenter mPresenter;
    // mDataList is the adapter's backing list and is replaced as a whole by setNews; indexList is
    // the scratch list built during that rebuild.
    private List<GlobalNewsBean> mDataList, indexList;
    private List<AdvHomeBean> advList;
    // newsList keeps every news item loaded so far across pages, because setNews rebuilds the rows
    // from the whole list each time.
    private List<NewsBean> bannerList, newsList;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private RequestOptions options;
    private String sectionId, mTitle;

    // Scratch flag shared by the banner click handler and the setNews loop. Both reset it for each
    // item before use.
    private boolean hasPicture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        // A light status bar with dark icons needs API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListenter touch them.
        ButterKnife.bind(this);
        mPresenter = new NewsListPresenter(this);
        // If reading the extras fails, the empty state is shown, but the view setup below still
        // runs.
        try {
            sectionId = getIntent().getStringExtra("id");
            mTitle = getIntent().getStringExtra("title");
        } catch (Exception e) {
            Log.e("error", e.getMessage());
            setEmpty("暂无任何内容！");
        }
        initView();
        setListenter();
        // The request chain starts only when a section id is present; otherwise the empty state is
        // final until the user taps reload.
        if (StringUtils.isNotEmpty(sectionId)) {
            mPresenter.getHeaderNum(sectionId);
        } else {
            setEmpty("暂无任何内容！");
        }
    }

    private void initView() {
        // The loading mask stays up until setDatas or one of the error callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        // Uses a fallback title when no "title" extra was passed.
        title.setText(mTitle == null ? "新闻列表" : mTitle);
        // These lists must exist before the adapter is built, since the adapter keeps the
        // mDataList reference and later rebuilds only change its contents.
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadmore(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // In global-style mode entry 0 of styleBeanList is left out and the other positions move
        // down one slot; entries whose position is 0 leave the slot at 0. Example: positions
        // [0,3,7] give pos {3,7}.
        if (MyConfig.globalStyle) {
            if (MyConfig.styleBeanList.size() > 0) {
                pos = new int[MyConfig.styleBeanList.size() - 1];
                for (int i = 1; i < MyConfig.styleBeanList.size(); i++) {
                    if (MyConfig.styleBeanList.get(i).getPosition() != 0) {
                        pos[i - 1] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Otherwise every entry's position is copied as is; positions [2,5] give pos {2,5}.
            if (MyConfig.styleBeanList != null && MyConfig.styleBeanList.size() > 0) {
                pos = new int[MyConfig.styleBeanList.size()];
                for (int i = 0; i < MyConfig.styleBeanList.size(); i++) {
                    pos[i] = MyConfig.styleBeanList.get(i).getPosition();
                }
            }
        }

        // The header is inflated without a parent; the banner is taken from inside it and shown or
        // hidden later by setDatas.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_infomation_layout, null);
        mNewsListBanner = (SimpleBannerView) headView.findViewById(R.id.infomation_banner);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv4)));
        // For each GlobalNewsBean the adapter picks one of these registered delegates to render
        // it.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        mAdapter.addItemViewDelegate(new ItemCatchNews(this));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        mAdapter.addItemViewDelegate(new ItemCommonRight(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        mAdapter.addItemViewDelegate(new ItemGoodLife(this));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(this));
        mAdapter.addItemViewDelegate(new ItemTitleNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        mAdapter.addItemViewDelegate(new ItemVideoRight(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        mAdapter.addItemViewDelegate(new ItemUnion(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        // The wrapper puts the banner header at adapter position 0, so while the header is
        // present, row positions are one ahead of their mDataList indexes.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                // When the RecyclerView's adapter reports exactly mDataList.size() items,
                // positions map one to one. Otherwise the header takes position 0, so the index is
                // moved back by one, and a tap on position 0 leaves bean null.
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    bean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(bean, NewsListActivity.this);
                } else {
                    if (position != 0) bean = mDataList.get(position - 1);
                }
                ItemSkipUtils.getInstance().itemSkip(bean, NewsListActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }

    private void setListenter() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Refresh resets both cursors and the ad index, then reruns the whole chain so the banner
        // count and ads are fetched again too.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });
        // Load-more keeps the paging cursor but restarts ad selection at the first group, because
        // setNews rebuilds the rows from the whole newsList.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                advPostion = 0;
                // Sections at or above 1000000 page by page number, others by the last seen news
                // id. Example: after the first load, id "1000005" asks for page "2", while id "42"
                // passes the ID of the last row.
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, "" + page);
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });
        // Does the same reset as pull-to-refresh and shows a loading label on the button; each end
        // callback sets the retry label again.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });
        mNewsListBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner reports the index of the tapped page, which points straight into
                // bannerList.
                NewsBean bean = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                int style = 0;
                // Maps the NewsBean type to the row type code: "1"→"1", "2"→"2", "3"→"9", "4"→"8",
                // "5"→"3", "8"→"5", "101"→"10". Any other type leaves type "" and style 0. setNews
                // uses the same mapping.
                switch (bean.getType()) {
                    case "1":
                        // 文章
                        type = "1";
                        // Flag 0 or an unknown value keeps the article's common style, flag 2
                        // forces style 3, and flag 1 forces style 4 and passes up to three image
                        // URLs. Example: two images give pOne and pTwo, pThree "" and hasPicture
                        // true.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                style = bean.getCommonStyle();
                                break;
                            case 1:
                                hasPicture = false;
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    pThree = bean.getImagess().get(2).getImageUrlString();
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
                                style = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        //组图新闻
                        type = "2";
                        // Gallery items pass up to three image URLs, and hasPicture is true only
                        // if at least one image exists.
                        if (bean.getImagess().size() == 1) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            pThree = bean.getImagess().get(2).getImageUrlString();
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
                        //视频
                        type = "3";
                        style = bean.getVideoStyle();
                        break;
                    case "8":
                        //云直播
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // The hit count string must parse as an int. This constructor takes no comment
                // count, unlike the list rows built in setNews.
                ItemSkipUtils.getInstance().itemSkip(new GlobalNewsBean(
                        bean.getTitle(),
                        bean.getID(),
                        bean.getRedirectURL(),
                        bean.getLogo(),
                        style,
                        bean.getPublishDate(),
                        type,
                        Integer.parseInt(bean.getHitCount()),
                        bean.getSource(),
                        bean.getCatalogID(),
                        hasPicture,
                        pOne,
                        pTwo,
                        pThree,
                        bean.getLivetype()), NewsListActivity.this);

            }
        });
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // Both indicators are stopped because this one callback answers refresh, reload and
        // load-more alike.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // A further page is appended to newsList and all rows are rebuilt; the banner is left
        // alone.
        if (isMore) {
            newsList.addAll(beanList);
            setNews();
        } else {
            bannerList.clear();
            if (topNum != 0) {
                mNewsListBanner.setVisibility(View.VISIBLE);
                // When the page has no more items than topNum, all of it goes to the banner and
                // the list is left empty. Example: topNum 3 with 2 items puts both in the banner.
                if (topNum >= beanList.size()) {
                    bannerList.addAll(beanList);
                    setBanner();
                    newsList = new ArrayList<>();
                } else {
                    // Otherwise the first topNum items become banner pages and the rest become
                    // rows. Example: topNum 3 with 10 items gives 3 pages and 7 rows.
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(beanList.get(i));
                    }
                    // removeAll drops every item equal to a banner item, so the removal depends on
                    // how NewsBean defines equality.
                    beanList.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(beanList);
                    setBanner();
                }
            } else {
                // With no banner count the header is hidden, and the whole page becomes rows.
                mNewsListBanner.setVisibility(View.GONE);
                newsList.clear();
                newsList.addAll(beanList);
            }
            setNews();
        }
    }

    private void setNews() {
        // Rebuilds from the entire newsList, so earlier pages are styled again and their ads
        // chosen afresh on every load.
        indexList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            // isSpecial matches 1-based positions and stores the matching pos index in position.
            if (isSpecial(i)) {
                // In global mode pos[i-1] came from styleBeanList[i], so the index is raised by
                // one. Example: a match at pos index 2 reads styleBeanList[3].
                if (MyConfig.globalStyle) {
                    position++;
                }
                newsList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                newsList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
            } else {
                newsList.get(i).setCommonStyle(MyConfig.globalCommon);
                newsList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }
        // The cursor advances on every rebuild, appends included. Example: the first load sets
        // page to 2, and load-more then requests "2".
        if (Integer.parseInt(sectionId) >= 1000000) {
            page++;
        } else {
            try {
                // An empty newsList makes the last-item lookup throw, and the cursor becomes "-1".
                newsId = newsList.get(newsList.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }
        for (int i = 0; i < newsList.size(); i++) {
            NewsBean bean = newsList.get(i);
            hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
            String type = "";
            String pOne = "";
            String pTwo = "";
            String pThree = "";
            int style = 0;
            switch (bean.getType()) {
                case "1":
                    // 文章
                    type = "1";
                    switch (bean.getPluralPicsFlag()) {
                        case 0:
                            style = bean.getCommonStyle();
                            break;
                        case 1:
                            hasPicture = false;
                            if (bean.getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = bean.getImagess().get(0).getImageUrlString();
                            } else if (bean.getImagess().size() == 2) {
                                pOne = bean.getImagess().get(0).getImageUrlString();
                                pTwo = bean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (bean.getImagess().size() >= 3) {
                                pOne = bean.getImagess().get(0).getImageUrlString();
                                pTwo = bean.getImagess().get(1).getImageUrlString();
                                pThree = bean.getImagess().get(2).getImageUrlString();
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
                            style = bean.getCommonStyle();
                            break;
                    }
                    break;
                case "2":
                    //组图新闻
                    type = "2";
                    if (bean.getImagess().size() == 1) {
                        pOne = bean.getImagess().get(0).getImageUrlString();
                        hasPicture = true;
                    } else if (bean.getImagess().size() == 2) {
                        pOne = bean.getImagess().get(0).getImageUrlString();
                        pTwo = bean.getImagess().get(1).getImageUrlString();
                        hasPicture = true;
                    } else if (bean.getImagess().size() >= 3) {
                        pOne = bean.getImagess().get(0).getImageUrlString();
                        pTwo = bean.getImagess().get(1).getImageUrlString();
                        pThree = bean.getImagess().get(2).getImageUrlString();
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
                    //视频
                    type = "3";
                    style = bean.getVideoStyle();
                    break;
                case "8":
                    //云直播
                    bean.setID(bean.getRoomId());
                    type = "5";
                    break;
                case "101":
                    type = "10";
                    break;
            }
            // List rows include the comment count, unlike the banner-click conversion.
            indexList.add(new GlobalNewsBean(
                    bean.getTitle(),
                    bean.getID(),
                    bean.getRedirectURL(),
                    bean.getLogo(),
                    style,
                    bean.getPublishDate(),
                    type,
                    Integer.parseInt(bean.getHitCount()),
                    bean.getSource(),
                    bean.getCatalogID(),
                    hasPicture,
                    pOne,
                    pTwo,
                    pThree,
                    bean.getLivetype(),
                    bean.getCommentCount()));
            // An ad row follows every fourth news row (after rows 4, 8, 12 …) while ad groups
            // remain. Each slot uses up one group even when that group is empty. Example: 10 rows
            // and 2 groups give ads after rows 4 and 8; with 1 group, only after row 4.
            if ((i + 1) % 4 == 0 && advPostion < advList.size()) {
                List<AdvertiseBean> list = advList.get(advPostion).getAdvertise();
                advPostion++;
                if (list != null && list.size() > 0) {
                    // Picks one advertisement from the group at random, so the same group can show
                    // a different ad on each rebuild.
                    int rdNum = new Random().nextInt(list.size());
                    AdvertiseBean advertiseBean = list.get(rdNum);
                        // Ad rows use type "4" and a style parsed from the ad's string style, and
                        // always have hasPicture true.
                        indexList.add(new GlobalNewsBean(advertiseBean.getTitle(), advertiseBean.getId() + "",
                                advertiseBean.getLink(), advertiseBean.getImageUrl(), Integer.parseInt(advertiseBean.getStyle()), null,
                                "4", 0, null, null, true, ""));
                }
            }
        }
        mDataList.clear();
        mDataList.addAll(indexList);
        // The wrapper is notified rather than the inner adapter, so the header offset is taken
        // into account.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    private void setBanner() {
        // The cast assumes the banner's parent in the header layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNewsListBanner.getLayoutParams();
        // Height is half the screen width; a 1080-pixel screen gives 540.
        params.height = ScreenUtils.getScreenWidth(this) / 2 * 1;
        mNewsListBanner.setLayoutParams(params);
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleNames.add(bannerList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // A single page does not loop and shows its title as a text banner. Two or more pages
        // loop.
        if (bannerList.size() == 1) {
            mNewsListBanner.setCanLoop(false);
            mNewsListBanner.setTextBanner(titleStrings[0]);
        } else {
            mNewsListBanner.setCanLoop(true);
        }
        // Pages turn automatically every 3000 ms, with the titles passed to the right-aligned
        // indicator.
        mNewsListBanner.setPages(new SimpleHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList).startTurning(3000).setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    private boolean isSpecial(int index) {
        // Reset first, so a miss leaves position at 0.
        position = 0;
        try {
            // pos holds 1-based positions, so index 2 matches the value 3. Example: with pos
            // {3,7}, index 2 gives position 0 and index 6 gives position 1. A null pos throws
            // inside the try and yields false.
            for (int i = 0; i < pos.length; i++) {
                if (pos[i] == (index + 1)) {
                    position = i;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void setHeaderNum(int num) {
        // Caps the banner count at the configured maximum. Example: with a maximum of 5, a count
        // of 8 gives 5 and a count of 3 stays 3.
        if (num <= MyConfig.sectionBannerNum) {
            topNum = num;
        } else {
            topNum = MyConfig.sectionBannerNum;
        }
        // The chain goes on to the ads whatever the count was.
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setHeaderError() {
        // If the banner count cannot be fetched, the list loads with no banner instead of failing.
        topNum = 0;
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
        // The ad groups are replaced as a whole, then the news request uses the same cursor rule
        // as load-more.
        advList.clear();
        advList.addAll(beanList);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setAdvError(String msg) {
        // Loading goes on without new ads; advList keeps whatever an earlier success put in it.
        Log.e("error_adv", msg);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setError(String msg) {
        // Each end state stops both indicators and sets the retry label again, since onReload had
        // changed it to the loading text.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Shows a toast only; the loading mask keeps its current state.
        Toasty.normal(this, msg).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Writes the message to the log only and leaves the visible state unchanged.
        Log.e("http_info", msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * 图片加载类
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        /**
         * Created once in createView and reused by each later UpdateUI call for that holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads the item's logo with the shared placeholder and error image, using the
            // application context.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(options).into(imageView);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking with both analytics agents; onPause must end the same page name so
        // the calls stay paired.
        StatService.onResume(this);
        StatService.onPageStart(this, "新闻列表");
        MobclickAgent.onPageStart("新闻列表");
        MobclickAgent.onResume(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume and ends the page that onResume started.
        StatService.onPause(this);
        StatService.onPageEnd(this, "新闻列表");
        MobclickAgent.onPageEnd("新闻列表");
        MobclickAgent.onPause(this);
    }

}
