/*
 * Shows the detail screen for a live text broadcast: a video player at the top, an optional ad
 * banner, a praise counter, and a tabbed pager with up to three pages (live feed, chat room,
 * summary). onCreate binds the views, creates the presenter, reads the scene id and wires the
 * listeners, then asks the presenter for the detail and to record a click. The presenter answers
 * through setDetail or one of the error callbacks, each of which switches the LoadingLayout mask.
 * setDetail decodes the Base64 play addresses, configures the player, the ad, the edit bar or
 * share button, and builds the tabs. The lifecycle methods report to analytics, pause and resume
 * the player, and stop MediaListManager audio when the screen stops.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom.TeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.NewTeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.TeleTextLiveFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.summary.TeleTextSummaryFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path "teletext_video"; callers pass the scene id as the "id" string
 * extra, and every presenter request uses it.
 */
@Route("teletext_video")
public class TeleTextVideoActivity extends BaseActivity implements TeleTextContract.TeleTextView {

    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.member_send_good)
    TextView memberSendGood;
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    /**
     * Blocks repeated sends: cleared when a send begins and set back in every branch of the login
     * callback, including error, so only one login check runs at a time.
     */
    private boolean editbarEnable = true;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_close)
    ImageView advClose;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    /**
     * Null until setDetail runs. Both share handlers check it before use, while the praise and
     * ad-cover handlers read it directly.
     */
    private TeleTextBean mBean;
    private String sceneId;
    //判断是否有聊天室
    private boolean hasChatRoom;
    /**
     * Parsed from the bean's love string in setDetail; zero when that string is empty.
     */
    private int likeNum;
    @BindView(R.id.praise_num)
    TextView praiseNum;

    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.heart_view)
    RelativeLayout heartView;

    private TeleTextPresenter mPresenter;
    /**
     * Holds one of the two chat fragment types and is assigned only in setDetail when the chat tab
     * is built; the send handler forwards comment text to it.
     */
    private TeleTextInterface.TeleTextComment commentFragment;
    private TeleTextLiveFragment fragment;
    private Animation animation;
    @BindView(R.id.expand_collapse)
    ToggleButton expandCollapse;
    /**
     * mDataList holds the addresses handed to the player's switch menu, and mList holds the
     * filtered playback addresses; setDetail clears both first.
     */
    private List<TeleTextBean.MutiAdressList> mDataList = new ArrayList<>();
    private List<TeleTextBean.MutiAdressList> mList = new ArrayList<>();

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.teletext_vp)
    ViewPager teletextVp;
    /**
     * setDetail appends titles and fragments in matching order, so title i labels fragment i in
     * the pager adapter.
     */
    private List<String> stringList;
    private List<Fragment> mFragmentList;
    private TeleTextPageAdapter mPageAdapter;
    @BindView(R.id.share_btn)
    ImageView shareBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is applied only above KITKAT; the same version check guards
        // the system UI calls in the player state listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_teletext_video);
        // Binding must come before initView and setListener, because both touch bound views.
        ButterKnife.bind(this);
        mPresenter = new TeleTextPresenter(this);
        sceneId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // The detail request and the click report both use the scene id read just above; the
        // detail result arrives later through setDetail or an error callback.
        mPresenter.getDetail(sceneId);
        mPresenter.addClick(sceneId);
    }

    private void initView() {
        // The mask stays in the loading state until the presenter calls setDetail, setError,
        // setEmpty or setNetError.
        loadMask.setStatus(LoadingLayout.Loading);
        stringList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        //设置头标题
        tips.setText("“" + getString(R.string.app_name) + "”为您直播");
        // Loaded once and shared by every ad-close click.
        animation = AnimationUtils.loadAnimation(this, R.anim.adv_close);
    }

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.video_tips)
    TextView videoTips;

    private void setListener() {
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                // While a send is in flight, a tap only closes the keyboard, because closeKey
                // below runs either way.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(TeleTextVideoActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String comment = editbar.getContent();
                                // An empty comment only shows a toast; a non-empty one goes to the
                                // chat fragment and the bar is cleared. Both paths then re-enable
                                // sending.
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(TeleTextVideoActivity.this, "内容不能为空！").show();
                                } else {
                                    commentFragment.sendComment(comment);
                                    editbar.clearContent();
                                }
                                editbarEnable = true;
                            } else {
                                Toasty.normal(TeleTextVideoActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", TeleTextVideoActivity.this);
                                editbarEnable = true;
                            }
                        }

                        // Resets the flag so a failed login check does not leave the bar locked.
                        @Override
                        public void error(String msg) {
                            editbarEnable = true;
                        }
                    });
                }
                // Runs on every send tap, before the asynchronous login result may arrive.
                editbar.closeKey(TeleTextVideoActivity.this);
            }

            @Override
            public void onShare() {
                // Sharing asks for storage write permission with request code 1, the same code the
                // share button uses; if the detail has not loaded yet, it shows a toast instead of
                // sharing.
                MPermissionUtils.requestPermissionsResult(TeleTextVideoActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            ShareUtils.getInstance().goShare(mBean.getId() + "", 6, mBean.getDigest(), mBean.getTitle(), mBean.getCoverPic(), TeleTextVideoActivity.this);
                        } else {
                            Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextVideoActivity.this);
                    }
                });
            }
        });
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is hidden only when the close animation ends, so the animation plays
                // on a still-visible view.
                Animation.AnimationListener aal = new Animation.AnimationListener() {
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
                // Assigns the listener to the shared Animation instance on each click before
                // starting it.
                animation.setAnimationListener(aal);
                advLayout.startAnimation(animation);
            }
        });
        // Shown only when setDetail finds no chat room; it runs the same permission-then-share
        // flow as the edit bar's onShare.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(TeleTextVideoActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            ShareUtils.getInstance().goShare(mBean.getId() + "", 6, mBean.getDigest(), mBean.getTitle(), mBean.getCoverPic(), TeleTextVideoActivity.this);
                        } else {
                            Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextVideoActivity.this);
                    }
                });
            }
        });
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mBean.getAdvUrl();
                // Opens the ad page through the "adv" route, passing the URL, only when the bean
                // has a non-null ad URL.
                if (mBean.getAdvUrl() != null) {
                    Router.build("adv").with("url", url).go(TeleTextVideoActivity.this);
                }
            }
        });
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With a chat room, selecting any page other than the chat tab resets the edit bar
                // to its default state. The chat tab's index is its position in mFragmentList.
                if (hasChatRoom) {
                    if (position != mFragmentList.indexOf(commentFragment)) {
                        editbar.changeStateDefault(TeleTextVideoActivity.this);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation plays at once; the new count arrives later through
                // praiseSuccess.
                heartLayout.addHeart();
                if (mBean != null) {
                    mPresenter.getPraise(mBean.getId() + "");
                }
            }
        });

        // setDetail sets both of these buttons again, and each setOnClickListener call replaces
        // the earlier listener. Until then, back first leaves fullscreen; afterwards it simply
        // finishes.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backFromWindowFull returns true when it has closed a fullscreen window; only
                // when it returns false does the activity finish.
                if (!GSYVideoPlayer.backFromWindowFull(TeleTextVideoActivity.this)) {
                    finish();
                }
            }
        });

        // Checked means collapsed: the shared player is paused and the videoTips placeholder
        // replaces the player. Unchecking resumes the player; live mode restarts the stream with
        // startPlayLogic, while playback mode resumes through onVideoResume, the same choice
        // onResume makes.
        expandCollapse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GSYVideoManager.onPause();
                    videoTips.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                } else {
                    GSYVideoManager.onResume();
                    videoTips.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                        videoPlayer.startPlayLogic();
                    } else {
                        videoPlayer.onVideoResume();
                    }
                }
            }
        });
        videoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the placeholder unchecks the toggle, which triggers the expand branch of
                // the listener above.
                expandCollapse.setChecked(false);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text shows loading while the request runs; every set* callback
                // changes it back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(sceneId);
            }
        });
    }

    /**
     * 展示详情
     *
     * @param bean bean
     */

    @Override
    public void setDetail(TeleTextBean bean) {
        // Resets the reload text that onReload may have changed and hides the mask.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mBean = bean;
        // Cleared so a reload does not pile up addresses from the previous result.
        mDataList.clear();
        mList.clear();
        String videoUrl = "";
        //设置播放类型
        if ("7".equals(mBean.getStatus())) {
            //视频回看
            videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
            //获取视频回看地址数组
            if (mBean.getStreamAdress() != null && mBean.getStreamAdress().size() > 0) {
                //播放地址列表过滤 只要原来播放地址不为空的。

                for (int i = 0; i < mBean.getStreamAdress().size(); i++) {
                    // Keeps only the entries with a non-empty encoded playback URL and marks each
                    // as not main (0).
                    if (StringUtils.isNotEmpty(mBean.getStreamAdress().get(i).getEncodePlayBackUrl())) {
                        mBean.getStreamAdress().get(i).setIsMain(0);
                        mList.add(mBean.getStreamAdress().get(i));
                    }
                }

                // With no kept entries the URL stays empty. With one entry it is decoded and no
                // menu is shown. With two or more, the first is marked main, all are copied for
                // the menu, and the first is played; for example, three addresses with one blank
                // playback URL give a two-item menu that starts on the first.
                if (mList.size() < 1) {
                    videoUrl = "";
                } else if (mList.size() == 1) {
                    // Base64 decoded with default flags, then turned into a string with the
                    // platform default charset.
                    videoUrl = new String(Base64.decode(mList.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));
                } else {
                    mList.get(0).setIsMain(1);
                    mDataList.addAll(mList);
                    videoUrl = new String(Base64.decode(mList.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));
                    videoPlayer.setUpMenu(this, mDataList, true);
                }
            } else {
                videoUrl = "";
            }
        } else {
            //直播、预告
            videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
            //获取视频列表地址列表数组
            if (mBean.getStreamAdress() != null && mBean.getHlsUrl() != null) {
                // The live branch needs both the stream list and the HLS URL to be non-null; it
                // copies every address without filtering.
                mDataList.addAll(mBean.getStreamAdress());
                //判断是否多码率
                if (mBean.getIsMultiAdress() == 1) {
                    // With multiple addresses, the last entry whose isMain is 1 decides the URL;
                    // if none is marked, the URL stays empty but the menu is still set up.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).getIsMain() == 1) {
                            videoUrl = new String(Base64.decode(mDataList.get(i).getEncodeHlsUrl(), Base64.DEFAULT));
                        }
                    }
                    videoPlayer.setUpMenu(this, mDataList, false);
                } else {
                    try {
                        // With a single address, the first entry's HLS URL is decoded. An empty
                        // list or a bad Base64 string throws, and the catch leaves the URL empty.
                        videoUrl = new String(Base64.decode(mDataList.get(0).getEncodeHlsUrl(), Base64.DEFAULT));
                    } catch (Exception e) {
                        //failed to decode BASE64 string
                    }
                }
            } else {
                videoUrl = "";
            }
        }
        Log.i("****", videoUrl);

        // A fresh ImageView is used as the cover thumbnail, with a placeholder drawable shown
        // while loading and when loading fails.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(mBean.getCoverPic()).apply(new RequestOptions()
                .placeholder(R.drawable.icon_live_no_img)
                .error(R.drawable.icon_live_no_img)).into(imageView);
        videoPlayer.setThumbImageView(imageView);

        //增加封面
        videoPlayer.setThumbImageView(imageView);
        //设置横屏
        videoPlayer.setRotateViewAuto(false);
        // Auto-rotation is off, and fullscreen is locked to landscape.
        videoPlayer.setLockLand(true);

        //设置人数
        videoPlayer.setPersonNum(mBean.getHits());

        // An empty URL is passed when no address was found, and a null title becomes an empty
        // string.
        videoPlayer.setUp(videoUrl, true, mBean.getTitle() == null ? "" : mBean.getTitle());

        // When the player's controls show, the system UI is made visible; when they hide, the
        // fullscreen flag is set.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean isShow) {
                if (isShow) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void closeRadio() {
                // Stops audio from MediaListManager: ends the text view animation and restores the
                // duration text, then releases the manager if it is playing. onStop repeats the
                // same steps.
                MediaListManager me = MediaListManager.getIntance();
                if (me.getTextView() != null) {
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                }
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                }

            }
        });
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
            }
        });
        // Replaces the back handler from setListener, so after loading, back finishes directly.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A simulated tap on the start button begins playback without user action.
        videoPlayer.getStartButton().performClick();

        //设置广告
        if (StringUtils.isEmpty(mBean.getAdvPic())) {
            // The ad banner appears only when an ad picture is set; the cover loads with a
            // fallback drawable.
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(mBean.getAdvPic()).apply(new RequestOptions().error(R.drawable.adv_group_no_img).placeholder(R.drawable.adv_group_no_img)).into(advCover);
        }

        // A chat room counts as present when the bean's chatroomId is non-empty.
        if (StringUtils.isEmpty(mBean.getChatroomId())) {
            hasChatRoom = false;
        } else {
            hasChatRoom = true;
        }
        // Sets the first visibility of the edit bar and share button; the isChatRoom check below
        // sets it again.
        if (hasChatRoom) {
            editbar.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
            editbar.hideComment(true);
            editbar.hideCollect(true);
        } else {
            editbar.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(mBean.getLove())) {
            likeNum = 0;
        } else {
            // A non-numeric love value makes parseInt throw here.
            likeNum = Integer.parseInt(mBean.getLove());
        }
        praiseNum.setText(likeNum + "");
        stringList = new ArrayList<>();
        //1、首先判断有无直播视频，有的话直播在第一个，无的话直播fragment就不显示了

        if (mBean.getIsContent() == 1) {
            // The live tab comes first and is added only when isContent is 1.
            stringList.add("直播");
            fragment = TeleTextLiveFragment.newInstance(mBean.getId() + "", mBean.getType());
            mFragmentList.add(fragment);
        }
        //2、判断聊天室是否存在，如果存在，则评论区显示在第二个，不存在则不显示该fragment
        if (hasChatRoom && mBean.getIsChatRoom() == 1) {
            stringList.add("互动");
            // A chat room type of "0" selects TeleTextCommentFragment; any other value selects
            // NewTeleTextCommentFragment. Both serve as the comment target.
            if ("0".equals(mBean.getChatRoom().getType())) {
                commentFragment = TeleTextCommentFragment.newInstance(mBean.getChatRoom().getChatRoomId(), mBean.getType());
            } else {
                commentFragment = NewTeleTextCommentFragment.newInstance(mBean.getChatRoom().getChatRoomId(), mBean.getType());
            }
            // The cast needs the chosen implementation to be a Fragment in order to join the
            // pager.
            mFragmentList.add((Fragment) commentFragment);
            shareBtn.setVisibility(View.GONE);
            editbar.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
            editbar.setVisibility(View.GONE);
        }
        //3、判断详情是否存在，如果存在，则详情显示在最后一个，不存在则不显示
        if (mBean.getIsDescription() == 1) {
            stringList.add("介绍");
            // The summary tab comes last and shows the bean's digest.
            mFragmentList.add(TeleTextSummaryFragment.newInstance(mBean.getDigest()));
        }
        // The adapter is built only when at least one tab flag is non-zero. For example, isContent
        // 1, isChatRoom 0 and isDescription 1 give the tabs live and summary.
        if (mBean.getIsContent() != 0 || mBean.getIsChatRoom() != 0 || mBean.getIsDescription() != 0) {
            mPageAdapter = new TeleTextPageAdapter(getSupportFragmentManager(), mFragmentList);
            mPageAdapter.setData(stringList);
            teletextVp.setAdapter(mPageAdapter);
            // The offscreen limit equals the tab count, so every page fragment stays alive while
            // the user switches tabs.
            teletextVp.setOffscreenPageLimit(mFragmentList.size());
            // A single tab uses scrollable mode so it is not stretched across the bar; several
            // tabs share the width in fixed mode.
            if (stringList.size() == 1) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            //为TabLayout绑定ViewPager
            tabLayout.setupWithViewPager(teletextVp);
        }
    }

    /**
     * 失败
     *
     * @param msg msg
     */

    @Override
    public void setError(String msg) {
        // Shows the error message and resets the retry text that onReload may have changed.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * empty
     *
     * @param msg msg
     */
    @Override
    public void setEmpty(String msg) {
        // Shows the empty state with the presenter's message.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    /**
     * 网络失败
     */
    @Override
    public void setNetError(String msg) {
        // Shows the no-network state; the reload button calls getDetail again.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void praiseSuccess(String msg) {
        // The presenter's message is shown as the new count; likeNum is not updated.
        praiseNum.setText(msg);
    }

    @Override
    public void praiseError(String msg) {
        // The praise failure message is shown as a toast.
        Toasty.normal(this, msg).show();
    }

    /**
     * 关注
     *
     * @param msg msg
     * @param id  id
     */
    @Override
    public void followSuccess(String msg, String id) {

    }

    /**
     * 关注失败
     *
     * @param msg
     */
    @Override
    public void followError(String msg) {

    }

    /**
     * 取消关注
     *
     * @param msg  msg
     * @param code code
     */
    @Override
    public void unfollowSuccess(String msg, String code) {

    }

    /**
     * 取消关注失败
     *
     * @param msg
     */
    @Override
    public void unfollowError(String msg) {

    }


    /**
     * 键盘监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the edit bar in state 1 resets the bar and consumes the key; otherwise it
        // leaves fullscreen, or falls through to the default behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://拦截返回键
                if (editbar.getType() == 1) {
                    editbar.changeStateDefault(this);
                    return true;
                } else {
                    return GSYVideoPlayer.backFromWindowFull(this) || super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking for the analytics services; onPause ends it under the same page
        // name.
        StatService.onResume(this);//百度统计
        StatService.onPageStart(this, "图文直播详情");//百度参数1=上下文，参数2=页面名称
        MobclickAgent.onPageStart("图文直播详情"); //统计页面
        MobclickAgent.onResume(this);          //友盟统计
        // Live mode restarts the stream, while playback mode resumes from the stored position.
        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
            videoPlayer.startPlayLogic();
        } else {
            videoPlayer.onVideoResume();
        }
        ActionLogUtils.getInstance().onResume(this, "teletextDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//百度统计
        StatService.onPageEnd(this, "图文直播详情");//百度参数1=上下文，参数2=页面名称
        MobclickAgent.onPageEnd("图文直播详情");
        MobclickAgent.onPause(this);
        // Pauses the player; onResume restarts or resumes it.
        videoPlayer.onVideoPause();
        ActionLogUtils.getInstance().onPause(this, "teletextDetail");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases MediaListManager audio when the screen stops, using the same steps as the
        // player's closeRadio callback.
        MediaListManager me = MediaListManager.getIntance();
        if (me.getTextView() != null) {
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getAudioDuration());
        }
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getAudioDuration());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources after the activity is destroyed.
        videoPlayer.release();
    }


}
