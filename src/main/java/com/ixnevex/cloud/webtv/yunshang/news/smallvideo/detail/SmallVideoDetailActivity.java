/*
 * Shows one small video with its comment list. onCreate reads the news id from the intent and asks
 * the presenter to count a view and load the detail; the presenter answers through the
 * SmallVideoDetailView callbacks below. setDetail fills the page, sets up the player and starts
 * playback, then uses the embedded comments as the first page. Refresh and load-more ask for
 * further pages of ten, with the shared page counter advanced in setComment. Sending a comment is
 * guarded by editbarEnable from the send tap until the presenter reports success or failure, and
 * opening the category list saves the play position so onResume can seek back to it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 小视频详情页
 */
@Route("detail_smallvideo")
public class SmallVideoDetailActivity extends BaseActivity implements SmallVideoDetailContract.SmallVideoDetailView {

    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.comment)
    TextView commentNum;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.type)
    TextView type;

    /**
     * Built with this activity as its view, so every network result returns through the view
     * callbacks of this class.
     */
    private SmallVideoDetailPresenter mPresenter;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter commonAdapter;
    /**
     * Backing list of commonAdapter, changed in place and announced through emptyWrapper; swapping
     * in a new list would detach it from the adapter.
     */
    private List<CatchSmallBean.Comments> mDataList;
    private String newsId; //新闻id
    /**
     * Next comment page to request, starting at 1. Reset to 1 on refresh and reload, and raised
     * only when a server page arrives in setComment.
     */
    private int page = 1;
    /**
     * Play position saved when leaving for the category list; zero means nothing to restore, any
     * other value makes onResume seek there and restart playback.
     */
    private int currentPosition = 0;
    /**
     * Taken from the loaded detail: 1 makes a sent comment appear at once, any other value only
     * shows the waiting-for-review toast.
     */
    private int commentRule;
    /**
     * Text of the comment being sent, kept so sendSuccess can build the local list item from it.
     */
    private String comment;

    /**
     * Local send time in "yyyy-MM-dd HH:mm:ss", later passed through DateUtils for the local item.
     */
    private String time;
    /**
     * Blocks a second send while one is in flight; set false on tap and set true again on every
     * path that ends the attempt.
     */
    private boolean editbarEnable = true;

    /**
     * Tab index handed to the "smallvideo" route; chosen from the section id in setDetail, 0 when
     * no case matches.
     */
    private int mIndex;
    /**
     * Last loaded detail; null until setDetail runs, and doshare reads the title and cover from
     * it.
     */
    private CatchSmallBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is only requested on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_smallvideo_detail2);
        // Views must be bound before initView and setListener touch them.
        ButterKnife.bind(this);

        mPresenter = new SmallVideoDetailPresenter(this);
        initView();
        setListener();

        // Listeners read newsId when they fire, so setting it after setListener is enough; it must
        // be set before the two presenter calls.
        newsId = getIntent().getStringExtra("newsId");
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }

    private void initView() {
        // The mask stays in loading state until setDetail or one of the error callbacks replaces
        // it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until a comment page arrives; setComment turns it on, the comment
        // error and empty callbacks turn it off again.
        refresh.setEnableLoadmore(false);
        // Content is blocked during refresh and load-more so the list is not touched while
        // mDataList is being replaced.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        editbar.hideCollect(true)
                .setBackground(R.color.global_black_lv1)
                .setSendTextColor(Color.WHITE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Binds one comment row: name, text, translated date and a circular avatar that falls back
        // to the default head on error.
        commonAdapter = new CommonAdapter<CatchSmallBean.Comments>(this, R.layout.item_small_video_comment, mDataList) {
            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.Comments comments, final int position) {
                holder.setText(R.id.nickName, comments.getNickName());
                holder.setText(R.id.content, comments.getContent());
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(comments.getCareateTime()));
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getApplicationContext())
                        .load(comments.getUserAvatar())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(SmallVideoDetailActivity.this)))
                        .into(headIcon);
            }
        };
        // The wrapper shows the empty layout while mDataList is empty, so all change notifications
        // go to emptyWrapper and not to commonAdapter.
        emptyWrapper = new EmptyWrapper(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_smallvideo_detail_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; whether the result replaces or extends the list is
                // decided by the isMore flag the presenter passes to setComment.
                page = 1;
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page already points past the last loaded page because setComment raised it, e.g.
                // detail seeds page 1, page becomes 2, load-more then asks for "2".
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload refetches the whole detail, whose setDetail seeds the comment list again
                // from page 1.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnable) {
                    // Cleared before the asynchronous login check so repeated taps cannot start
                    // parallel sends.
                    editbarEnable = false;
                    LoginUtils.checkLogin(SmallVideoDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                comment = editbar.getContent();
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(SmallVideoDetailActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
                                    // Empty text ends the attempt without a request, so the guard
                                    // is released here.
                                    editbarEnable = true;
                                } else {
                                    mPresenter.sendComment(newsId, comment, MyConfig.userName, MyConfig.nickName, MyConfig.headicon);
                                    // The time is captured after the request is started and is
                                    // only used if sendSuccess builds a local item.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time = simpleDateFormat.format(new Date());
                                    // Keyboard and input are cleared right away, before the server
                                    // answers.
                                    hideInput();
                                    editbar.clearContent();
                                }
                            } else {
                                Toasty.normal(SmallVideoDetailActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                Router.build("login_normal").go(SmallVideoDetailActivity.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorMsg) {
                            // A failed login check also ends the attempt, otherwise sending would
                            // stay blocked.
                            editbarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                doshare();
            }
        });

        // When the player controls are shown the system bars are restored; when they hide, the
        // fullscreen flag hides the status bar as well.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean isShow) {
                if (isShow) {
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void closeRadio() {

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doshare();
            }
        });

        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category list at mIndex, then saves the position and releases the
                // player so onResume can restart from that point.
                Router.build("smallvideo")
                        .with("index", mIndex)
                        .go(SmallVideoDetailActivity.this);
                try {
                    currentPosition = videoPlayer.getCurrentPositionWhenPlaying();
                } catch (Exception e) {
                    // Any failure reading the position falls back to 0, so onResume resumes
                    // without seeking.
                    currentPosition = 0;
                }
                videoPlayer.release();
            }
        });
    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        // Stops any running pull indicator, since a reload or refresh may be what led here.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;

        commentRule = mBean.getCommentRule();
        // Shows the number only when it is positive; zero shows the plain label instead.
        commentNum.setText(mBean.getCount() > 0 ? mBean.getCount() + "" : "评论");
        editbar.setCommentNum(mBean.getCount());

        if (mBean.getCount() > 0) {
            // Embedded comments go in as a first page (isMore false), which clears the list and
            // raises page from 1 to 2; with zero comments page stays unchanged and load-more stays
            // off.
            setComment(mBean.getComments(), false, false);
        } else {
            setCommentEmpty("暂无任何评论！");
        }

        // Maps the section id to the tag icon, label and mIndex; any unmatched id falls to the
        // default branch with index 0.
        switch (mBean.getNewsDetail().getSectionId()) {
            case 1000006: // 搞笑
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_laugh), null, null, null);
                type.setText("搞笑");
                mIndex = 1;
                break;
            case 1000007: // 萌物
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_cute), null, null, null);
                type.setText("萌物");
                mIndex = 2;
                break;
            case 1000008: // 运动
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_sport), null, null, null);
                type.setText("运动");
                mIndex = 3;
                break;
            case 1000009: // 娱乐
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_entertainment), null, null, null);
                type.setText("娱乐");
                mIndex = 4;
                break;
            case 1000010: // 现场
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_live), null, null, null);
                type.setText("现场");
                mIndex = 5;
                break;
            default: // 精选
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_home), null, null, null);
                type.setText("精选");
                mIndex = 0;
                break;
        }

        // A fresh thumbnail view is created on each call and handed to the player.
        ImageView imageView = new ImageView(this);
        Glide.with(this)
                .load(mBean.getNewsDetail().getCover())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.cover_video_default)
                        .placeholder(R.drawable.cover_video_default))
                .into(imageView);

        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
        // A null url is replaced by an empty string before setUp.
        videoPlayer.setUp(mBean.getNewsDetail().getUrl() == null ? "" : mBean.getNewsDetail().getUrl(), true, mBean.getNewsDetail().getTitle());
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(SmallVideoDetailActivity.this, true, true);
            }
        });

        //返回按钮：全屏时退出全屏，否则关闭页面
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backFromWindowFull returns true when it left fullscreen; only otherwise is the
                // page closed.
                if (!GSYVideoPlayer.backFromWindowFull(SmallVideoDetailActivity.this)) {
                    finish();
                }
            }
        });

        // Clicking the start button here makes the video play as soon as the detail is shown.
        videoPlayer.getStartButton().performClick();
    }

    /**
     * Detail-level empty state: the mask covers the whole page, unlike setCommentEmpty which only
     * affects the list.
     */
    @Override
    public void setEmpty(String emptyMsg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(emptyMsg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String errorMsg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(errorMsg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String netErrorMsg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(netErrorMsg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Own comments (isSelf) are prepended without touching page; server pages raise page, then
     * append when isMore or replace the list otherwise. Example: page 2, load-more returns ten
     * items, they are appended and page becomes 3.
     */
    @Override
    public void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore, boolean isSelf) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(true);

        if (isSelf) { //自己发布传过来true
            mDataList.addAll(0, beanList);
        } else {
            page++;
            if (isMore) {
                mDataList.addAll(beanList);
            } else {
                mDataList.clear();
                mDataList.addAll(beanList);
            }
        }
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Comment errors stop the indicators and disable load-more but keep the comments already
     * shown.
     */
    @Override
    public void setCommentError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(false);
    }

    /**
     * The list is not cleared here; the notify only lets the wrapper show its empty view if
     * mDataList is already empty.
     */
    @Override
    public void setCommentEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(false);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setCommentMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(false);
        Toasty.normal(SmallVideoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.i("detail_smallvideo", msg);
    }

    /**
     * With commentRule 1 a local Comments item is built from the cached text, time and MyConfig
     * user data and prepended through setComment with isSelf, so page is not changed.
     * Integer.valueOf needs newsId to be a decimal integer string.
     */
    @Override
    public void sendSuccess(String msg) {
        editbar.changeStateDefault(this);
        if (commentRule == 1) { //无需审核
            Toasty.normal(SmallVideoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            List<CatchSmallBean.Comments> list = new ArrayList<>();
            list.add(new CatchSmallBean.Comments(Integer.valueOf(newsId), DateUtils.mTranslateDate(time), MyConfig.nickName, 2, MyConfig.userName, comment, 0, MyConfig.headicon));
            setComment(list, false, true);
        } else {
            Toasty.normal(SmallVideoDetailActivity.this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        }
        // The send guard is released only after the result is handled.
        editbarEnable = true;
    }

    @Override
    public void sendError(String msg) {
        Toasty.normal(SmallVideoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
        editbarEnable = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an expanded edit bar (type 1), then leaves fullscreen, and
                // only then closes the page; other keys go straight to the superclass.
                if (editbar.getType() == 1) {
                    editbar.changeStateDefault(this);
                    return true;
                }
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) return true;
                this.finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "小视频详情");
        MobclickAgent.onPageStart("小视频详情");
        MobclickAgent.onResume(this);

        // A saved position restarts playback from that point; otherwise the paused video just
        // resumes.
        if (currentPosition != 0) {
            videoPlayer.setSeekOnStart(currentPosition);
            videoPlayer.startPlayLogic();
            currentPosition = 0;
        } else {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "小视频详情");
        MobclickAgent.onPageEnd("小视频详情");
        MobclickAgent.onPause(this);
        // Pausing here pairs with the resume or restart in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the page is destroyed.
        videoPlayer.release();
    }

    /**
     * 申请权限，分享
     */
    private void doshare() {
        MPermissionUtils.requestPermissionsResult(SmallVideoDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                ShareUtils.getInstance().goShare(newsId, 4, "", mBean.getNewsDetail().getTitle(), mBean.getNewsDetail().getCover(), SmallVideoDetailActivity.this);
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(SmallVideoDetailActivity.this);
            }
        });
    }
}
