/*
 * Shows one news article and its surrounding features: the header, a WebView body, an optional
 * native video player, ad banners, related articles, comments, like, collect and share. onCreate
 * reads the article id and asks NormalNewsPresenter for the view count and the detail; the
 * presenter answers through the NormalView callbacks, and setDetail then fills the page and issues
 * the ad and comment requests. The shared state is mBean, which stays null until setDetail runs,
 * newsId, the like count, and two flags that block repeated taps while a send or collect request
 * is pending. Article HTML goes through analysisContent, which takes out an embedded player block
 * for the native player and makes images fit the screen before the WebView loads it. Fullscreen
 * HTML video, the back key and lifecycle events are coordinated here as well.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.tools.ScreenUtils;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvCommonList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvGroupList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCatchNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonRightList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonThreePicsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemGoodLifeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTitleNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoRightList;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Registered with the router as news_normal. The caller must pass the article id as the string
 * extra "id", because onCreate reads it and every presenter request and the local like marker use
 * it.
 */
@Route("news_normal")
public class NormalNewsActivity extends BaseActivity implements NormalNewsContract.NormalView {

    /**
     * Views injected by ButterKnife.bind in onCreate. They are null until that call, so no code
     * may touch them before setContentView and bind have run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.origin_writer)
    TextView originWriter;
    @BindView(R.id.publish_date)
    TextView publishDate;
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.top_adv)
    SimpleBannerView topAdv;
    @BindView(R.id.share_txt)
    TextView shareTxt;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_circle)
    TextView shareCircle;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.bottom_adv)
    SimpleBannerView bottomAdv;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R.id.extend_lv)
    MyListView extendLv;
    @BindView(R.id.extend_layout)
    LinearLayout extendLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.bottombar)
    EditBar bottombar;
    @BindView(R.id.praise_num)
    TextView praiseNum;

    @BindView(R.id.video_player)
    QYVideoPlayer2 videoPlayer;
    @BindView(R.id.comment_mask)
    LoadingLayout commentMask;
    @BindView(R.id.comment_lv)
    ListView commentLv;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;

    // 评论类内容-begin
    private List<NormalNewsBean.ArticleComment> commentList;

    /**
     * Adapter for the related articles list, built over mDataList. Each row's layout comes from
     * whichever registered item delegate accepts that GlobalNewsBean.
     */
    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;

    /**
     * Glide options shared by every comment row: a centre crop, a circular transform, and the
     * default head image as both placeholder and error image. They are built once in initView.
     */
    private RequestOptions options;

    // 评论类内容-end

    private LoadingDialog.Builder builder;
    /**
     * Stays false from the moment a comment send starts until sendSuccess, sendError, a login
     * failure or an empty-content check sets it back. Taps on send during that time are ignored.
     */
    private boolean bottombarEnable = true;
    /**
     * Same guard for collect and uncollect. Every result path (the collect and cancel-collect
     * callbacks, cancelCollect, login failure and login error) sets it back to true.
     */
    private boolean collectEnable = true;

    /**
     * The loaded article. It stays null until setDetail, and onSend, onComment and toShare return
     * early while it is null.
     */
    private NormalNewsBean mBean;
    /**
     * Backing list owned by mAdapter. setExtend clears and refills this same instance, so the
     * adapter only needs notifyDataSetChanged.
     */
    private List<GlobalNewsBean> mDataList;
    private DetailNewsMorePopup newsMorePopup;

    private NormalNewsPresenter mPresenter;
    /**
     * Like count shown in praiseNum. setDetail seeds it from the detail's good-view count, and a
     * successful like or unlike moves it by exactly one.
     */
    private int follows = 0; // 点赞个数
    private String newsId;


