/*
 * Shows a video news detail screen. onCreate reads an article id from the intent and asks
 * VideoNewsPresenter for the detail and a count. The presenter answers through the VideoNewsView
 * callbacks: setDetail fills the header, starts the player and turns related articles into list
 * rows, while the error callbacks switch the loading mask. The edit bar starts comment, share,
 * collect and comment-list actions, each gated by a login check. Two boolean flags stop duplicate
 * requests and are released in the matching presenter callback. A loading dialog covers collect
 * requests.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCirclePicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoop;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoopTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTeleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the router key "news_video". The caller must supply the article id as the "id"
 * extra, because onCreate passes that value unchecked to every presenter request.
 */
@Route(value = "news_video")
public class VideoNewsActivity extends BaseActivity implements VideoNewsContract.VideoNewsView {
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editbar)
    EditBar editbar;
    /**
     * Receives this activity as its view, so every result arrives back in the VideoNewsView
     * methods below.
     */
    private VideoNewsPresenter mPresenter;
    /**
     * Inflated once and added as the only header of the wrapper, so the title, meta and summary
     * block scrolls together with the related-article rows.
     */
    private View headerView;
    private TextView videoNewsTitle, author, orgin, date, scan, summary;
    private LinearLayout extendLayout;
    /**
     * mAdapter holds a reference to mDataList and changes it in place. indexList is rebuilt on
     * each setExtend call and then copied into it.
     */
    private List<GlobalNewsBean> mDataList, indexList;
    private MultiItemTypeAdapter mAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private String newsId;
    /**
     * Set from the detail's collect flag. The onCollect parameter of the same name shadows this
     * field inside that handler.
     */
    private boolean isCollect;
    /**
     * Re-entry guards: a handler sets its flag to false when it starts a request, and the matching
     * success, error or not-logged-in path sets it back to true.
     */
    private boolean editbarEnable = true, collectEnable = true;
    /**
     * Loading dialog shown during collect requests. When it is dismissed, the listener set in
     * setListener cancels all OkHttp requests tagged with this activity.
     */
    private LoadingDialog.Builder builder;
    /**
     * Stays null until setDetail runs. The send, share and comment handlers read it, so they
     * depend on the detail having loaded.
     */
    private NormalNewsBean mBean;
    /**
     * Scratch value reused for every related item in setExtend, not a property of the screen.
     */
    private boolean hasPicture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar is applied only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_news_video);
        // Binding must come before initView and setListener, because both use the bound views.
        ButterKnife.bind(this);

        mPresenter = new VideoNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");
        // initView creates mAdapter and builder first, because setListener attaches listeners to
        // both and would otherwise see null.
        initView();
        setListener();
        // Requests start only after the views and listeners exist, so any callback finds them
        // ready. The count request runs alongside the detail request and does not depend on it.
        mPresenter.getDetail(newsId);
        mPresenter.count(newsId);

    }

    public void initView() {
        // The mask stays in the loading state until setDetail, setError, setEmpty or setNetError
        // changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // These header view references are kept as fields because setDetail fills them in later.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_news_video, null);
        summary = headerView.findViewById(R.id.summary);
        extendLayout = headerView.findViewById(R.id.extend_layout);
        orgin = headerView.findViewById(R.id.orgin);
        date = headerView.findViewById(R.id.date);
        scan = headerView.findViewById(R.id.scan);
        author = headerView.findViewById(R.id.author);
        videoNewsTitle = headerView.findViewById(R.id.video_news_title);

        // Built here, before setListener, which attaches a dismiss listener to its dialog. Being
        // cancelable lets a back press close it.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //添加分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        // The adapter is given the same mDataList instance, so updates must change that list
        // rather than assign a new one.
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
        mAdapter.addItemViewDelegate(new ItemTeleText(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        mAdapter.addItemViewDelegate(new ItemCircleVideo(this));
        mAdapter.addItemViewDelegate(new ItemCirclePicture(this));
        mAdapter.addItemViewDelegate(new ItemCircleText());
        mAdapter.addItemViewDelegate(new ItemCircleTopic(this));
        mAdapter.addItemViewDelegate(new ItemScoop());
        mAdapter.addItemViewDelegate(new ItemScoopTopic());

        // The wrapper, not mAdapter, is the recycler's adapter. Row positions are therefore offset
        // by the one header, and refreshes are sent to the wrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        headerAndFooterWrapper.addHeaderView(headerView);
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    public void setListener() {
        //重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows that a retry is running. setDetail and every error callback reset the text
                // to "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(newsId);
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (mBean == null) {
                    return;
                }
                // Only one send can run at a time. Every outcome sets editbarEnable back to true:
                // empty text, not logged in, login error, sendSuccess and sendError.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(VideoNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String s = editbar.getContent();
                                if (StringUtils.isEmpty(s)) {
                                    Toasty.normal(VideoNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    editbarEnable = true;
                                } else {
                                    // The fixed "1" and the nickname from MyConfig go with the
                                    // text. The keyboard is hidden and the input cleared straight
                                    // away, before the server replies.
                                    mPresenter.sendComment(mBean.getTitle(), mBean.getCatalogID(), "1", mBean.getID(), MyConfig.nickName, s);
                                    hideInput();
                                    editbar.clearContent();
                                }
                            } else {
                                //这里处理跳转到登录界面的逻辑
                                Toasty.normal(VideoNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.router("login_normal", VideoNewsActivity.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            editbarEnable = true;
                        }
                    });

                }
            }

            @Override
            public void onShare() {
                if (mBean == null) {
                    return;
                }
                // Sharing runs only after write-external-storage permission is granted, using
                // request code 1. On denial a tips dialog is shown and nothing is shared.
                MPermissionUtils.requestPermissionsResult(VideoNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Shares using the article id and fixed argument 16, with the
                                // loaded bean's summary, title and logo.
                                ShareUtils.getInstance().goShare(newsId, 16, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), VideoNewsActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(VideoNewsActivity.this);
                            }
                        });
            }

            @Override
            public void onCollect(final boolean isCollect) {
                if (collectEnable) {
                    // The dialog is shown before the login check. The isCollect parameter from the
                    // edit bar, not the field, decides between collect and cancel.
                    collectEnable = false;
                    builder.show();
                    LoginUtils.checkLogin(VideoNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (isCollect) {
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                //这里处理跳转到登录界面的逻辑
                                builder.dismiss();
                                // When not logged in, the dialog is dismissed, the login screen is
                                // opened and the guard is released so the user can try again after
                                // logging in.
                                RouterManager.router("login_normal", VideoNewsActivity.this);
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
                // Opens the comment screen with the loaded bean's id, section and title, so mBean
                // must already be set.
                if (mBean == null) {
                    return;
                }
                Router.build("comment")
                        .with("id", mBean.getID())
                        .with("sectionId", mBean.getCatalogID())
                        .with("title", mBean.getTitle())
                        .go(VideoNewsActivity.this);
            }
        });

        //recyclerview点击事件，position包含头部
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The header sits at position 0, so the first related row, at position 1, maps to
                // mDataList index 0.
                GlobalNewsBean dataBean = mDataList.get(position - 1);
                ItemSkipUtils.getInstance().itemSkip(dataBean, VideoNewsActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling by this tag drops any pending request tagged with the activity,
                // whether a callback or the user closed the dialog.
                OkHttpUtils.getInstance().cancelTag(VideoNewsActivity.this);
            }
        });
    }

    @Override
    public void setDetail(NormalNewsBean bean) {
        // Only a successful detail load reaches this point, so the mask shows its content and the
        // retry text is reset for any later failure.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        this.mBean = bean;
        // An empty title hides the title view entirely instead of leaving a blank line.
        if (StringUtils.isEmpty(mBean.getTitle())) {
            videoNewsTitle.setVisibility(View.GONE);
        } else {
            videoNewsTitle.setVisibility(View.VISIBLE);
            videoNewsTitle.setText(mBean.getTitle());
        }

        author.setText(mBean.getWriter());
        orgin.setText(mBean.getReferName());
        // The publish date and hit count are formatted by the project's utilities before display.
        date.setText(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        scan.setText(StringUtils.transformNum(mBean.getHitCount()));
        if (StringUtils.isNotEmpty(mBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }
        // Only the exact value "1" counts as collected. Null, empty or any other value sets
        // isCollect to false, and the edit bar icon follows it.
        if (StringUtils.isNotEmpty(mBean.getIscollect()) && "1".equals(mBean.getIscollect())) {
            isCollect = true;
        } else {
            isCollect = false;
        }
        editbar.setCollect(isCollect);
        // The related articles become the list rows. Everything above this line fills the header.
        setExtend(mBean.getActiveArticle());
        //播放器设置
        ImageView imageView = new ImageView(this);
        // The logo is loaded as the player thumbnail, using the same drawable as placeholder and
        // on error.
        Glide.with(this).load(mBean.getLogo()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_live_no_img).placeholder(R.drawable.icon_live_no_img)).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
        videoPlayer.setShowFullAnimation(false);
        // A null play path is replaced by an empty string before setUp.
        videoPlayer.setUp(mBean.getPlayerpath() == null ? "" : mBean.getPlayerpath(), true, "");
        // Replaces the player's fullscreen button handling with a call to startWindowFullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(VideoNewsActivity.this, true, true);
            }
        });
        // When the player reports its controls shown, the system UI is made visible, and when
        // hidden it switches to fullscreen, in both cases only above API 19.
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
        // The player's own back button closes the whole screen.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A start tap is simulated so that playback begins automatically as soon as the detail
        // arrives.
        videoPlayer.getStartButton().performClick();
    }

    /**
     * Turns the server's related articles into GlobalNewsBean rows. A null or empty list hides the
     * extend layout and leaves mDataList as it was.
     */
    private void setExtend(List<NormalNewsBean.ActiveAiticle> list) {
        if (list != null && list.size() > 0) {
            extendLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Types "1" and "5" first take the global common and video styles from MyConfig.
                // Case "1" with plural flag 0 or an unknown flag later reads that common style.
                if ("1".equalsIgnoreCase(list.get(i).getType()) || "5".equalsIgnoreCase(list.get(i).getType())) {
                    list.get(i).setCommonStyle(MyConfig.globalCommon);
                    list.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }
            indexList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NormalNewsBean.ActiveAiticle bean = list.get(i);
                // Starts from whether the logo is a usable picture. The image-set branches below
                // may override it.
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                int style = 0;
                String imageOne = "", imageTwo = "", imageThree = "";
                // Server type codes are remapped to list types, for example "3" becomes "9" and
                // "4" becomes "8", with style 0. An unlisted type is still added, with type "" and
                // style 0. getType must not be null, because a switch on a null String throws.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        // Flag 0 or any unknown flag uses the common style, flag 1 builds from the
                        // image set with style 4, and flag 2 sets style 3.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                style = bean.getCommonStyle();
                                break;
                            case 1://组图模式
                                hasPicture = false;
                                // Takes at most the first three image URLs. For example, 5 images
                                // fill imageOne to imageThree and set hasPicture to true, while 0
                                // images set it to false.
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    imageOne = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    imageOne = bean.getImagess().get(0).getImageUrlString();
                                    imageTwo = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    imageOne = bean.getImagess().get(0).getImageUrlString();
                                    imageTwo = bean.getImagess().get(1).getImageUrlString();
                                    imageThree = bean.getImagess().get(2).getImageUrlString();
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
                        type = "2";
                        // Same image selection as the plural-picture case, but with no images
                        // hasPicture keeps its logo-based value and style stays 0.
                        if (bean.getImagess().size() == 1) {
                            imageOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            imageOne = bean.getImagess().get(0).getImageUrlString();
                            imageTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            imageOne = bean.getImagess().get(0).getImageUrlString();
                            imageTwo = bean.getImagess().get(1).getImageUrlString();
                            imageThree = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        // Type "5" maps to "3" with a fixed style of 1, so the video style
                        // assigned earlier is not used here.
                        type = "3";
                        style = 1;
                        break;
                    case "8":
                        // The room id overwrites the bean's own ID before the row is built, so
                        // clicks carry the room id.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // The hit count is parsed with Integer.parseInt, so it must be a numeric string.
                // The empty-string argument is fixed and the remaining fields pass through
                // unchanged.
                indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                        style, bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()),
                        "", bean.getCatalogID(), hasPicture, imageOne, imageTwo, imageThree, bean.getLivetype(), bean.getCommentCount()));
            }

            // Refills the list the adapter already holds, then notifies the wrapper so the header
            // offset is applied.
            mDataList.clear();
            mDataList.addAll(indexList);
            headerAndFooterWrapper.notifyDataSetChanged();
        } else {
            extendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setError(String msg) {
        // Each failure callback sets its own message and mask state and resets the retry text that
        // onReload changed.
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void collectSuccess(String msg) {
        // Dismissing also cancels tagged requests. The edit bar shows collected and the collect
        // guard is released.
        builder.dismiss();
        editbar.setCollect(true);
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void collectError(String msg) {
        builder.dismiss();
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        editbar.setCollect(false);
        BusFactory.getBus().post(new Event.CollectMessage(false));
        collectEnable = true;
    }

    @Override
    public void cancelCollectError(String msg) {
        // Closes the dialog and releases the guard without touching the edit bar's collect state.
        builder.dismiss();
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void sendSuccess(String msg) {
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Returns the edit bar to its default state after a successful send and releases the send
        // guard.
        editbar.changeStateDefault(VideoNewsActivity.this);
        editbarEnable = true;
    }

    @Override
    public void sendError(String msg) {
        // On failure the input has already been cleared at send time, so only the guard is
        // released.
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollect() {
        // Presenter callback that closes the dialog and releases the collect guard without
        // changing the edit bar.
        builder.dismiss();
        collectEnable = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume calls for both analytics services use the name "视频详情", matched by
        // the page-end calls in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "视频详情");
        MobclickAgent.onPageStart("视频详情");
        MobclickAgent.onResume(this);
        // The player pauses and resumes with the activity, so playback stops while the screen is
        // in the background.
        videoPlayer.onVideoResume();
        ActionLogUtils.getInstance().onResume(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "视频详情");
        MobclickAgent.onPageEnd("视频详情");
        MobclickAgent.onPause(this);
        videoPlayer.onVideoPause();
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed. The player is not used again after
        // this.
        videoPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: first close the comment input, then leave fullscreen, and only
        // then finish the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // type 1: the edit bar is in comment-input state
                if (editbar.getType() == 1) {
                    editbar.changeStateDefault(this);
                    return true;
                }
                // Returns true when the player was in window fullscreen and has left it, and in
                // that case the activity stays open.
                if (QYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                }
                // The activity finishes here, and the key event still goes on to the superclass
                // afterwards.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
