/*
 * Shows the detail screen for one report. On create it reads the id extra, builds a list header
 * for title, author, date, follow count, status, address and media, and asks the presenter for the
 * detail. The presenter answers through the view callbacks. setDetail fills the header, sets an
 * adapter over the track records, and shows images, a video cover or an audio button depending on
 * the type. The like button follows or unfollows through the presenter after a login check, and a
 * flag blocks new taps until a result arrives. Audio goes through the shared MediaManager, whose
 * progress reaches the button via a Handler.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.Manifest;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under this path; callers pass the report id as the int extra "id".
 */
@Route(value = "scoop_detail")
public class ScoopDetailActivity extends BaseActivity implements ScoopDetailContract.ScoopDetailView {

    @BindView(R.id.layout_mask)
    LoadingLayout layoutMask;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * The header views from here down are looked up in initView from the inflated header, not
     * bound by ButterKnife, because they live in the list header rather than the activity layout.
     */
    LinearLayout photoLayout;
    /**
     * Shared Glide options for every image in the photo area and in track-record rows: the default
     * cover as placeholder and error image, at high priority.
     */
    private RequestOptions options;
    RelativeLayout typeLayout;
    RelativeLayout videoLayout;
    ImageView videoCover;
    ScoopButton radioBtn;
    TextView location;
    RelativeLayout tagLayout;
    LinearLayout resultLayout;
    ImageView stateIcon;
    TextView stateText;
    /**
     * mTitle is the header's own title view, separate from the bound toolbar title, which initView
     * clears.
     */
    TextView mTitle, author, publishDate, attentionNum, summary;
    LikeButton likeButton;

    /**
     * Null until the first setDetail call; the share handler checks this before reading it.
     */
    private ScoopListBean mBean;
    private ScoopDetailPresenter mPresenter;
    private View view;
    /**
     * Report id from the intent, 0 when the extra is missing; it is sent as a string to every
     * presenter call.
     */
    private int brokeId;
    private static final int WRITE_EXTERNAL_STORAGE = 1;
    /**
     * myVoiceButton and text are written by the progress thread and read by MyHandler on the main
     * thread; the message only carries what 0, so the latest pair written wins.
     */
    private ScoopButton myVoiceButton;
    private String text;
    /**
     * Blocks overlapping follow requests: cleared when a tap starts a login check, and set again
     * in every success, error and not-logged-in path.
     */
    private boolean likeButtonEnable = true;
    /**
     * Local follower count, seeded from the bean and moved by one on each successful add or
     * cancel, so the label updates without a reload.
     */
    private int follows;
    /**
     * Created without a Looper, so it handles messages on the thread that builds the activity,
     * which is the main thread.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * 使用 WeakReference弱引用持有Activity实例
     */
    private static class MyHandler extends Handler {
        /**
         * Weak reference, so pending messages do not keep a finished activity alive.
         */
        private final WeakReference<ScoopDetailActivity> mActivity;

        public MyHandler(ScoopDetailActivity activity) {
            mActivity = new WeakReference<ScoopDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScoopDetailActivity scoop = mActivity.get();
            // Only what 0 is sent, from the audio progress listener; it pushes the last progress
            // text onto the last button.
            switch (msg.what) {
                case 0:
                    scoop.myVoiceButton.setContent(scoop.text);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_detail);
        if (Build.VERSION.SDK_INT >= 23) {
            //更改状态栏图标颜色(仅支持Android6.0）
            Window window = getWindow();
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            //设置状态栏图标颜色
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        mPresenter = new ScoopDetailPresenter(this);
        brokeId = this.getIntent().getIntExtra("id", 0);
        initView();
        setListener();
        // The loading mask stays up until the presenter calls setDetail, setError or setNetError.
        mPresenter.getDetail("" + brokeId);
    }

    private void initView() {
        layoutMask.setStatus(LoadingLayout.Loading);
        title.setText("");
        // Registered here and unregistered in onDestroy; login events arrive in getMessage.
        BusFactory.getBus().register(this);
        // Inflated with no parent; the ListView gives it layout params when it is added as a
        // header.
        view = LayoutInflater.from(this).inflate(R.layout.header_scoop_detail, null);
        mTitle = (TextView) view.findViewById(R.id.title);
        author = (TextView) view.findViewById(R.id.author);
        publishDate = (TextView) view.findViewById(R.id.publish_date);
        attentionNum = (TextView) view.findViewById(R.id.attention_num);
        tagLayout = (RelativeLayout) view.findViewById(R.id.tag_layout);
        summary = (TextView) view.findViewById(R.id.summary);
        videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        videoCover = (ImageView) view.findViewById(R.id.video_cover);
        radioBtn = (ScoopButton) view.findViewById(R.id.radio_btn);
        typeLayout = (RelativeLayout) view.findViewById(R.id.type_layout);
        location = (TextView) view.findViewById(R.id.location);
        stateIcon = (ImageView) view.findViewById(R.id.state_icon);
        stateText = (TextView) view.findViewById(R.id.state_text);
        resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
        photoLayout = (LinearLayout) view.findViewById(R.id.photo_layout);
        likeButton = (LikeButton) view.findViewById(R.id.like_btn);

        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)  //图片加载出来前，显示的图片
                .error(R.drawable.cover_large_default) //图片加载失败后，显示的图片
                .priority(Priority.HIGH); //图片显示优先级

        // The header is added here, before setDetail sets any adapter; older ListView versions
        // reject a header added after setAdapter.
        listView.addHeaderView(view);
    }

