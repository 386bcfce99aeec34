/*
 * Shows the detail screen of one teletext live scene, whose id arrives as the string extra "id".
 * onCreate binds the views, wires every listener, then asks TeleTextPresenter for the detail and
 * to count a click. The presenter answers through the TeleTextView callbacks: setDetail builds the
 * whole layout from the bean, and the other callbacks switch the loading mask or report the
 * results of follow and praise. Listeners registered before the detail arrives read the shared
 * fields mBean, commentFragment and isFrist, so they only behave fully after setDetail has run.
 * Scroll offsets of the app bar drive the toolbar title and pause or resume the video player.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.home.AndroidBug5497Workaround;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom.TeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.NewTeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.TeleTextLiveFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.summary.TeleTextSummaryFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.player.SimpleGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen with the router under "teletext_detail"; callers must put the scene id as
 * the string extra "id".
 */
@Route("teletext_detail")
public class TeleTextActivity extends BaseActivity implements TeleTextContract.TeleTextView {

    /**
     * Last app bar position seen by the offset listener, kept so title and player changes run once
     * per transition, not on every offset callback. INTERNEDIATE covers every offset between fully
     * open and fully closed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @BindView(R.id.menu_recyclerView)
    RecyclerView menuRecyclerView;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.video_player)
    SimpleGSYVideoPlayer videoPlayer;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.teletext_vp)
    ViewPager teletextVp;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_close)
    ImageView advClose;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.heart_view)
    RelativeLayout heartView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.foreshow_cover)
    ImageView foreshowCover;
    @BindView(R.id.foreshow_title)
    TextView foreshowTitle;
    @BindView(R.id.foreshow_time)
    TextView foreshowTime;
    @BindView(R.id.foreshow_tip)
    TextView foreshowTip;
    /**
     * Follow toggle in the foreshow layout; setDetail also sets it from code, which is why its
     * listener checks isFrist.
     */
    @BindView(R.id.foreshow_tipBtn)
    ToggleButton foreshowTipBtn;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.foreshow_layout)
    RelativeLayout foreshowLayout;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    /**
     * Covers the content and switches between success, error, empty and no-network states as the
     * presenter callbacks arrive.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.person_num)
    TextView personNum;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    /**
     * Tapping it plays a heart animation and asks the presenter for a praise; the new count comes
     * back in praiseSuccess.
     */
    @BindView(R.id.member_send_good)
    TextView memberSendGood;

    /**
     * Loaded once in initView and shared by every ad-close tap; each tap replaces its listener.
     */
    private Animation animation;
    /**
     * hasChatRoom is derived from the bean's chat room id in setDetail. While isFrist is true the
     * follow toggle listener ignores changes; the login check of setDetail's status "6" branch
     * clears it once its answer has set the toggle.
     */
    private boolean hasChatRoom, isFrist = true;
    /**
     * Null until the presenter delivers the detail; the share handlers check for this and ask the
     * user to wait for loading.
     */
    private TeleTextBean mBean;
    /**
     * Blocks a second send while a login check or send is in progress; each finished path sets it
     * back to true.
     */
    private boolean editbarEnable = true;
    /**
     * Tab titles kept parallel to mFragmentList: the title at index i labels the fragment at index
     * i.
     */
    private List<String> stringList;
    private List<Fragment> mFragmentList;
    /**
     * Starts as null, so the first offset callback always counts as a state change.
     */
    private CollapsingToolbarLayoutState state;
    private TeleTextPresenter mPresenter;
    private TeleTextPageAdapter mPageAdapter;
    /**
     * Kept as a string; the follow paths run Integer.parseInt on it, so a non-numeric id throws
     * NumberFormatException there.
     */
    private String sceneId;
    /**
     * Parsed from the bean's love string in setDetail, or 0 when that string is empty.
     */
    private int likeNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_teletext_detail);
        // The fullscreen flag is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Binds the annotated fields; initView, setListener and every callback below depend on
        // them.
        ButterKnife.bind(this);
        mPresenter = new TeleTextPresenter(this);
        sceneId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // The answer arrives asynchronously through setDetail, setError, setEmpty or setNetError.
        mPresenter.getDetail(sceneId);
        mPresenter.addClick(sceneId);
    }

    private void initView() {
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        stringList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Shows the app name in curly quotes, followed by a fixed suffix.
        tips.setText("“" + getString(R.string.app_name) + "”为您直播");
        animation = AnimationUtils.loadAnimation(this, R.anim.adv_close);
        // Leaves the toolbar title empty so only the collapsing layout's setTitle calls in the
        // offset listener decide what is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarLayout.setFocusable(false);
    }

    /**
     * Must run after binding. Several handlers use mBean or commentFragment, which stay null until
     * setDetail runs.
     */
    private void setListener() {
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(TeleTextActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String comment = editbar.getContent();
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(TeleTextActivity.this, "内容不能为空！").show();
                                    editbarEnable = true;
                                } else {
                                    // Set only in the chat room branch of setDetail.
                                    if (commentFragment != null) {
                                        commentFragment.sendComment(comment);
                                        editbar.clearContent();
                                        editbarEnable = true;
                                    } else {
                                        Toasty.normal(TeleTextActivity.this, "发送失败！").show();
                                    }
                                }
                            } else {
                                Toasty.normal(TeleTextActivity.this, "尚未登录或登录已失效！").show();
                                // When not logged in, the user is sent to the "login_normal" route
                                // and may send again.
                                RouterManager.router("login_normal", TeleTextActivity.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String s) {
                            editbarEnable = true;
                        }
                    });
                }
                // The keyboard is closed even when a send is already in progress and the guard
                // skipped the body.
                editbar.closeKey(TeleTextActivity.this);
            }

            @Override
            public void onShare() {
                // Needs WRITE_EXTERNAL_STORAGE (request code 1) before handing id, digest, title
                // and cover to ShareUtils. A refusal opens the tips dialog.
                MPermissionUtils.requestPermissionsResult(TeleTextActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            ShareUtils.getInstance().goShare(mBean.getId() + "", 6, mBean.getDigest(), mBean.getTitle(), mBean.getCoverPic(), TeleTextActivity.this);
                        } else {
                            Toasty.normal(TeleTextActivity.this, "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextActivity.this);
                    }
                });
            }
        });
        // Logged-in users follow or unfollow through the presenter, whose results come back in the
        // follow callbacks. Guests keep a local list of scene ids in Hawk under "scene_list" and
        // bind or unbind the device push tag "Scene_130_" plus the id.
        foreshowTipBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (!isFrist) {
                    LoginUtils.checkLogin(TeleTextActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (isChecked) {
                                    mPresenter.dofollow(sceneId);
                                } else {
                                    mPresenter.unfollow(sceneId);
                                }
                            } else {
                                if (isChecked) {
                                    String tag = "Scene_130_" + sceneId;
                                    // Hawk returns null when the key was never written, so a fresh
                                    // list is created. The add does not check whether the id is
                                    // already present.
                                    ArrayList<Integer> list = Hawk.get("scene_list");
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    list.add(Integer.parseInt(sceneId));
                                    Hawk.put("scene_list", list);
                                    PushTools.BindTagByDevice(tag);
                                } else {
                                    String tag = "Scene_130_" + sceneId;
                                    ArrayList<Integer> list = Hawk.get("scene_list");
                                    if (list != null) {
                                        // Compares after unboxing the stored Integer to int, then
                                        // writes the list back to Hawk.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i) == Integer.parseInt(sceneId)) {
                                                list.remove(i);
                                            }
                                        }
                                        Hawk.put("scene_list", list);
                                    }
                                    PushTools.unBindTagByDevice(tag);
                                }
                            }
                        }

                        @Override
                        public void error(String s) {

                        }
                    });
                }
            }
        });
        // Plays the shared adv_close animation and hides the ad layout only in onAnimationEnd, so
        // the banner stays visible while it animates.
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation.AnimationListener listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        advLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                // The listener is set again on every tap because the same Animation object is
                // reused.
                animation.setAnimationListener(listener);
                advLayout.startAnimation(animation);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(TeleTextActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            ShareUtils.getInstance().goShare(mBean.getId() + "", 6, mBean.getDigest(), mBean.getTitle(), mBean.getCoverPic(), TeleTextActivity.this);
                        } else {
                            Toasty.normal(TeleTextActivity.this, "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextActivity.this);
                    }
                });
            }
        });
        // Opens the "adv" route with the ad url when the bean has one.
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mBean.getAdvUrl();
                if (mBean.getAdvUrl() != null) {
                    Router.build("adv").with("url", url).go(TeleTextActivity.this);
                }
            }
        });
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hasChatRoom && position != mFragmentList.indexOf(commentFragment)) {
                    editbar.changeStateDefault(TeleTextActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heartLayout.addHeart();
                // Sends the scene id as a string; the displayed count changes only when
                // praiseSuccess arrives.
                if (mBean != null) {
                    mPresenter.getPraise(mBean.getId() + "");
                }
            }
        });
    }

    /**
     * fragment holds the live tab. commentFragment is typed by the interface so either chat room
     * implementation can sit behind it; it is cast to Fragment when added to the pager.
     */
    private TeleTextLiveFragment fragment;
    private TeleTextInterface.TeleTextComment commentFragment;

    @Override
    public void setDetail(TeleTextBean bean) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mBean = bean;
        // Status "6" shows the foreshow layout with start time, title and cover. It then syncs the
        // follow toggle from the server flag for logged-in users, or from the local Hawk list for
        // guests.
        if ("6".equals(mBean.getStatus())) {
            foreshowLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            foreshowTime.setText("直播将于" + DateUtils.foreShowTime(mBean.getStarttime()));
            foreshowTitle.setText(mBean.getTitle());
            Glide.with(TeleTextActivity.this).load(mBean.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.icon_live_no_img).error(R.drawable.icon_live_no_img)).into(foreshowCover);
            LoginUtils.checkLogin(TeleTextActivity.this, new LoginUtils.LoginCallBack() {
                @Override
                public void login(boolean isLogin) {
                    if (isLogin) {
                        // An isFollow of 1 means checked; any other value leaves it unchecked.
                        if (mBean.getIsFollow() == 1) {
                            foreshowTipBtn.setChecked(true);
                        } else {
                            foreshowTipBtn.setChecked(false);
                        }
                    } else {
                        // For guests the toggle is checked when the scene id is in the saved list.
                        // If a list exists but lacks the id, the toggle is left as it was.
                        ArrayList<Integer> list = Hawk.get("scene_list");
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i) == mBean.getId()) {
                                    foreshowTipBtn.setChecked(true);
                                }
                            }
                        } else {
                            foreshowTipBtn.setChecked(false);
                        }
                    }
                    // From here on, toggle changes by the user reach the follow logic.
                    isFrist = false;
                }

                @Override
                public void error(String s) {
                    isFrist = false;
                }
            });
        } else if ("0".equals(mBean.getType())) {
            imageLayout.setVisibility(View.VISIBLE);
            foreshowLayout.setVisibility(View.GONE);
            Glide.with(TeleTextActivity.this).load(mBean.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);
        }
        // The ad banner appears only when an ad picture URL is present.
        if (StringUtils.isEmpty(mBean.getAdvPic())) {
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            Glide.with(TeleTextActivity.this).load(mBean.getAdvPic()).apply(new RequestOptions().error(R.drawable.adv_group_no_img).placeholder(R.drawable.adv_group_no_img)).into(advCover);
        }
        if (StringUtils.isEmpty(mBean.getChatroomId())) {
            hasChatRoom = false;
        } else {
            hasChatRoom = true;
        }
        // With a chat room the edit bar is shown without its comment and collect buttons and the
        // share button is hidden. The tab block below sets these visibilities again under a
        // stricter rule.
        if (hasChatRoom) {
            editbar.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
            editbar.hideComment(true);
            editbar.hideCollect(true);
        } else {
            editbar.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
        }
        personNum.setText(mBean.getHits());
        if (!StringUtils.isEmpty(mBean.getLove())) {
            // Integer.parseInt throws on a non-numeric love value; only the empty case falls back
            // to 0.
            likeNum = Integer.parseInt(mBean.getLove());
        } else {
            likeNum = 0;
        }
        praiseNum.setText(likeNum + "");
        // An offset of 0 means fully expanded, and an absolute offset of at least the total scroll
        // range means collapsed. Example: with a range of 300, an offset of -300 is collapsed and
        // -120 is intermediate.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != TeleTextActivity.CollapsingToolbarLayoutState.EXPANDED) {
                        state = TeleTextActivity.CollapsingToolbarLayoutState.EXPANDED;
                        // When expanded, type "0" outside status "6" shows the title. Type "1"
                        // outside status "6" shows no title and resumes the video manager.
                        if ("0".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle(mBean.getTitle() == null ? "" : mBean.getTitle());
                        } else {
                            toolbarLayout.setTitle("");
                        }
                        if ("1".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle("");
                            GSYVideoManager.onResume();
                        }
                        toolbarLayout.setExpandedTitleTextColor(getResources().getColorStateList(R.color.white));
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // When collapsed, the title is always shown in the dark colour, and the type
                    // "1" video pauses.
                    if (state != TeleTextActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarLayout.setTitle(mBean.getTitle() == null ? "" : mBean.getTitle());
                        toolbarLayout.setCollapsedTitleTextColor(getResources().getColorStateList(R.color.global_black_lv1));
                        state = TeleTextActivity.CollapsingToolbarLayoutState.COLLAPSED;
                        if ("1".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            GSYVideoManager.onPause();
                        }
                    }
                } else {
                    // In between, the title is cleared for type "0" or status "6", and the type
                    // "1" video pauses with its title cleared.
                    if (state != TeleTextActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if ("0".equals(mBean.getType()) || "6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle("");
                        }
                        if ("1".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle("");
                            GSYVideoManager.onPause();
                        }
                        state = TeleTextActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        // Tabs are added in a fixed order: live, chat, intro. Each is gated by its own flag being
        // exactly 1.
        stringList = new ArrayList<>();
        if (mBean.getIsContent() == 1) {
            stringList.add("直播");
            fragment = TeleTextLiveFragment.newInstance(mBean.getId() + "", mBean.getType());
            mFragmentList.add(fragment);
        }
        // Needs both a non-empty chat room id and an isChatRoom of 1. A chat room type of "0"
        // selects TeleTextCommentFragment; any other value selects NewTeleTextCommentFragment.
        if (hasChatRoom && mBean.getIsChatRoom() == 1) {
            stringList.add("互动");
            if ("0".equals(mBean.getChatRoom().getType())) {
                commentFragment = TeleTextCommentFragment.newInstance(mBean.getChatRoom().getChatRoomId(), mBean.getType());
            } else {
                commentFragment = NewTeleTextCommentFragment.newInstance(mBean.getChatRoom().getChatRoomId(), mBean.getType());
            }
            mFragmentList.add((Fragment) commentFragment);
            // Overrides the visibility set earlier; the stricter rule here decides the final
            // state.
            shareBtn.setVisibility(View.GONE);
            editbar.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
            editbar.setVisibility(View.GONE);
        }
        if (mBean.getIsDescription() == 1) {
            stringList.add("介绍");
            mFragmentList.add(TeleTextSummaryFragment.newInstance(mBean.getDigest()));
        }
        // The adapter is attached only when at least one of the three flags is non-zero.
        if (mBean.getIsContent() != 0 || mBean.getIsChatRoom() != 0 || mBean.getIsDescription() != 0) {
            mPageAdapter = new TeleTextPageAdapter(getSupportFragmentManager(), mFragmentList);
            mPageAdapter.setData(stringList);
            teletextVp.setAdapter(mPageAdapter);
            // Keeps every page alive, so live and chat fragments keep their state when the user
            // switches tabs.
            teletextVp.setOffscreenPageLimit(mFragmentList.size());
            // A single tab uses scrollable mode, and two or more share the width in fixed mode.
            if (stringList.size() == 1) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // Tab titles come from the adapter's data, which is set to stringList just above.
            tabLayout.setupWithViewPager(teletextVp);
        }
    }

    @Override
    public void setError(String msg) {
        // The error, empty and no-network callbacks each switch the mask and set its message and
        // retry text.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void praiseSuccess(String msg) {
        // Shows the server's text as the new count; likeNum is not changed.
        praiseNum.setText(msg);
    }

    @Override
    public void praiseError(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void followSuccess(String msg, String sceneId) {
        Toasty.normal(this, msg).show();
        // Logged-in follows bind the tag through BindTag; the guest path uses BindTagByDevice
        // instead.
        PushTools.BindTag("Scene_130_" + sceneId);
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(this, msg).show();
        // Sets the toggle back to unchecked after a failed follow.
        isFrist = true;
        foreshowTipBtn.setChecked(false);
        isFrist = false;
    }

    @Override
    public void unfollowSuccess(String msg, final String sceneId) {
        Toasty.normal(this, msg).show();
        // The push tag is unbound only if the user is still logged in.
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    PushTools.unBindTag("Scene_130_" + sceneId);
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void unfollowError(String msg) {
        Toasty.normal(this, msg).show();
        // Sets the toggle back to checked after a failed unfollow.
        isFrist = true;
        foreshowTipBtn.setChecked(true);
        isFrist = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (editbar.getType() == 1) {
                    editbar.changeStateDefault(this);
                    return true;
                } else {
                    if (GSYVideoPlayer.backFromWindowFull(this)) {
                        return true;
                    }
                    this.finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY video player when the screen is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the shared audio manager's text animation and restores its duration text. The
        // player itself is released only if it is playing.
        MediaListManager manager = MediaListManager.getIntance();
        if (manager.getTextView() != null) {
            manager.getTextView().endAnimation();
            manager.getTextView().setContent(manager.getContentBean().getAudioDuration());
        }
        if (manager.isPlay()) {
            manager.release();
            manager.getTextView().endAnimation();
            manager.getTextView().setContent(manager.getContentBean().getAudioDuration());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking in three analytics tools. onPause ends it with the same page names,
        // so both methods must use matching strings.
        StatService.onResume(this);
        StatService.onPageStart(this, "图文直播详情");
        MobclickAgent.onPageStart("图文直播详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "teletextDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "图文直播详情");
        MobclickAgent.onPageEnd("图文直播详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "teletextDetail");
    }
}