    /**
     * The order matters here: bind must come before any view access, and initView must run before
     * setListener, because setListener reads builder.getmDialog() and newsMorePopup, which
     * initView creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_normal);

        ButterKnife.bind(this);

        // Android 6.0 以上设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = NormalNewsActivity.this.getWindow();
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // android6.0以后可以对状态栏文字颜色和图标进行修改
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setSupportActionBar(toolbar);

        mPresenter = new NormalNewsPresenter(this);

        // Null if the caller left out the extra. It is passed unchanged to the presenter and used
        // as the Hawk key for the like state.
        newsId = getIntent().getStringExtra("id");

        initView();
        setListener();

        // Two independent requests. The detail reply drives setDetail, or detailError/showEmpty
        // when it fails.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId); // 请求接口，获取新闻详细信息

    }

    private void initView() {

        // The whole page sits behind the loading mask until onPageFinished marks it Success, or
        // detailError/showEmpty switch it to another state.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        commentList = new ArrayList<>();

        // The popup is seeded with the saved font size index. It defaults to 2, which setFontSize
        // maps to 100% text zoom.
        newsMorePopup = new DetailNewsMorePopup(this, SpfManager.getInstance(this).getInt("fontSize", 2));

        // Modal wait dialog shown during collect calls. It is cancelable, and setListener makes
        // its dismissal cancel this activity's tagged HTTP requests, so backing out of it also
        // aborts the pending call.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default);

        // All delegates must be registered before setAdapter. Each GlobalNewsBean built in
        // setExtend carries a type and a style, and these select the matching row view.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommonList(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroupList(this));
        mAdapter.addItemViewDelegate(new ItemAdvLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCatchNewsList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCommonRightList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeftList(this));
        mAdapter.addItemViewDelegate(new ItemGoodLifeList(this));
        mAdapter.addItemViewDelegate(new ItemNoPictureList());
        mAdapter.addItemViewDelegate(new ItemPictureList(this));
        mAdapter.addItemViewDelegate(new ItemTitleNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPictureList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLargeList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeftList(this));
        mAdapter.addItemViewDelegate(new ItemVideoRightList(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideoList(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePicsList(this));

        extendLv.setAdapter(mAdapter);

        // Hidden by default. Only setVideo, reached when analysisContent finds a player block with
        // a source link, makes it visible.
        videoPlayer.setVisibility(View.GONE);


        // Binds comment rows to commentList. commentSuccess replaces that list's contents in place
        // and notifies this adapter.
        commentLv.setAdapter(new CommonAdapter<NormalNewsBean.ArticleComment>(this, R.layout.item_comment, commentList) {

            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ArticleComment item, int position) {
                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                // The raw add time is turned into display text by DateUtils.
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(item.getAddtime()));
                ImageView headIcon = holder.getView(R.id.head_icon);

                // Loaded through the application context, so a request does not hold a reference
                // to the activity.
                Glide.with(getApplicationContext())
                        .load(item.getLogo())
                        .apply(options)
                        .into(headIcon);
            }
        });

        // Resets the scroll position so the article opens at its header.
        scrollView.scrollTo(0, 0);

        bottombar.setBackground(R.color.white);

    }

    private void setListener() {

        // Retry for a failed detail load. The button text changes to show progress, and
        // onPageFinished, detailError and showEmpty set it back to the retry label.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(newsId);
            }
        });

        // Retry for the comment section only; the article itself is not reloaded.
        commentMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {

                mPresenter.getComment(newsId);
            }
        });

        bottombar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (mBean == null) {
                    return;
                }
                // A second tap while a send is pending does nothing, because the flag stays false
                // until a callback clears it.
                if (bottombarEnable) {
                    bottombarEnable = false;

                    LoginUtils.checkLogin(NormalNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String content = bottombar.getContent();
                                // Empty input never reaches the presenter. The flag is reset at
                                // once so the user can try again.
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(NormalNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    bottombarEnable = true;
                                } else {

                                    // The field is cleared and the keyboard closed as soon as the
                                    // request is issued. bottombarEnable stays false until
                                    // sendSuccess or sendError.
                                    mPresenter.sendComment(mBean.getTitle(), mBean.getCatalogID(), "1",
                                            mBean.getID(), MyConfig.nickName, content);
                                    bottombar.clearContent();
                                    hideInput();
                                }
                            } else {
                                // Not logged in: a toast is shown, the login screen opens, and
                                // sending is allowed again afterwards.
                                Toasty.normal(NormalNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.router("login_normal", NormalNewsActivity.this);
                                bottombarEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // A failed login check only re-enables the button; no message is shown
                            // here.
                            bottombarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                toShare();
            }

            @Override
            public void onCollect(final boolean isCollect) {
                if (collectEnable) {
                    collectEnable = false;

                    builder.show();
                    LoginUtils.checkLogin(NormalNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (isCollect) {
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                // Without login the star is set back to not collected, the dialog
                                // is closed, and the user is sent to log in.
                                builder.dismiss();
                                bottombar.setCollect(false);
                                RouterManager.router("login_normal", NormalNewsActivity.this);
                                collectEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            builder.dismiss();
                            collectEnable = true;
                        }
                    });
                }

            }

            @Override
            public void onComment() {
                if (mBean == null) {
                    return;
                }
                // Opens the full comment screen with the article id, catalog id and title taken
                // from the loaded bean.
                Router.build("comment")
                        .with("id", mBean.getID())
                        .with("sectionId", mBean.getCatalogID())
                        .with("title", mBean.getTitle())
                        .go(NormalNewsActivity.this);
            }
        });


        extendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is used directly as an index into mDataList, the same list
                // the adapter displays.
                GlobalNewsBean bean = mDataList.get(position);

                ItemSkipUtils.getInstance().itemSkip(bean, NormalNewsActivity.this);

            }
        });

        // Each single-platform share button first requests storage permission with request code 1.
        // The grant or deny answer reaches the listener through onRequestPermissionsResult, which
        // forwards it to MPermissionUtils.
        shareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // "Circle", "QQ" and "WeiXin" are the platform keys given to ShareUtils.
                        // The other arguments match those of toShare.
                        ShareUtils.getInstance()
                                .goSingleShare("Circle", newsId, 1, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                    }
                });
            }
        });

        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance()
                                .goSingleShare("QQ", newsId, 1, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                    }
                });
            }
        });

        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance()
                                .goSingleShare("WeiXin", newsId, 1, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                    }
                });

            }
        });

        // The like state lives on the device only: Hawk holding a key equal to newsId means liked.
        // likeSuccess writes the key and cancelLikeSuccess deletes it, so this check picks between
        // like and unlike.
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Hawk.contains(newsId)) {
                    mPresenter.cancelLike(newsId);
                } else {
                    mPresenter.like(newsId);
                }

            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as onComment in the bottom bar.
                Router.build("comment")
                        .with("id", mBean.getID())
                        .with("sectionId", mBean.getCatalogID())
                        .with("title", mBean.getTitle())
                        .go(NormalNewsActivity.this);
            }
        });

        // Any dismissal, whether by back key or by a result callback, cancels every OkHttpUtils
        // request tagged with this activity.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(NormalNewsActivity.this);
            }
        });

        // The popup offers share and a font size slider. Its slider index, 0 to 4, is applied
        // directly through setFontSize.
        newsMorePopup.setPopupListener(new DetailNewsMorePopup.MorePopupListener() {
            @Override
            public void doShare() {
                newsMorePopup.dismiss();
                toShare();
            }

            @Override
            public void doSeekbar(int pos) {
                setFontSize(pos);
            }
        });

    }

    /**
     * A non-empty list replaces the shown comments. An empty list is treated as the "no comments"
     * case through commentError with type 1.
     */
    @Override
    public void commentSuccess(List<NormalNewsBean.ArticleComment> list) {

        commentMask.setStatus(LoadingLayout.Success);
        commentLayout.setVisibility(View.VISIBLE);

        if (list.size() > 0) {
            commentList.clear();
            commentList.addAll(list);
            ((BaseAdapter) commentLv.getAdapter()).notifyDataSetChanged();
        } else {
            commentError(1, "暂无任何评论！");
        }
    }