    private void setListener() {
        /**
         * 加载提示的reload监听
         */
        layoutMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry shows a loading label; setDetail, setError and setNetError reset it to the
                // retry text.
                layoutMask.setReloadButtonText("加载中...");
                mPresenter.getDetail("" + brokeId);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the storage permission; it runs only when the permission is
                // granted and the detail has loaded, and a denial shows the tips dialog.
                MPermissionUtils.requestPermissionsResult(ScoopDetailActivity.this, WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (mBean != null) {
                                    // The value 9 is passed to ShareUtils unchanged, together with
                                    // the report's content, title and cover url.
                                    ShareUtils.getInstance().goShare("" + brokeId, 9, mBean.getBrokeNews().getContent(), mBean.getBrokeNews().getTitle(), mBean.getBrokeNews().getCoverImgUrl(), ScoopDetailActivity.this);
                                } else {
                                    Toasty.normal(ScoopDetailActivity.this, "分享内容读取失败，稍后再试！").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopDetailActivity.this);
                            }
                        });
            }
        });

        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // Taps during a pending check or request are ignored; the later result callback
                // redraws the button through setChecked or setNormal.
                if (likeButtonEnable) {
                    likeButtonEnable = false;
                    LoginUtils.checkLogin(ScoopDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean result) {
                            if (result) {
                                // The button stays disabled until the presenter answers;
                                // setChecked and setNormal enable it again.
                                likeButton.setEnabled(false);
                                mPresenter.addAttention("" + brokeId);
                            } else {
                                // When not logged in, the visual toggle is undone, the user is
                                // sent to login, and taps are allowed again.
                                likeButton.setLiked(false);
                                Toasty.normal(ScoopDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", ScoopDetailActivity.this);
                                likeButtonEnable = true;
                            }
                        }

                        @Override
                        public void error(String s) {
                            // A failed login check only allows taps again; the button keeps its
                            // toggled look.
                            likeButtonEnable = true;
                        }
                    });
                }
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                // Mirrors liked, but calls cancelAttention and restores the liked look when the
                // user is not logged in.
                if (likeButtonEnable) {
                    likeButtonEnable = false;
                    LoginUtils.checkLogin(ScoopDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean result) {
                            if (result) {
                                likeButton.setEnabled(false);
                                mPresenter.cancelAttention("" + brokeId);
                            } else {
                                likeButton.setLiked(true);
                                Toasty.normal(ScoopDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", ScoopDetailActivity.this);
                                likeButtonEnable = true;
                            }
                        }

                        @Override
                        public void error(String s) {
                            likeButtonEnable = true;
                        }
                    });
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setDetail(final ScoopListBean bean) {
        // The retry label is reset here because onReload changed it to the loading text.
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.Success);
        mBean = bean;
        if (StringUtils.isEmpty(mBean.getBrokeNews().getTitle())) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mBean.getBrokeNews().getTitle());
        }
        // isAnonymous 0 shows the anonymous label; any other value shows the author name.
        if (mBean.getBrokeNews().getIsAnonymous() == 0) {
            author.setText("内容人：匿名用户");
        } else {
            author.setText("内容人：" + mBean.getBrokeNews().getAuthor());
        }
        publishDate.setText(DateUtils.detailDateTranslate(mBean.getBrokeNews().getPublishtime()));
        follows = mBean.getAttention();
        // The follow state picks the look; both paths show the same count.
        if (bean.getIsAttention() == 0) {
            setNormal(follows);
        } else {
            setChecked(follows);
        }
        if (StringUtils.isEmpty(mBean.getBrokeNews().getContent())){
            summary.setVisibility(View.GONE);
        }else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getBrokeNews().getContent());
        }
        if (StringUtils.isEmpty(mBean.getBrokeNews().getAddress())){
            location.setVisibility(View.GONE);
        }else {
            location.setVisibility(View.VISIBLE);
            location.setText(mBean.getBrokeNews().getAddress());
        }
        //21为处理中 22为已处理
        switch (mBean.getBrokeNews().getStatus()) {
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 21:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
                stateText.setTextColor(getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已处理");
                stateText.setTextColor(getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }
        // The result section header is hidden when there are no track records; the rows below come
        // from the same list.
        if (mBean.getTrackRecords() == null || mBean.getTrackRecords().size() == 0) {
            resultLayout.setVisibility(View.GONE);
        } else {
            resultLayout.setVisibility(View.VISIBLE);
        }

        // A new adapter is set on each load, so a reload rebuilds every row.
        listView.setAdapter(new CommonAdapter<ScoopListBean.TrackRecords>(this, R.layout.item_scoop_detail, mBean.getTrackRecords()) {
            @Override
            protected void convert(ViewHolder holder, ScoopListBean.TrackRecords item, int position) {
                TextView reply = holder.getView(R.id.reply);
                reply.setText("您好，" + item.getTrackRecord().author + "回复：");
                // The reply label gets its text but is always hidden.
                reply.setVisibility(View.GONE);
                TextView replyContent = holder.getView(R.id.reply_content);
                replyContent.setText(item.getTrackRecord().getContent());
                TextView replyDate = holder.getView(R.id.reply_date);
                replyDate.setText(DateUtils.mTranslateDate(item.getTrackRecord().getCreatetime()));

                LinearLayout imageLayout = holder.getView(R.id.result_image);
                // Rows are recycled, so images from an earlier item are removed before this item's
                // images are added.
                imageLayout.removeAllViewsInLayout();
                if (item.getImages() == null || item.getImages().size() == 0) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getImages().size(); i++) {
                        ImageView imageView = new ImageView(ScoopDetailActivity.this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 10px bottom gap separates the stacked reply images.
                        param.setMargins(0, 0, 0, 10);
                        imageLayout.addView(imageView, param);
                        Glide.with(ScoopDetailActivity.this).load(item.getImages().get(i).getUrl()).apply(options).into(imageView);
                    }
                }
            }
        });
        // Type 0 shows images, 1 a video cover and 2 an audio button; any other value leaves the
        // media views unchanged.
        switch (mBean.getBrokeNews().getType()) {
            case 0:
                videoLayout.setVisibility(View.GONE);
                radioBtn.setVisibility(View.GONE);
                if (mBean.getImages() == null || mBean.getImages().size() == 0) {
                    photoLayout.setVisibility(View.GONE);
                } else {
                    photoLayout.setVisibility(View.VISIBLE);
                    // Cleared first, so a reload does not add the images twice.
                    photoLayout.removeAllViewsInLayout();
                    for (int i = 0; i < mBean.getImages().size(); i++) {
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.setMargins(0, 10, 0, 0);
                        photoLayout.addView(imageView, param);
                        Glide.with(ScoopDetailActivity.this).load(mBean.getImages().get(i).getUrl()).apply(options).into(imageView);
                    }
                }

                break;
            case 1:
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                radioBtn.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = videoCover.getLayoutParams();
                // Example: a 1280x720 cover is wider than tall, so the width caps at 600 and the
                // height is 600*9/16 = 337 after integer division. A 0x0 size takes the else
                // branch, giving height 600 and width 337.
                if (bean.getVideoCoverWidth() > bean.getVideoCoverHeight()) {
                    //如果视频封面宽度>视频封面高度，则按封面宽度（最大600）设置显示宽度
                    params.width = bean.getVideoCoverWidth() <= 600 && bean.getVideoCoverWidth() > 0 ? bean.getVideoCoverWidth() : 600;
                    //设置宽高比为16:9
                    params.height = params.width * 9 / 16;
                } else {
                    params.height = bean.getVideoCoverHeight() <= 600 && bean.getVideoCoverHeight() > 0 ? bean.getVideoCoverHeight() : 600;
                    // Portrait covers use 9:16, with width derived from height; a height of 400
                    // gives a width of 225.
                    params.width = params.height * 9 / 16;
                }
                videoCover.setLayoutParams(params);
                Glide.with(ScoopDetailActivity.this).load(mBean.getBrokeNews().getCoverImgUrl()).apply(
                        new RequestOptions()
                                .error(R.drawable.cover_video_default)
                                .placeholder(R.drawable.cover_video_default)
                ).into(videoCover);
                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video plays in another screen, opened through the router with the
                        // video url and the cover url.
                        Router
                                .build("video_empty_control")
                                .with("IntentKey_VideoUrl", mBean.getBrokeNews().getUrl())
                                .with("IntentKey_VideoCover", mBean.getBrokeNews().getCoverImgUrl())
                                .go(ScoopDetailActivity.this);
                    }
                });
                break;
            case 2:
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                radioBtn.setVisibility(View.VISIBLE);
                // Before playback the button shows the audio duration.
                radioBtn.setContent(mBean.getBrokeNews().getAudioDuration());
                // The bean is kept as the view tag, so the click handler reads it back from the
                // clicked view.
                radioBtn.setTag(mBean);
                radioBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final ScoopButton voiceButton = (ScoopButton) v;
                        final ScoopListBean t = (ScoopListBean) v.getTag();
                        // Stops any video player, so only one media plays at a time.
                        GSYVideoPlayer.releaseAllVideos();
                        final MediaManager me = MediaManager.getIntance();
                        // A tap while audio plays stops it and puts the duration back on that
                        // button; if it was this same report, the tap only stops playback and
                        // returns.
                        if (me.isPlay()) {
                            me.release();
                            me.getTextView().endAnimation();
                            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                            if (me.getContentBean().getBrokeNews().getId() == t.getBrokeNews().getId())
                                return;
                        }
                        voiceButton.startAnimation();
                        // MediaManager keeps this bean and button, so the next tap can reset them.
                        me.setContentBean(t);
                        me.setTextView(voiceButton);
                        me.setOnProgressListener(new MediaManager.OnProgressListener() {
                            @Override
                            public void Onprogress(final ScoopButton te, final String pro) {
                                // Progress goes through a thread and mHandler, so setContent runs
                                // on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myVoiceButton = te;
                                        text = pro;
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }).start();
                            }
                        });
                        // Plays mBean's url; on this screen that is the same bean as the tag t.
                        me.playSound(mBean.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the animation stops, while MediaManager still
                                // holds this bean and button.
                                me.getTextView().endAnimation();
                                Log.e("onCompletion", "播放音频");
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void setError(String msg) {
        // Shows the error state with the message; tapping reload runs getDetail again.
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.Error);
        layoutMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        // Same as setError, but with the no-network state and its text.
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.No_Network);
        layoutMask.setNoNetworkText(msg);
    }

    @Override
    public void addSuccess() {
        // The count rises locally on success, the bean is updated, and the updated bean is posted
        // on the bus.
        follows++;
        setChecked(follows);
        mBean.setIsAttention(1);
        mBean.setAttention(follows);
        BusFactory.getBus().post(new Event.refreshMessage(mBean));
        likeButtonEnable = true;
    }

    @Override
    public void addError(String msg) {
        Toasty.normal(this, msg).show();
        // On failure the unliked look returns with the count unchanged.
        setNormal(follows);
        likeButtonEnable = true;
    }

    @Override
    public void cancelSuccess() {
        // The count falls locally on success, and the updated bean is posted the same way as in
        // addSuccess.
        follows--;
        setNormal(follows);
        mBean.setIsAttention(0);
        mBean.setAttention(follows);
        BusFactory.getBus().post(new Event.refreshMessage(mBean));
        likeButtonEnable = true;
    }

    @Override
    public void cancelError(String msg) {
        Toasty.normal(this, msg).show();
        // On failure the liked look returns with the count unchanged.
        setChecked(follows);
        likeButtonEnable = true;
    }

    /**
     * Shows the liked look and a highlighted count, then enables the button;
     * StringUtils.transformNum formats the count before the suffix.
     */
    private void setChecked(int num) {
        likeButton.setLiked(true);
        attentionNum.setTextColor(getResources().getColor(R.color.global_base));
        attentionNum.setText(StringUtils.transformNum("" + num) + "人关注");
        likeButton.setEnabled(true);
    }

    /**
     * Same as setChecked, but unliked and with a gray count.
     */
    private void setNormal(int num) {
        likeButton.setLiked(false);
        attentionNum.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        attentionNum.setText(StringUtils.transformNum("" + num) + "人关注");
        likeButton.setEnabled(true);
    }

    //Stat begin
    @Override
    protected void onResume() {
        // Page stats start on resume and end in onPause under the same page name.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "内容详情");
        MobclickAgent.onPageStart("内容详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "brokeDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "内容详情");
        MobclickAgent.onPageEnd("内容详情");
        MobclickAgent.onPause(this);
        // Audio stops when the screen leaves the foreground.
        MediaManager.getIntance().release();
        ActionLogUtils.getInstance().onPause(this, "brokeDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        // Login and logout both reload the detail, so the follow state matches the current user.
        if (event != null) {
            if (event.isLogin()) {
                mPresenter.getDetail("" + brokeId);
            } else {
                mPresenter.getDetail("" + brokeId);
            }
        }
    }
}
