/*
 * Drives a detail screen for one section, identified by the "id" extra: a collapsing banner of top
 * stories, a horizontal strip of sub-sections, a sectioned news list, and an optional floating
 * meeting-room button. Loading runs as a chain. The presenter returns the sub-sections, their ids
 * are joined into one comma-separated string, and that string requests the banner and then the
 * list. Each presenter callback below starts the next request, so the order of the chain lives in
 * these callbacks. The meeting-room lookup runs separately, once, at creation. Pull-to-refresh and
 * the reload button restart only the sub-section chain.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnionTag;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailContract;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path "detail_gov". It implements the town detail view contract, so
 * the presenter calls back through the same set of methods a town detail screen uses.
 */
@Route("detail_gov")
public class GovernmentDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView {
    /**
     * Horizontal strip showing the sub-section names held in middleList.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    /**
     * Vertical list of catalog headers and their news items, backed by mDataList through mAdapter.
     */
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.meeting_name)
    TextView meetingName;
    /**
     * Floating meeting-room entry. It is shown only after getMeetingSuccess, and the list's touch
     * listener slides it in or out.
     */
    @BindView(R.id.to_meetingRoom)
    RelativeLayout toMeetingRoom;
    /**
     * The refresh only reruns the sub-section chain. Every terminal callback in that chain must
     * call finishRefresh, or the header keeps spinning.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Comma-joined sub-section ids built in setMiddle and reused by the getTop and getBottom
     * requests. It is empty until the first setMiddle.
     */
    private String mSections = "";
    private GovernmentDetailPresenter mPresenter;
    /**
     * The lists are created once in initView and never reassigned. The adapters hold the same
     * instances, so updates use clear and addAll rather than new lists.
     */
    private List<UnionBean> middleList;
    private List<NewsBean> topList;
    private List<UnionRecBean> bottomList;
    /**
     * Flattened rows shown by mAdapter: one header per catalog followed by its news items.
     */
    private List<GlobalNewsBean> mDataList;
    /**
     * Scratch list that setBottom rebuilds from scratch on each call, then copies into mDataList.
     */
    private List<GlobalNewsBean> indexList;
    private MultiItemTypeAdapter mAdapter;
    private CommonAdapter<UnionBean> commonAdapter;
    private String sectionId;
    private String mTitle;
    private String cover;
    /**
     * Gates the slide animations, so the button never appears for a section without a meeting
     * room.
     */
    private boolean hasRoom;
    /**
     * Y of the last ACTION_DOWN on the list, compared with each move event to find the drag
     * direction.
     */
    private float mFirstY;
    private float mLastY;
    /**
     * Minimum vertical drag in pixels before a move counts. With mFirstY 100, a move to 106
     * exceeds it (6 > 5), but a move to 104 does not.
     */
    private float mTouchSlop = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail_gov);
        //白色状态栏，深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status-bar icon flag only exists from API 23, so older devices keep their
            // default bar.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView, which touches every bound view.
        ButterKnife.bind(this);
        mPresenter = new GovernmentDetailPresenter(this);
        // The id is also the share target, and the title and cover are reused when sharing.
        sectionId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        // initView creates the adapters that setListener attaches click listeners to, so it must
        // run first.
        initView();
        setListener();
        // Starts the chain middle, then top, then bottom. The meeting room is fetched in parallel
        // and is not repeated on refresh.
        mPresenter.getMiddle(sectionId);
        mPresenter.getMeetingRoom(sectionId);
    }

    private void initView() {
        // The mask stays in loading state until setBottom, setBottomError or one of the error
        // callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(mTitle);
        middleList = new ArrayList<>();
        topList = new ArrayList<>();
        bottomList = new ArrayList<>();
        mDataList = new ArrayList<>();
        /*轮播设置*/
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        //下拉刷新
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Content ignores touches while a refresh is running. Loading more is turned off because
        // each chain replaces the data instead of paging it.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setEnableLoadmore(false);
        //中间栏目部分
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row of the strip only shows the sub-section name. Clicks are handled in
        // setListener.
        commonAdapter = new CommonAdapter<UnionBean>(this,
                R.layout.item_union_middle, middleList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean townBean, int position) {
                TextView txt = holder.getView(R.id.title);
                txt.setText(townBean.getName());

            }
        };
        recyclerView.setAdapter(commonAdapter);
        //底部部分
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager2);
        // Draws a 1-pixel gray line between list rows.
        listView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        // Every row in mDataList must be claimed by one of these delegates, which pick a layout
        // from the row's type and style. This includes the header rows of type "100" built in
        // setBottom.
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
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
        mAdapter.addItemViewDelegate(new ItemUnionTag());
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        listView.setAdapter(mAdapter);
    }

    private void setListener() {
        // Refresh restarts from the sub-sections because the top and bottom requests depend on the
        // ids they produce.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getMiddle(sectionId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading label until an error or success callback puts back
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMiddle(sectionId);
            }
        });
        //轮播条
        banner.setOnItemClickListener(new com.velravex.bannerview.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes topList, which setTop fills with the same list it hands to
                // the banner pages.
                NewsBean bean = topList.get(position);
                String type = "";
                boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                int style = 0;
                // Converts the server type into the type codes that GlobalNewsBean and
                // ItemSkipUtils use: "1" to "1", "2" to "2", "3" to "9", "4" to "8", "5" to "3",
                // "8" to "5", "101" to "10". An unlisted type leaves type empty and style 0.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                //单图
                                style = bean.getCommonStyle();
                                break;
                            // Three-picture items take up to the first three image URLs and use
                            // style 4. With two images, pOne and pTwo are set, pThree stays empty,
                            // and hasPicture is true.
                            case 1:
                                //三图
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
                            // Group-picture items use style 3 and keep the hasPicture value
                            // computed from the logo.
                            case 2:
                                //组图
                                style = 3;
                                break;
                            default:
                                //单图
                                style = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        //专题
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
                        //网页
                        type = "9";
                        break;
                    case "4":
                        //专栏
                        type = "8";
                        break;
                    case "5":
                        //视频
                        type = "3";
                        // Banner videos take their style from the item. The bottom list instead
                        // uses the global video style.
                        style = bean.getVideoStyle();
                        break;
                    case "8":
                        //会议室
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        //直播
                        type = "10";
                        break;
                }
                // The hit count arrives as a string and is parsed to an int here.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                        style, bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()), bean.getSource(), bean.getCatalogID(),
                        hasPicture, pOne, pTwo, pThree, bean.getLivetype());
                // Opening the item is delegated to ItemSkipUtils, which picks the target screen
                // from the mapped type.
                ItemSkipUtils.getInstance().itemSkip(globalNewsBean, GovernmentDetailActivity.this);
            }
        });
        //中间栏目部分
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the generic news list for the tapped sub-section, passing its id and name.
                Router.build("newslist")
                        .with("id", middleList.get(position).getId())
                        .with("title", middleList.get(position).getName())
                        .go(GovernmentDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first asks for external-storage write permission with request code 1.
                // The result comes back through onRequestPermissionsResult below.
                MPermissionUtils.requestPermissionsResult(GovernmentDetailActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Shares the whole section using its id, share kind 10, and the
                                // title and cover from the launching intent.
                                ShareUtils.getInstance().goShare(sectionId, 10,
                                        "", mTitle, cover, GovernmentDetailActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(GovernmentDetailActivity.this);
                            }
                        });
            }
        });
        //底部列表
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Header rows are in mDataList too, so tapping one also goes through ItemSkipUtils
                // with type "100".
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, GovernmentDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Watches raw drags on the list to hide or reveal the meeting-room button.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastY = motionEvent.getY();
                        // A finger moving down the screen by more than the slop brings the button
                        // back if it is hidden. A finger moving up by more than the slop hides it
                        // if it is showing.
                        if (mLastY - mFirstY > mTouchSlop) {
                            //上滑
                            if (toMeetingRoom.getVisibility() == View.GONE && hasRoom) {
                                endAnima(toMeetingRoom);
                            }
                        } else if (mFirstY - mLastY > mTouchSlop) {
                            //下滑
                            if (toMeetingRoom.getVisibility() == View.VISIBLE
                                    && hasRoom) {
                                // Visibility only switches to GONE when the slide-out animation
                                // ends.
                                startAnima(toMeetingRoom);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                return false;
            }
        });
        toMeetingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room id goes as a string, with the title and message rule saved by
                // getMeetingSuccess.
                Router.build("meeting_room")
                        .with("id", streetId + "")
                        .with("title", titleName)
                        .with("rule", rule)
                        .go(GovernmentDetailActivity.this);
            }
        });
    }

    /**
     * Filled by getMeetingSuccess. They keep their defaults (0 and null) until then, while the
     * button is still hidden.
     */
    private int rule;
    private int streetId;
    private String titleName;

    /**
     * 动画平移
     *
     * @param view
     */
    private void startAnima(final View view) {
        // Slides the view 200 pixels down over 300 ms, then makes it GONE so the touch listener
        // sees it as hidden.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, 200);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility changes only here, at the end of the slide.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    private void endAnima(final View view) {
        // The reverse slide, from 200 pixels below back to its resting position over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 200, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The view is made visible as the slide starts, so the motion can be seen.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the listener passed in the share click fires.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setMiddle(List<UnionBean> beanList) {
        // Replaces the strip contents and notifies the adapter.
        middleList.clear();
        middleList.addAll(beanList);
        commonAdapter.notifyDataSetChanged();
        //转string
        mSections = "";
        // Joins the ids with commas and no trailing comma. Ids 12, 15 and 20 give "12,15,20", and
        // an empty list gives "".
        for (int i = 0; i < middleList.size(); i++) {
            if (i == middleList.size() - 1) {
                mSections += middleList.get(i).getId();
            } else {
                mSections += middleList.get(i).getId() + ",";
            }
        }
        // The next step of the chain. setTop or setTopError follows.
        mPresenter.getTop(mSections);
    }

    @Override
    public void setError(String msg) {
        // A failure in the sub-section step stops the chain and covers the screen with the error
        // view. Reload restarts from getMiddle.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        // An empty result also stops the chain, showing the empty view with a retry button.
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        // Same as setError, but with the no-network view.
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setTop(List<NewsBean> beanList) {
        // Makes the banner area visible again, since an earlier setTopError may have hidden it.
        topList.clear();
        topList.addAll(beanList);
        banner.setVisibility(View.VISIBLE);
        collapsingLayout.setVisibility(View.VISIBLE);
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            titleNames.add(topList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // A single story turns looping off and shows its title as a text banner.
        if (titleStrings.length == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleStrings[0]);
        }
        // Pages are built from topList. The titles double as indicator labels, and the pages turn
        // every 3000 ms.
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public com.velravex.bannerview.holder.SimpleHolder createHolder() {
                return new BannerImageHolderView();
            }
        }, topList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // The bottom list is requested only after the banner is set up or has failed.
        mPresenter.getBottom(mSections);
    }

    @Override
    public void setTopError(String msg) {
        // Without top stories the banner and its collapsing area are hidden. The failure is only
        // logged, and the chain goes on.
        banner.setVisibility(View.GONE);
        collapsingLayout.setVisibility(View.GONE);
        Log.i("detail_town", msg);
        // The chain continues to the bottom list even when the banner fails.
        mPresenter.getBottom(mSections);
    }

    @Override
    public void setBottom(List<UnionRecBean> beanList) {
        // End of a successful chain: the refresh stops and the mask shows the content.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        bottomList.clear();
        bottomList.addAll(beanList);
        // A new list is built on every call, so old rows never pile up between refreshes.
        indexList = new ArrayList<>();
        for (int i = 0; i < bottomList.size(); i++) {
            // Each catalog first gets a header row with type "100", the catalog name as its title,
            // and the catalog id.
            indexList.add(new GlobalNewsBean(bottomList.get(i).getCatalogName(), "", "", "", 0,
                    "", "100", 0, "", bottomList.get(i).getCatalogId(),
                    true, null));
            // A catalog with a null or empty news list produces only its header row.
            if (bottomList.get(i).getNews() != null && bottomList.get(i).getNews().size() > 0) {
                for (int k = 0; k < bottomList.get(i).getNews().size(); k++) {
                    NewsBean bean = bottomList.get(i).getNews().get(k);
                    String type = "";
                    boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                    String pOne = "";
                    String pTwo = "";
                    String pThree = "";
                    int style = 0;
                    // Same type and style mapping as the banner click, except videos use the
                    // global video style.
                    switch (bean.getType()) {
                        case "1":
                            type = "1";
                            switch (bean.getPluralPicsFlag()) {
                                case 0:
                                    //单图
                                    style = bean.getCommonStyle();
                                    break;
                                case 1:
                                    //三图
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
                                    //组图
                                    style = 3;
                                    break;
                                default:
                                    //单图
                                    style = bean.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2":
                            //专题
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
                            //网页
                            type = "9";
                            break;
                        case "4":
                            //专栏
                            type = "8";
                            break;
                        case "5":
                            //视频
                            type = "3";
                            // Every video in this list gets the app-wide video style rather than
                            // the item's own style.
                            style = MyConfig.globalVideo;
                            break;
                        case "8":
                            //会议室
                            bean.setID(bean.getRoomId());
                            type = "5";
                            break;
                        case "101":
                            //直播
                            type = "10";
                            break;
                    }
                    // This constructor also carries the comment count, which the banner path does
                    // not pass.
                    indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                            style, bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()), bean.getSource(),
                            bean.getCatalogID(),
                            hasPicture, pOne, pTwo, pThree, bean.getLivetype(), bean.getCommentCount()
                    ));
                }
            }
        }
        // The shared list is refilled in place because mAdapter holds this instance.
        mDataList.clear();
        mDataList.addAll(indexList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBottomError(int code, String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // For code 1 the failure is only logged and the current rows stay. Any other code empties
        // the list. In both cases the mask shows content so the banner and strip remain usable.
        if (code == 1) {
            Log.i("detail_town", msg);
        } else {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Set up in initView, then shared by every banner image load through BannerImageHolderView.
     */
    private RequestOptions options;

    @Override
    public void getMeetingSuccess(MeetingRoomBean bean) {
        // Stores what the room button's click and the touch animations need, then shows the
        // button.
        hasRoom = true;
        toMeetingRoom.setVisibility(View.VISIBLE);
        streetId = bean.getId();
        titleName = bean.getMeetingName();
        rule = bean.getMessageRule();
        meetingName.setText(titleName);
    }

    @Override
    public void getMeetingError() {
        // Hides the button and stops the touch listener from bringing it back.
        hasRoom = false;
        toMeetingRoom.setVisibility(View.GONE);
    }

    /**
     * Banner page holder that pairs one ImageView with one NewsBean page.
     */
    class BannerImageHolderView implements com.velravex.bannerview.holder.SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the view itself. The image is also center-cropped and rounded
            // through options.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads with the application context, using the placeholder, error image and 4-pixel
            // corner rounding from options.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
        // Page timing starts under a fixed page name and is ended under the same name in onPause.
        StatService.onPageStart(this, "政务详情");
        //友盟统计
        MobclickAgent.onPageStart("政务详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
        // Must pair with the start calls in onResume so each visit is counted as one page view.
        StatService.onPageEnd(this, "政务详情");
        //友盟统计
        MobclickAgent.onPageEnd("政务详情");
        MobclickAgent.onPause(this);
    }
}