    /**
     * type 0 shows the error state with its retry, type 1 shows the empty state with the given
     * text, and any other type hides the whole comment section.
     */
    @Override
    public void commentError(int type, String msg) {
        commentLayout.setVisibility(View.VISIBLE);
        if (type == 0) {
            commentMask.setErrorImage(R.drawable.error_content);
            commentMask.setErrorText(msg);
            commentMask.setStatus(LoadingLayout.Error);
        } else {
            if (type == 1) {
                commentMask.setEmptyImage(R.drawable.empty_comment);
                commentMask.setEmptyText(msg);
                commentMask.setStatus(LoadingLayout.Empty);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter calls this with the loaded article. It fills the header, the collect and like
     * state and the web body first, and only then asks for ads and comments, both of which need
     * the catalog id or id that this bean provides.
     */
    @Override
    public void setDetail(NormalNewsBean bean) {

        mBean = bean;

        // A blank title or summary hides its TextView, so no empty row takes up space.
        if (StringUtils.isNotEmpty(mBean.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(mBean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(mBean.getReferName())) {
            originWriter.setText(mBean.getWriter());
        } else {
            // When a reference source name exists it is shown before the writer, separated by
            // three tabs.
            originWriter.setText(mBean.getReferName() + "\t\t\t" + mBean.getWriter());
        }

        publishDate.setText(DateUtils.detailDateTranslate(mBean.getPublishDate()));

        scan.setText(StringUtils.transformNum(mBean.getHitCount()));

        if (StringUtils.isNotEmpty(mBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }

        // Only the exact string "1" counts as collected. Null, empty or any other value leaves the
        // star off.
        boolean isCollect = false;
        if (StringUtils.isNotEmpty(mBean.getIscollect())) {
            if ("1".equals(mBean.getIscollect())) {
                isCollect = true;
            }
        }
        bottombar.setCollect(isCollect);

        if (StringUtils.isEmpty(mBean.getGoodViewCount())) {
            follows = 0;
        } else {
            // An empty value gives 0. A value that is not an integer makes parseInt throw
            // NumberFormatException.
            follows = Integer.parseInt(mBean.getGoodViewCount());
        }

        // The local Hawk marker, not the server data, decides whether the praise button starts out
        // liked.
        if (Hawk.contains(newsId)) {
            setLike();
        } else {
            resetLike();
        }

        // Needs mBean to be set already, because it reads the article content and may call
        // setVideo, which reads the player path.
        initWebView();

        // 要闻
        setExtend(mBean.getActiveArticle());

        // 广告
        mPresenter.getAdv(mBean.getCatalogID());

        // 评论
        mPresenter.getComment(newsId);

    }

    /**
     * Shared by the bottom bar and the popup. It requests storage permission with code 1 and then
     * opens ShareUtils' general share with id, type 1, summary, title and logo.
     */
    private void toShare() {
        if (mBean == null) {
            return;
        }
        MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                ShareUtils.getInstance().goShare(newsId, 1, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
            }
        });
    }

    /**
     * Sets up the article WebView. Network images start out blocked and are unblocked in
     * onPageFinished according to the Wi-Fi and no-picture settings, so text appears before
     * images.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(true);

        // Together with SINGLE_COLUMN layout, turning off the wide viewport keeps content at
        // screen width, and zoom is disabled.
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // The saved font index is applied before loading, so the first render already uses the
        // user's text zoom.
        setFontSize(SpfManager.getInstance(this).getInt("fontSize", 2));

        // Returns the full HTML document. As a side effect it may reveal and configure the native
        // video player.
        String htmlString = analysisContent(mBean.getContent());

        // 添加JS监听
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        // From API 17 a bridge named imagelistener is exposed, holding the image URLs found in the
        // final HTML; the script injected in onPageFinished calls its openImage. On API 11 to 16
        // no bridge is added and the three named built-in interfaces are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.returnImageUrlsFromHtml(htmlString)), "imagelistener");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }
        webview.setWebViewClient(mWebViewClient);

        // Handles HTML5 video inside the page. Fullscreen requests go to showCustomView and exits
        // go to hideCustomView.
        webview.setWebChromeClient(new WebChromeClient() {
            /**
             * 视频加载时进程loading
             */
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size FrameLayout stands in for the WebView's default video loading
                // indicator.
                FrameLayout frameLayout = new FrameLayout(NormalNewsActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            /**
             * 全屏播放配置
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

        });

    }

    /**
     * Holds the WebView's fullscreen video view while it is shown. onKeyDown checks it first so
     * Back leaves fullscreen before anything else.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;
    /**
     * Match-parent in both directions, used for the fullscreen holder and for the video view
     * inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Only one fullscreen view can exist: a second request is ended at once through its callback.
     * Otherwise the video is wrapped in a black holder added on top of the decor view, the status
     * bar is hidden, and the screen is forced to landscape.
     */
    private void showCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(NormalNewsActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reverses showCustomView in a fixed order: the holder is removed from the decor view and the
     * fields cleared before the WebView is told through the callback that the custom view is gone.
     * Then the screen goes back to portrait and the fullscreen and no-limits window flags are
     * cleared.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webview.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Black backdrop behind the fullscreen video. Returning true from onTouchEvent consumes
     * touches that reach it, so they do not fall through to the article views underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags applies only the bits in the mask: visible passes 0 and clears FLAG_FULLSCREEN,
        // hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Created along with the activity and attached in initWebView. It keeps link taps from
     * navigating the article view and runs the post-load image handling.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                ret = true;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }

                ret = true;

            }
            return ret;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The first finished load reveals the page and restores the retry label that the
            // reload listener replaced.
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");

            // 非WiFi下按无图设置决定是否加载图片
            if (NetUtil.isWifi(NormalNewsActivity.this)) {
                webview.getSettings().setBlockNetworkImage(false);
            } else {
                boolean isNoPicture = SpfManager.getInstance(NormalNewsActivity.this).getBoolean("noPicture", false);
                if (isNoPicture) {
                    webview.getSettings().setBlockNetworkImage(true);
                } else {
                    webview.getSettings().setBlockNetworkImage(false);
                }
            }

            // 加载完成后自动计算高度
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);

            // Run after the load finishes, because the img elements exist only then.
            addImageClickListener(view);

        }

        // Gives every img element an onclick that passes its src to
        // window.imagelistener.openImage. That object exists only when initWebView registered the
        // bridge, which happens on API 17 and later.
        private void addImageClickListener(WebView webView) {
            //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
            webView.loadUrl("javascript:(function(){" +
                    "  var objs = document.getElementsByTagName(\"img\"); " +
                    "  for(var i=0;i<objs.length;i++){ " +
                    "    objs[i].onclick=function(){  " +
                    "        window.imagelistener.openImage(this.src);  " +
                    "     }" +
                    "  }" +
                    "})()");
        }

    };


    @Override
    public void detailError(String msg) {
        // Failed detail loads show the no-network state with the presenter's message and a retry
        // button.
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Used when the detail comes back with nothing to show. The reload listener still retries from
     * this state.
     */
    @Override
    public void showEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void collectSuccess(String msg) {
        // Collect succeeded: the wait dialog closes, the message is shown, the star is lit, and
        // collect taps are allowed again.
        builder.dismiss();
        Toasty.normal(NormalNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        bottombar.setCollect(true);
        collectEnable = true;
    }

    @Override
    public void collectError(String msg) {
        // The star is left as it is; only the dialog closes, the message is shown and the guard is
        // reset.
        builder.dismiss();
        Toasty.normal(NormalNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        bottombar.setCollect(false);
        // Posts a CollectMessage with false on the shared event bus for any subscriber that tracks
        // collected items.
        BusFactory.getBus().post(new Event.CollectMessage(false));

        collectEnable = true;
    }

    @Override
    public void cancelCollectError(String msg) {
        builder.dismiss();
        Toasty.normal(NormalNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void likeSuccess() {
        // The count goes up by one, for example from 12 to 13, and the Hawk key is written. Only
        // its presence is ever checked, so the stored 0 is never read.
        follows++;
        Hawk.put(newsId, 0);
        setLike();
    }

    @Override
    public void likeError(String msg) {
        Toasty.normal(NormalNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelLikeSuccess() {
        // Mirrors likeSuccess: the count goes down by one, the marker is deleted and the unliked
        // style comes back.
        follows--;
        Hawk.delete(newsId);
        resetLike();
    }

    @Override
    public void cancelLikeError(String msg) {
        Toasty.normal(NormalNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void sendSuccess(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        // The bar goes back to its collapsed default state, and only now may another comment be
        // sent.
        bottombar.changeStateDefault(this);
        bottombarEnable = true;
    }

    @Override
    public void sendError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        bottombarEnable = true;
    }

    /**
     * Splits the ad groups by position: a position of exactly "-1" feeds the top banner and any
     * other value feeds the bottom one. Each banner turns every 4000 ms, looping only when it
     * holds more than one ad, and is hidden when it holds none.
     */
    @Override
    public void setAdv(List<AdvHomeBean> beanList) {

        final List<AdvertiseBean> topList = new ArrayList<>();
        final List<AdvertiseBean> bottomList = new ArrayList<>();


        for (int i = 0; i < beanList.size(); i++) {
            if ("-1".equals(beanList.get(i).getPosition())) {
                topList.addAll(beanList.get(i).getAdvertise());
            } else {
                bottomList.addAll(beanList.get(i).getAdvertise());
            }
        }

        if (topList.size() == 1) {
            topAdv.setCanLoop(false);
        } else {
            topAdv.setCanLoop(true);
        }

        if (bottomList.size() == 1) {
            bottomAdv.setCanLoop(false);
        } else {
            bottomAdv.setCanLoop(true);
        }

        if (topList.size() > 0) {
            topAdv.setVisibility(View.VISIBLE);
            topAdv.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, topList)
                    .startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        // Every page within one width of the centre is shifted back by
                        // -pageWidth*position. This cancels the pager's own offset, so pages stay
                        // in place and only fade. At position 0.25 the page stays put with alpha
                        // 0.75; pages beyond plus or minus 1 are fully transparent.
                        @Override
                        public void transformPage(View page, float position) {
                            float MIN_ALPHA = 0.0f;
                            int pageWidth = page.getWidth();
                            if (position < -1) { // [-Infinity,-1)
                                // This page is way off-screen to the left.
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1) { // [-1,1]
                                if (position < 0) { // [-1,0]
                                    page.setTranslationX(-pageWidth * position);
                                } else { // (0,1]
                                    page.setTranslationX(pageWidth);
                                    page.setTranslationX(-pageWidth * position);
                                }

                                // Fade the page relative to its position.
                                page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
                            } else { // (1,+Infinity]
                                // This page is way off-screen to the right.
                                page.setAlpha(MIN_ALPHA);
                            }


                        }
                    })
                    .hideBannerText(true);

            // position indexes the final topList captured above. A tap opens the ad screen with
            // that ad's title, link and id, the id turned into a string.
            topAdv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Router.build("adv")
                            .with("title", topList.get(position).getTitle())
                            .with("url", topList.get(position).getLink())
                            .with("id", "" + topList.get(position).getId())
                            .go(NormalNewsActivity.this);
                }
            });
        } else {
            topAdv.setVisibility(View.GONE);
        }


        if (bottomList.size() > 0) {
            bottomAdv.setVisibility(View.VISIBLE);
            bottomAdv.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, bottomList)
                    .startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        @Override
                        public void transformPage(View page, float position) {
                            float MIN_ALPHA = 0.0f;
                            int pageWidth = page.getWidth();
                            if (position < -1) { // [-Infinity,-1)
                                // This page is way off-screen to the left.
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1) { // [-1,1]
                                if (position < 0) { // [-1,0]
                                    page.setTranslationX(-pageWidth * position);
                                } else { // (0,1]
                                    page.setTranslationX(pageWidth);
                                    page.setTranslationX(-pageWidth * position);
                                }

                                // Fade the page relative to its position.
                                page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
                            } else { // (1,+Infinity]
                                // This page is way off-screen to the right.
                                page.setAlpha(MIN_ALPHA);
                            }


                        }
                    })
                    .hideBannerText(true);


            // Same routing as the top banner, using bottomList.
            bottomAdv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Router.build("adv")
                            .with("title", bottomList.get(position).getTitle())
                            .with("url", bottomList.get(position).getLink())
                            .with("id", "" + bottomList.get(position).getId())
                            .go(NormalNewsActivity.this);
                }
            });
        } else {
            bottomAdv.setVisibility(View.GONE);
        }

    }

    @Override
    public void advError() {

        // When ads fail to load, both banners are hidden and neither shows an error.
        topAdv.setVisibility(View.GONE);
        bottomAdv.setVisibility(View.GONE);

    }

    @Override
    public void cancelCollect() {
        // Closes the wait dialog and re-enables collect with no toast and no change to the star.
        builder.dismiss();
        collectEnable = true;
    }

    /**
     * Prepares article HTML for the WebView. It finds the block between the PLAYERCODESTART and
     * PLAYERCODEEND markers, reads a source link and poster from it, then removes the block. It
     * also replaces fixed pixel max-widths with 100%, drops fixed inline widths, starts the native
     * player when a link was found, wraps the result in html and body tags, and passes it to
     * getNewContent.
     */
    private String analysisContent(String mContent) {

        String videoLink = null;
        String poster = null;
        String videoTitle = null;

        // 视频
        if (mContent.contains("<!--PLAYERCODEEND-->") && mContent.contains("<!--PLAYERCODESTART-->")) {
            // The +20 is the length of the end marker, so the substring runs from the start marker
            // up to and including the end marker.
            String content = mContent.substring(
                    mContent.indexOf("<!--PLAYERCODESTART-->"),
                    mContent.indexOf("<!--PLAYERCODEEND-->") + 20);
            try {

                // 12 is the length of the "source src=" prefix plus its opening quote. For <source
                // src='v.mp4'/> the link becomes v.mp4. The double-quote form is checked second,
                // so when both forms are present its result wins.
                if (content.contains("source src='")) {
                    String temp = content.substring(content.indexOf("source src='"));
                    videoLink = temp.substring(temp.indexOf("source src='") + 12);
                    videoLink = videoLink.substring(0, videoLink.indexOf("'"));
                }
                if (content.contains("source src=\"")) {
                    String temp = content.substring(content.indexOf("source src=\""));
                    videoLink = temp.substring(temp.indexOf("source src=\"") + 12);
                    videoLink = videoLink.substring(0, videoLink.indexOf("\""));
                }

                // 8 skips poster=" including its quote, so poster="p.jpg" gives p.jpg. A
                // single-quoted poster makes indexOf return -1 and the result starts at the wrong
                // place.
                if (content.contains("poster=")) {
                    String temp = content.substring(content.indexOf("poster="));
                    poster = temp.substring(temp.indexOf("poster=\"") + 8);
                    poster = poster.substring(0, poster.indexOf("\""));
                }

                if (content.contains("alt=\"")) {
                    videoTitle = content.substring(content.indexOf("alt=\"") + 5, content.indexOf("\"/>"));
                }

            } catch (Exception e) {
                loadMask.setStatus(LoadingLayout.Error);
                loadMask.setReloadButtonText("点击重试~~");
            } finally {

            }
        }

        if (mContent.indexOf("max-width") != -1) {
            // Both spacings are covered: "max-width: 640px" and "max-width:640px" each become
            // 100%, so wide elements shrink to the screen.
            mContent = mContent.replaceAll("max-width: \\d+px", "max-width: 100%").replaceAll("max-width:\\d+px", "max-width:100%");
        }
        if (mContent.indexOf("style=\"width:") != -1) {
            // Removes only an inline style that is exactly one width in px followed by a
            // semicolon, such as style="width: 640px;". Styles with other properties stay.
            mContent = mContent.replaceAll("style=\"width: \\d+px;\"", "").replaceAll("style=\"width:\\d+px;\"", "");
        }

        if (mContent.indexOf("<!--PLAYERCODESTART-->") != -1) {
            // The span from the first start marker to the first end marker is cut out, and replace
            // removes every identical copy of that text. The web page then does not render a
            // player the native view already provides.
            mContent = mContent.replace(
                    mContent.substring(
                            mContent.indexOf("<!--PLAYERCODESTART-->"),
                            mContent.indexOf("<!--PLAYERCODEEND-->") + 20),
                    "");
        }

        // A link is needed for the native player to appear. Without one the video section stays
        // hidden.
        if (videoLink != null) {
            // 设置视频
            setVideo(videoLink, poster);

        }

        mContent = "<html><head></head><body>" + mContent + "</body></html>";


        // Wrapping in a full document first gives Jsoup a body to parse into.
        return getNewContent(mContent);
    }

    /**
     * 限制html里图片的最大宽高，使图片适应屏幕
     */
    private String getNewContent(String htmltext) {

        // Every img element gets a style that replaces any existing inline style, capping width at
        // 100% so images fit the screen.
        Document doc = Jsoup.parse(htmltext);

        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("style", "max-width:100% !important;max-height:auto !important");
        }

        // Logs the whole processed document at info level.
        Log.i("@@@", doc.toString());

        return doc.toString();
    }

    /**
     * 初始化视频播放器
     */
    private void setVideo(String videoLink, String poster) {
        // Sizes the player at 16:9 for the screen width minus 40 px, using integer division. On a
        // 1080 px wide screen this gives 1040 / 16 = 65, times 9 = 585 px high.
        videoPlayer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();

        lp.height = (ScreenUtils.getScreenWidth(NormalNewsActivity.this) - 40) / 16 * 9;

        videoPlayer.setLayoutParams(lp);

        // The poster, or the default cover on error, is loaded into a fresh ImageView that serves
        // as the player's thumbnail.
        ImageView imageView = new ImageView(this);

        Glide.with(this)
                .load(poster)
                .apply(new RequestOptions()
                        .error(R.drawable.cover_video_default))
                .into(imageView);
        videoPlayer.setThumbImageView(imageView);

        // Turning off auto-rotate while locking landscape means window fullscreen stays landscape
        // whatever the device orientation.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);

        // The stream URL comes from the bean's player path, passed as an empty string when that
        // path is empty.
        videoPlayer.setUp(TextUtils.isEmpty(mBean.getPlayerpath()) ? "" : mBean.getPlayerpath(), true, "");

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own window fullscreen, separate from the WebView custom-view
                // fullscreen above.
                videoPlayer.startWindowFullscreen(NormalNewsActivity.this, true, true);
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the player's toolbar first leaves player fullscreen when it is active;
                // otherwise it closes the activity.
                if (!GSYVideoPlayer.backFromWindowFull(NormalNewsActivity.this)) {
                    finish();
                }
            }
        });

    }

    /**
     * Liked style: the praise_on icon on the off background, with the count in the bar text
     * colour. The icon needs explicit bounds because setCompoundDrawables does not size drawables.
     */
    private void setLike() {
        praiseLayout.setBackgroundResource(R.drawable.praise_bg_off);
        praiseNum.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text));
        Drawable drawable = getResources().getDrawable(R.drawable.praise_on);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable, null, null, null);
        praiseNum.setText(follows + "人喜欢");
    }

    /**
     * Unliked style: the praise_off icon on the on background with white text. Both styles show
     * the current follows value.
     */
    private void resetLike() {
        praiseLayout.setBackgroundResource(R.drawable.praise_bg_on);
        praiseNum.setTextColor(ContextCompat.getColor(this, R.color.white));
        Drawable drawable1 = getResources().getDrawable(R.drawable.praise_off);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable1, null, null, null);
        praiseNum.setText(follows + "人喜欢");
    }

    /**
     * Turns the related articles into GlobalNewsBean rows for the list. A null or empty list hides
     * the whole section.
     */
    private void setExtend(List<NormalNewsBean.ActiveAiticle> beanList) {
        // bean转换
        if (beanList != null && beanList.size() > 0) {
            // new Bean设置样式
            for (int i = 0; i < beanList.size(); i++) {
                // Only articles of type "1" and "5" take the global common and video styles from
                // MyConfig before they are converted.
                if ("1".equalsIgnoreCase(beanList.get(i).getType()) || "5".equalsIgnoreCase(beanList.get(i).getType())) {
                    beanList.get(i).setCommonStyle(MyConfig.globalCommon);
                    beanList.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }

            List<GlobalNewsBean> indexList = new ArrayList<>();

            for (int i = 0; i < beanList.size(); i++) {
                NormalNewsBean.ActiveAiticle bean = beanList.get(i);
                // 是否有图片
                boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                // 类型
                String type1 = "";

                String pictureIcon1 = "";
                String pictureIcon2 = "";
                String pictureIcon3 = "";
                int style = 0;

                // Maps the source type to the row type code: "1" stays "1", "2" stays "2", "3"
                // becomes "9", "4" becomes "8", "5" becomes "3", "8" becomes "5", "101" becomes
                // "10". Any other type gets an empty type code and style 0.
                switch (bean.getType()) {
                    case "1":// 文章
                        type1 = "1";

                        // pluralPicsFlag 0, or any unknown value, uses the common style; 2 uses
                        // style 3. Flag 1 uses style 4 and takes up to the first three image URLs,
                        // and an empty image list turns hasPicture off.
                        switch (bean.getPluralPicsFlag()) {
                            case 0: // 无组图
                                style = bean.getCommonStyle();
                                break;
                            case 1: // 有组图
                                //判断要显示哪种组图样式
                                if (bean.getImagess().size() == 1) {
                                    style = 4;
                                    hasPicture = true;
                                    pictureIcon1 = bean.getImagess().get(0).getImageUrlString();

                                } else if (bean.getImagess().size() == 2) {
                                    style = 4;
                                    pictureIcon1 = bean.getImagess().get(0).getImageUrlString();
                                    pictureIcon2 = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;

                                } else if (bean.getImagess().size() >= 3) { // 3组图
                                    style = 4;
                                    pictureIcon1 = bean.getImagess().get(0).getImageUrlString();
                                    pictureIcon2 = bean.getImagess().get(1).getImageUrlString();
                                    pictureIcon3 = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;

                                } else {
                                    style = 4;
                                    hasPicture = false;
                                }
                                break;
                            case 2: // 投票
                                style = 3;
                                break;
                            default:
                                style = bean.getCommonStyle();
                                break;

                        }

                        break;
                    case "2": // 组图
                        type1 = "2";

                        // Picture-set rows fill up to three icon slots from the image list in
                        // order. An empty image list sets hasPicture to false.
                        if (bean.getImagess().size() == 1) {
                            pictureIcon1 = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;

                        } else if (bean.getImagess().size() == 2) {
                            pictureIcon1 = bean.getImagess().get(0).getImageUrlString();
                            pictureIcon2 = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            for (int j = 0; j < 3; j++) {
                                switch (j) {
                                    case 0:
                                        pictureIcon1 = bean.getImagess().get(0).getImageUrlString();
                                        break;
                                    case 1:
                                        pictureIcon2 = bean.getImagess().get(1).getImageUrlString();
                                        break;
                                    case 2:
                                        pictureIcon3 = bean.getImagess().get(2).getImageUrlString();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            hasPicture = true;

                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3": // 专题
                        style = 0;
                        type1 = "9";
                        break;
                    case "4": // 外链
                        style = 0;
                        type1 = "8";
                        break;
                    case "5": // 视频
                        style = 1;
                        type1 = "3";
                        break;
                    case "8": // 直播
                        style = 0;
                        type1 = "5";
                        // 直播使用房间ID
                        bean.setID(bean.getRoomId());
                        break;
                    case "101": // 商品
                        style = 0;
                        type1 = "10";
                        break;
                    default:
                        break;
                }

                // The hit count must be an integer string. parseInt throws on empty or non-numeric
                // values.
                indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(),
                        bean.getLogo(), style, bean.getPublishDate(), type1, Integer.parseInt(bean.getHitCount()),
                        "", bean.getCatalogID(), hasPicture, pictureIcon1, pictureIcon2, pictureIcon3,
                        bean.getLivetype(), bean.getCommentCount()));
            }

            // The list is refilled in place, so mAdapter's reference stays valid.
            mDataList.clear();
            mDataList.addAll(indexList);
            mAdapter.notifyDataSetChanged();
        } else {
            extendLayout.setVisibility(View.GONE);
        }
    }

    private void setFontSize(int num) {
        // Index to text zoom: 0 is 50%, 1 is 75%, 2 is 100%, 3 is 150% and 4 is 200%. Any other
        // value leaves the current zoom unchanged.
        switch (num) {
            case 0:
                webview.getSettings().setTextZoom(50);
                break;
            case 1:
                webview.getSettings().setTextZoom(75);
                break;
            case 2:
                webview.getSettings().setTextZoom(100);
                break;
            case 3:
                webview.getSettings().setTextZoom(150);
                break;
            case 4:
                webview.getSettings().setTextZoom(200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 如果是当前的activity调用
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled in priority order: leave WebView fullscreen, collapse the comment bar
        // when its type is 1, leave player fullscreen, go back in WebView history, and only then
        // finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                    return true;
                } else if (bottombar.getType() == 1) {
                    bottombar.changeStateDefault(this);
                    return true;
                } else if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                }
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page session under the same label that onPause ends.
        StatService.onResume(this);
        StatService.onPageStart(this, "普通新闻详情");
        MobclickAgent.onPageStart("普通新闻详情"); //统计页面
        MobclickAgent.onResume(this);

        if (videoPlayer != null) {
            // Resumes the native player paused in onPause.
            videoPlayer.onVideoResume();
        }

        ActionLogUtils.getInstance().onResume(this, "newsDetail");

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webview!=null){
            // Reloads the article whenever the activity pauses, so anything the page was playing
            // starts over from its initial state.
            webview.reload();
        }
        StatService.onPause(this);
        StatService.onPageEnd(this, "普通新闻详情");
        MobclickAgent.onPageEnd("普通新闻详情");
        MobclickAgent.onPause(this);

        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reloads the article again when the activity stops.
        webview.reload();
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied and destroyed and the native player released when the activity
        // ends.
        super.onDestroy();

        if (webview != null) {
            webview.removeAllViews();

            webview.destroy();
        }

        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * On a login or logout event, delivered on the main thread, the detail is requested again, so
     * setDetail reruns with fresh data such as the collect flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            if (message.isLogin()) {
                mPresenter.getDetail(newsId); // 请求接口，获取新闻详细信息
            } else {
                mPresenter.getDetail(newsId); // 请求接口，获取新闻详细信息
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button closes the screen. The more item opens the popup in full-screen
        // mode and then still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.more) {
            newsMorePopup.setPopupWindowFullScreen(true);
            newsMorePopup.showPopupWindow();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that provides the more item handled above.
        getMenuInflater().inflate(R.menu.news_detail_more, menu);
        return true;
    }


    /**
     * Builds one page for each banner ad. createView makes a FIT_XY ImageView and UpdateUI loads
     * the ad image into it through the application context. Glide errors are caught and logged
     * rather than shown.
     */
    class AdvsImageHolderView implements com.velravex.bannerview.holder.SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // 数据绑定

            try {
                Glide.with(context.getApplicationContext())
                        .load(data.getImageUrl())
                        .into(imageView);
            } catch (Exception e) {
                Log.e("error_glide", e.getMessage());
            }

        }

    }

}
