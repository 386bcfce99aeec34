/*
 * Shows a town section's detail screen: a horizontal strip of sub-sections, a banner of top
 * stories, a vertical feed of stories grouped under section headers, and an optional floating
 * entry into a meeting room. Loading runs as a chain through TownDetailPresenter. getMiddle fills
 * the sub-section strip, setMiddle joins the sub-section ids and calls getTop with them, and both
 * setTop and setTopError go on to getBottom, whose result builds the feed. The meeting room lookup
 * runs alongside this chain, and its result sets hasRoom, which gates the show and hide animations
 * driven by swipes on the feed. Banner taps and feed taps both end in a GlobalNewsBean handed to
 * ItemSkipUtils for navigation.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.detail;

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
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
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
 * Registered with the router under "detail_town"; callers pass the section id, title and cover
 * image as the string extras "id", "title" and "cover", which onCreate reads.
 */
@Route("detail_town")
public class TownDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.meeting_name)
    TextView meetingName;
    @BindView(R.id.to_meetingRoom)
    RelativeLayout toMeetingRoom;

    /**
     * Glide options shared by every banner page: center crop, the default cover as both
     * placeholder and error image, high priority, and a rounded-corner transform with radius 4.
     */
    private RequestOptions options;
    private TownDetailPresenter mPresenter;
    /**
     * Section id from the launching intent; it keys getMiddle, getMeetingRoom and the share call.
     */
    private String sectionId;
    private String mTitle;
    private String cover;
    /**
     * middleList, topList and mDataList are handed to an adapter or the banner by reference, so
     * each is refilled with clear and addAll rather than being reassigned.
     */
    private List<UnionBean> middleList;
    private List<NewsBean> topList;
    private List<UnionRecBean> bottomList;
    /**
     * Scratch list rebuilt on every setBottom; its contents are then copied into mDataList.
     */
    private List<GlobalNewsBean> indexList;
    private CommonAdapter<UnionBean> commonAdapter;
    private MultiItemTypeAdapter mAdapter;
    /**
     * titleName, streetId and rule are set by getMeetingSuccess and forwarded to the meeting room
     * screen; they keep their defaults until that callback runs.
     */
    private String titleName;
    private int streetId;
    private int rule;
    /**
     * True only after getMeetingSuccess; while it is false, swipes on the feed never show or hide
     * the meeting room entry.
     */
    private boolean hasRoom;
    private List<GlobalNewsBean> mDataList;
    /**
     * Comma-joined sub-section ids, built in setMiddle and passed to both getTop and getBottom; it
     * stays empty until the first setMiddle.
     */
    private String mSections = "";
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Touch positions in pixels from MotionEvent.getY; mFirstY is reset on every press and
     * compared with the latest move.
     */
    private float mFirstY;
    private float mLastY;
    /**
     * Minimum vertical travel of 5 pixels before a move counts as a swipe up or down.
     */
    private float mTouchSlop = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail_town);
        //字体颜色的更改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag needs API 23, hence the version check; the bar becomes
            // white and the flag makes its icons dark so they stay visible.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener use them.
        ButterKnife.bind(this);
        mPresenter = new TownDetailPresenter(this);
        sectionId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        // initView has to run before setListener, because the listeners attach to commonAdapter
        // and mAdapter, which initView creates.
        initView();
        setListener();
        // Starts the middle, top, bottom chain; the meeting room request is independent and is not
        // repeated on pull-to-refresh.
        mPresenter.getMiddle(sectionId);
        mPresenter.getMeetingRoom(sectionId);
    }

    private void initView() {
        // The mask stays in the loading state until the chain ends in setBottom, setBottomError or
        // one of the error and empty callbacks.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(mTitle);
        middleList = new ArrayList<>();
        topList = new ArrayList<>();
        bottomList = new ArrayList<>();
        mDataList = new ArrayList<>();
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        // Pull-to-refresh only: load-more is off, and the content ignores touches while a refresh
        // runs.
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Horizontal strip of sub-sections; each row shows only the name.
        commonAdapter = new CommonAdapter<UnionBean>(this, R.layout.item_union_middle, middleList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean townBean, int position) {
                TextView txt = holder.getView(R.id.title);
                txt.setText(townBean.getName());
            }
        };
        recyclerView.setAdapter(commonAdapter);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager2);
        // One-pixel divider in the global gray colour between feed rows.
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));

        // Each delegate decides for itself whether it renders a given GlobalNewsBean; all are
        // registered before the adapter is attached so every row type in mDataList has a view.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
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
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh re-runs the whole chain from the sub-section list, so the top and
                // bottom data are fetched again too.
                mPresenter.getMiddle(sectionId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Swaps the retry button label for a loading message while the retry runs; every
                // outcome callback sets it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMiddle(sectionId);
            }
        });

        //轮播的监听
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes topList directly, because setPages was given that same
                // list.
                NewsBean bean = topList.get(position);
                // hasPicture starts from whether the logo is usable and is changed only by the
                // image-count branches below.
                boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                int style = 0;
                // Maps the news type to a navigation type and picks a layout style plus up to
                // three image URLs; a type not listed leaves type empty and style 0.
                switch (bean.getType()) { //先是新闻子类型判断
                    case "1":
                        //图文
                        type = "1";
                        //多图子类型判断
                        switch (bean.getPluralPicsFlag()) {
                            case 0: //无配图
                                style = bean.getCommonStyle();
                                break;
                            // Copies the first one to three image URLs. For example, two images
                            // fill pOne and pTwo and leave pThree empty, while an empty list
                            // clears hasPicture but still uses style 4.
                            case 1: //单张、二张、三张
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    style = 4;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    hasPicture = true;
                                    style = 4;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                } else if (bean.getImagess().size() >= 3) {
                                    hasPicture = true;
                                    style = 4;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    pThree = bean.getImagess().get(2).getImageUrlString();
                                } else {
                                    hasPicture = false;
                                    style = 4;
                                }
                                break;
                            case 2: //多张图
                                style = 3;
                                break;
                            default:
                                //其他的保持原样
                                style = bean.getCommonStyle();
                                break;
                        }
                        break;
                    // Group pictures copy up to three URLs the same way but leave style at 0.
                    case "2":
                        //组图子类型判断以及图片长度问题
                        type = "2";
                        if (bean.getImagess().size() == 1) {
                            hasPicture = true;
                            pOne = bean.getImagess().get(0).getImageUrlString();
                        } else if (bean.getImagess().size() == 2) {
                            hasPicture = true;
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                        } else if (bean.getImagess().size() >= 3) {
                            hasPicture = true;
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            pThree = bean.getImagess().get(2).getImageUrlString();
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":
                        //外链
                        type = "9";
                        break;
                    case "4":
                        //专题
                        type = "8";
                        break;
                    case "5":
                        //视频判断
                        type = "3";
                        // Banner videos take their style from the bean, while feed videos in
                        // setBottom use MyConfig.globalVideo.
                        style = bean.getVideoStyle();
                        break;
                    case "8":
                        //视频直播判断
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        //碰一碰
                        type = "10";
                        break;
                }
                //构造跳转类
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(bean.getTitle(), bean.getID(),
                        bean.getRedirectURL(), bean.getLogo(), style,
                        bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()),
                        bean.getSource(), bean.getCatalogID(), hasPicture, pOne, pTwo, pThree, bean.getLivetype());
                // Navigation is delegated to ItemSkipUtils with the bean built above; building it
                // needs hitCount to parse with Integer.parseInt, which throws on non-numeric text.
                ItemSkipUtils.getInstance().itemSkip(globalNewsBean, TownDetailActivity.this);
            }
        });

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the news list for the tapped sub-section, passing its id and name.
                Router.build("newslist")
                        .with("id", middleList.get(position).getId())
                        .with("title", middleList.get(position).getName())
                        .go(TownDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        //返回键监听
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first asks for storage write permission under request code 1; the result
                // comes back through onRequestPermissionsResult, which forwards it to
                // MPermissionUtils so these callbacks fire.
                MPermissionUtils.requestPermissionsResult(TownDetailActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Shares the section using the id, title and cover read from the
                                // intent.
                                ShareUtils.getInstance().goShare(sectionId, 10, "", mTitle, cover,
                                        TownDetailActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial, the tips dialog is shown and nothing is shared.
                                MPermissionUtils.showTipsDialog(TownDetailActivity.this);
                            }
                        });
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions map straight onto mDataList, section header rows included, so
                // header rows also go through itemSkip.
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, TownDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                //不需要处理
                return false;
            }
        });

        //listView 上下滑动监听
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //每次按下屏幕，重置起始坐标
                        mFirstY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        //获取当前移动的坐标
                        mLastY = event.getY();
                        //手指向下滑动一点
                        if (mLastY - mFirstY > mTouchSlop) {
                            // A finger moving down by more than the slop, for example from y 100
                            // to y 110, slides the entry back in; the GONE check stops it from
                            // animating again when it is already shown.
                            if (toMeetingRoom.getVisibility() == View.GONE && hasRoom) {
                                endAnima(toMeetingRoom);
                            }
                            //手指向上滑动一点
                        } else if (mFirstY - mLastY > mTouchSlop) {
                            // A finger moving up by more than the slop slides the entry out;
                            // hasRoom keeps both directions inert when there is no meeting room.
                            if (toMeetingRoom.getVisibility() == View.VISIBLE && hasRoom
                                    && toMeetingRoom.getTranslationY() == 0) {
                                startAnima(toMeetingRoom);
                            }
                        }
                        break;
                }
                // Returning false lets the RecyclerView still handle the same events, so this
                // watcher never blocks scrolling.
                return false;
            }
        });

        //跳转到会议室
        toMeetingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // streetId is turned into a string for the "id" extra, while rule is passed as an
                // int.
                Router.build("meeting_room")
                        .with("id", streetId + "")
                        .with("title", titleName)
                        .with("rule", rule)
                        .go(TownDetailActivity.this);
            }
        });
    }

    /**
     * Slides the view 200 pixels down over 300 ms and sets it GONE only when the animation ends,
     * so the view still reports VISIBLE while the slide runs.
     */
    private void startAnima(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, 200);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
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

    /**
     * The reverse of startAnima: it sets the view VISIBLE as the animation starts, so the slide
     * back from 200 pixels to its resting place can be seen.
     */
    private void endAnima(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 200, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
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
        // Forwarding here is what lets MPermissionUtils call onPermissionGranted or
        // onPermissionDenied for the share request.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setMiddle(List<UnionBean> beanList) {
        // Keeps the same list object, because commonAdapter was built over middleList.
        middleList.clear();
        middleList.addAll(beanList);
        mSections = "";
        //遍历拼接字符串
        for (int i = 0; i < middleList.size(); i++) {
            if (i == middleList.size() - 1) {
                mSections += middleList.get(i).getId();
            } else {
                mSections += middleList.get(i).getId() + ",";
            }
        }

        // Second step of the chain; its result arrives in setTop or setTopError.
        mPresenter.getTop(mSections);
    }

    @Override
    public void setError(String msg) {
        // The refresh spinner is stopped here because this callback ends the chain early, before
        // setBottom could stop it.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        // Same as setError, but shows the empty state with its own message.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        // Same pattern for the no-network state.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setTop(List<NewsBean> beanList) {
        topList.clear();
        topList.addAll(beanList);
        // Banner and collapsing header are shown again here because setTopError may have hidden
        // them on an earlier load.
        banner.setVisibility(View.VISIBLE);
        collapsingLayout.setVisibility(View.VISIBLE);
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            titleNames.add(topList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);

        // With a single story, looping is turned off and its title is shown as a text banner.
        if (titleStrings.length == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleStrings[0]);
        }

        // Each page gets a BannerImageHolderView and pages turn every 3000 ms; titleStrings gives
        // the indicator captions in topList order.
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, topList)
                .startTurning(3000)
                .setPageIndicator(
                        new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on},
                        titleStrings)

                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        // The bottom request follows whether the top load succeeded or not, and both use the same
        // mSections.
        mPresenter.getBottom(mSections);
    }

    @Override
    public void setTopError(String msg) {
        // A failed top load hides the banner and header, only logs the message, and then continues
        // the chain.
        banner.setVisibility(View.GONE);
        collapsingLayout.setVisibility(View.GONE);
        Log.i("detail_town", msg);
        mPresenter.getBottom(mSections);
    }

    @Override
    public void setBottom(List<UnionRecBean> beanList) {
        // Successful end of the chain: the refresh stops and the mask switches to the content.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        bottomList.clear();
        bottomList.addAll(beanList);

        indexList = new ArrayList<>();

        // Flattens sections into rows. Each section adds a header row of type "100" carrying its
        // catalog name and id, followed by its news; for example, sections with two and zero
        // stories give header, story, story, header, four rows in all.
        for (int i = 0; i < bottomList.size(); i++) {
            indexList.add(new GlobalNewsBean(bottomList.get(i).getCatalogName(), "", "", "", 0, "", "100",
                    0, "", bottomList.get(i).getCatalogId(), true, null));

            // Sections with null or empty news add only their header.
            if (bottomList.get(i).getNews() != null && bottomList.get(i).getNews().size() > 0) {
                for (int j = 0; j < bottomList.get(i).getNews().size(); j++) {
                    NewsBean bean = bottomList.get(i).getNews().get(j);
                    boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                    String type = "";
                    String pOne = "";
                    String pTwo = "";
                    String pThree = "";
                    int style = 0;
                    // Same type mapping as the banner handler, except that videos use
                    // MyConfig.globalVideo and the bean is also built with the comment count.
                    switch (bean.getType()) { //先是新闻子类型判断
                        case "1":
                            //图文
                            type = "1";
                            //多图子类型判断
                            switch (bean.getPluralPicsFlag()) {
                                case 0: //无配图
                                    style = bean.getCommonStyle();
                                    break;
                                case 1: //单张、二张、三张
                                    if (bean.getImagess().size() == 1) {
                                        hasPicture = true;
                                        style = 4;
                                        pOne = bean.getImagess().get(0).getImageUrlString();
                                    } else if (bean.getImagess().size() == 2) {
                                        hasPicture = true;
                                        style = 4;
                                        pOne = bean.getImagess().get(0).getImageUrlString();
                                        pTwo = bean.getImagess().get(1).getImageUrlString();
                                    } else if (bean.getImagess().size() >= 3) {
                                        hasPicture = true;
                                        style = 4;
                                        pOne = bean.getImagess().get(0).getImageUrlString();
                                        pTwo = bean.getImagess().get(1).getImageUrlString();
                                        pThree = bean.getImagess().get(2).getImageUrlString();
                                    } else {
                                        hasPicture = false;
                                        style = 4;
                                    }
                                    break;
                                case 2: //多张图
                                    style = 3;
                                    break;
                                default:
                                    //其他的保持原样
                                    style = bean.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2":
                            //组图子类型判断以及图片长度问题
                            type = "2";
                            if (bean.getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = bean.getImagess().get(0).getImageUrlString();
                            } else if (bean.getImagess().size() == 2) {
                                hasPicture = true;
                                pOne = bean.getImagess().get(0).getImageUrlString();
                                pTwo = bean.getImagess().get(1).getImageUrlString();
                            } else if (bean.getImagess().size() >= 3) {
                                hasPicture = true;
                                pOne = bean.getImagess().get(0).getImageUrlString();
                                pTwo = bean.getImagess().get(1).getImageUrlString();
                                pThree = bean.getImagess().get(2).getImageUrlString();
                            } else {
                                hasPicture = false;
                            }
                            break;
                        case "3":
                            //外链
                            type = "9";
                            break;
                        case "4":
                            //专题
                            type = "8";
                            break;
                        case "5":
                            //视频判断
                            type = "3";
                            style = MyConfig.globalVideo;
                            break;
                        case "8":
                            //视频直播判断
                            bean.setID(bean.getRoomId());
                            type = "5";
                            break;
                        case "101":
                            //碰一碰
                            type = "10";
                            break;
                    }
                    indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(),
                            bean.getRedirectURL(), bean.getLogo(), style,
                            bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()),
                            bean.getSource(), bean.getCatalogID(), hasPicture, pOne, pTwo, pThree, bean.getLivetype(),
                            bean.getCommentCount()));
                }
            }
        }
        // Copies into mDataList instead of swapping references, because mAdapter was built over
        // mDataList.
        mDataList.clear();
        mDataList.addAll(indexList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBottomError(int code, String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Code 1 only logs and keeps the current rows; any other code empties the feed. In both
        // cases the mask shows the content, not an error.
        if (code == 1) {
            Log.i("detail_town", msg);
        } else {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMeetingSuccess(MeetingRoomBean bean) {
        // Marks the room as available, shows the entry, and stores the id, name and rule used when
        // the entry is tapped.
        hasRoom = true;
        toMeetingRoom.setVisibility(View.VISIBLE);
        streetId = bean.getId();
        titleName = bean.getMeetingName();
        rule = bean.getMessageRule();
        meetingName.setText(titleName);
    }

    @Override
    public void getMeetingError() {
        // Hides the entry; with hasRoom false, the swipe handler never brings it back.
        hasRoom = false;
        toMeetingRoom.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under the same page name for both analytics SDKs; onPause ends that
        // page.
        StatService.onResume(this);
        StatService.onPageStart(this, "乡镇详情");
        MobclickAgent.onPageStart("乡镇详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Paired with onResume so each tracked page view is closed when the screen leaves the
        // foreground.
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "乡镇详情");
        MobclickAgent.onPageEnd("乡镇详情");
        MobclickAgent.onPause(this);
    }

    /**
     * An inner class, so it can read the activity's options field. createView must run before
     * UpdateUI, because UpdateUI draws into the ImageView that createView creates.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads the story logo stretched with FIT_XY; using the application context ties the
            // Glide request to the application's lifecycle rather than this activity's.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }
}
