/*
 * Shows one circle post with its author, tagged text, pictures or video, likers and comments, and
 * lets the user follow, chat, like, comment, reply, complain, share and delete. onCreate reads the
 * post id from the intent, binds the views, builds the comment adapter and listeners, then asks
 * CircleDetailPresenter for the detail. The presenter answers through the CircleDetailView
 * callbacks such as setDetail, setComment and doLoveSuccess, which fill the views. mBean holds the
 * loaded post and is read by most click handlers, so those handlers depend on setDetail having
 * run. Comment paging uses lastId as its cursor, and the flags praiseEnabled and editbarEnabled
 * block repeated taps until the matching callback resets them.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.LCIMConstants;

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
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.LinkMovementClickMethod;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.SingleChoiceDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.ixnevex.cloud.webtv.yunshang.view.scrollview.FullyLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this activity through Router under the name "circle_detail"; the caller must
 * put the post id in the "id" extra, because onCreate reads it from there.
 */
@Route("circle_detail")
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.CircleDetailView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.to_chat)
    ImageView toChat;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.date)
    TextView publishDate;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.nine_layout)
    NineLayout nineLayout;
    @BindView(R.id.video_cover)
    ImageView videoCover;
    @BindView(R.id.video_tag)
    ImageView videoTag;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.scan_num)
    TextView scanNum;
    @BindView(R.id.praise_img)
    ImageView praiseImg;
    @BindView(R.id.praise_txt)
    TextView praiseTxt;
    @BindView(R.id.praise_content)
    TextView praiseContent;
    @BindView(R.id.comment_num)
    TextView commentNum;

    /**
     * Loading dialog builder set up in initView so it cannot be closed by an outside touch;
     * commentSuccess and commentError dismiss it.
     */
    private LoadingDialog.Builder builder;
    /**
     * topicId comes from the "id" extra and identifies the post in every presenter call. lastId
     * starts at "0" and is replaced by the id of the last comment after each load, so getComment
     * fetches the page that follows it.
     */
    private String topicId, lastId = "0";
    /**
     * Null until the first setDetail; the head icon, chat, praise, share, more and login-event
     * handlers all dereference it.
     */
    private CircleHomeBean mBean;
    private CommonAdapter mAdapter;
    private EmptyWrapper emptyWrapper;
    /**
     * Backing list shared with mAdapter: setDetail replaces its content, setComment appends to it
     * and deleteSuccess removes from it.
     */
    private List<CircleHomeBean.PostList> mDataList;
    /**
     * Username of the comment author being replied to; it is set by tapping another user's comment
     * and passed to sendMessage, and it stays null until such a tap.
     */
    private String dstUserName;
    private CircleDetailPresenter mPresenter;
    /**
     * Cleared when a send starts and set again on empty content, no login, login error, comment
     * error, or when the follow-up comment load in commentSuccess answers.
     */
    private boolean editbarEnabled = true;
    /**
     * Cleared when a like or unlike starts and set again by the matching success or error
     * callback, or at once when the user is not logged in.
     */
    private boolean praiseEnabled = true;
    /**
     * Likers and like count kept locally so a like or unlike can redraw the praise line through
     * setPraise without reloading the post.
     */
    private List<CircleHomeBean.User> loveList;
    private int loveCount;
    /**
     * Comment count currently shown; set from the loaded post and raised by each sent comment.
     */
    private int postCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the white status bar with
        // dark icons is applied only there.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏设置黑色字体
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView and setListener, which use the bound views.
        ButterKnife.bind(this);
        topicId = getIntent().getStringExtra("id");
        mPresenter = new CircleDetailPresenter(this);
        initView();
        setListener();
        // The first load is requested only after initView and setListener, so the callbacks find
        // mDataList, mAdapter and emptyWrapper ready.
        mPresenter.getDetail(topicId);
    }

    private void initView() {
        // The mask stays in the loading state until setDetail, setError or setNetError switches
        // it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        loveList = new ArrayList<>();
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        title.setText("圈子正文");
        editbar.hideCollect(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Pulling up fires the load-more listener in setListener, which pages comments after
        // lastId.
        refresh.setEnableLoadmore(true);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each comment row shows a round avatar that opens the author's page, a relative date, the
        // nickname and the comment text.
        mAdapter = new CommonAdapter<CircleHomeBean.PostList>(this, R.layout.item_circle_detail_comment, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.PostList postList, int position) {
                ImageView head = holder.getView(R.id.head_icon);
                Glide.with(CircleDetailActivity.this).load(postList.getUser().getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(CircleDetailActivity.this)))
                        .into(head);
                head.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("circle_user")
                                .with("dstusername", postList.getUser().getUsername())
                                .go(CircleDetailActivity.this);
                    }
                });
                TextView date = holder.getView(R.id.publish_date);

                date.setText(DateUtils.mTranslateDate(postList.getGmtCreate()));

                TextView nickName = holder.getView(R.id.nickName);
                nickName.setText(postList.getUser().getNickName());

                TextView content = holder.getView(R.id.content);
                SpanUtils spanUtils = new SpanUtils(CircleDetailActivity.this);
                // Type 1 is a direct comment and shows only its content; any other type is shown
                // as a reply, e.g. reply to "Li" with content "ok" reads "回复Li: ok", and only the
                // name part is clickable and opens the replied user's page.
                if (postList.getType() == 1) {
                    spanUtils.append(postList.getContent())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content));
                } else {
                    spanUtils.append("回复")
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content))
                            .append(postList.getReply().getNickName())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", postList.getReply().getUsername())
                                            .go(CircleDetailActivity.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // The underline is removed so the clickable name keeps the
                                    // circle_comment_name look.
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(": " + postList.getContent())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content));
                }
                content.setText(spanUtils.create());
                // The movement method lets the clickable span receive taps; setting it also makes
                // a TextView focusable, so focus is switched off again right after.
                content.setMovementMethod(LinkMovementClickMethod.getInstance());
                content.setFocusable(false);
            }
        };
        // The RecyclerView holds the wrapper, not mAdapter, and the wrapper shows
        // layout_comment_emptyview when mDataList is empty, so every data change also notifies the
        // wrapper.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_comment_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping someone else's comment switches the edit bar to send mode and makes that
                // author the reply target; tapping one's own comment does nothing.
                if (!mDataList.get(position).getUser().getUsername().equals(MyConfig.userName)) {
                    editbar.changeStateSend(CircleDetailActivity.this);
                    dstUserName = mDataList.get(position).getUser().getUsername();
                    editbar.setEditTextHint("回复:" + mDataList.get(position).getUser().getNickName());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Long press on another user's comment offers a complaint sheet; on one's own
                // comment it offers a delete sheet. Both check login first and send a logged-out
                // user to the login screen.
                if (!mDataList.get(position).getUser().getUsername().equals(MyConfig.userName)) {
                    new OtherDialog.Builder(CircleDetailActivity.this)
                            .setContentView(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setOnClickListener(R.id.complain, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                // The complaint screen receives type "2" together
                                                // with the comment id.
                                                Router.build("circle_complain")
                                                        .with("type", "2")
                                                        .with("id", mDataList.get(position).getId() + "")
                                                        .go(CircleDetailActivity.this);
                                            } else {
                                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                                                RouterManager.router("login_normal", CircleDetailActivity.this);
                                            }
                                        }

                                        @Override
                                        public void error(String errMsg) {

                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    // The chosen comment id is kept in the field so deleteSuccess can find the row
                    // when the presenter answers; a later long press on an own comment overwrites
                    // it.
                    postId = mDataList.get(position).getId();
                    new OtherDialog.Builder(CircleDetailActivity.this)
                            .setContentView(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                mPresenter.deleteComment(postId + "");
                                            } else {
                                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                                                RouterManager.router("login_normal", CircleDetailActivity.this);
                                            }
                                        }

                                        @Override
                                        public void error(String errMsg) {

                                        }
                                    });
                                }
                            })
                            .show();
                }
                // Returning true consumes the long press so the ordinary item click is not also
                // delivered.
                return true;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh reloads the whole post; setDetail then replaces the comment list
                // and resets lastId from the new first page.
                mPresenter.getDetail(topicId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no comments there is nothing to page after, so the footer is closed at once
                // instead of calling getComment.
                if (mDataList.size() > 0) {
                    mPresenter.getComment(topicId, lastId);
                } else {
                    refresh.finishLoadmore();
                }
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The mask's reload button, shown by setError and setNetError, retries the full
                // detail load.
                mPresenter.getDetail(topicId);
            }
        });
        headIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("circle_user")
                        .with("dstusername", mBean.getUser().getUsername())
                        .go(CircleDetailActivity.this);

            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This button both follows and opens chat: its current image tells which. While it shows
        // circle_follow_off a tap calls doFollow, otherwise checkShield, whose answer arrives as
        // checkPass, which opens chat, or checkUnPass, which shows a toast.
        toChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toChat.setEnabled(false);
                LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // The drawable is compared by constant state because setDetail and
                            // followSuccess set the image from a resource, and a fresh load of the
                            // same resource shares that state.
                            if (toChat.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleDetailActivity.this, R.drawable.circle_follow_off).getConstantState())) {
                                mPresenter.doFollow(mBean.getUser().getUsername());
                            } else {
                                mPresenter.checkShield(mBean.getUser().getUsername());
                            }
                        } else {
                            Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                            RouterManager.router("login_normal", CircleDetailActivity.this);
                        }
                        // The button is enabled again as soon as the login check answers, not when
                        // the follow or shield request finishes.
                        toChat.setEnabled(true);
                    }

                    @Override
                    public void error(String errMsg) {
                        toChat.setEnabled(true);
                    }
                });
            }
        });
        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseEnabled) {
                    praiseEnabled = false;
                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The like state is read from the image that setDetail,
                                // doLoveSuccess and undoLoveSuccess set: praise_off means like
                                // now, anything else means unlike.
                                if (praiseImg.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleDetailActivity.this, R.drawable.circle_detail_praise_off).getConstantState())) {
                                    mPresenter.doLove(mBean.getId() + "");
                                } else {
                                    mPresenter.undoLove(mBean.getId() + "");
                                }
                            } else {
                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", CircleDetailActivity.this);
                                praiseEnabled = true;
                            }
                        }

                        @Override
                        public void error(String errMsg) {
                            praiseEnabled = true;
                        }
                    });
                }
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnabled) {
                    editbarEnabled = false;
                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String content = editbar.getContent();
                                // Once login is confirmed the edit text is cleared in both
                                // branches; an empty text only shows a toast and re-enables
                                // sending.
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(CircleDetailActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    editbarEnabled = true;
                                } else {
                                    // editbarEnabled stays false here; commentSuccess or
                                    // commentError restores it.
                                    mPresenter.sendMessage(topicId, content, dstUserName);
                                    hideInput();
                                }
                                editbar.clearContent();
                            } else {
                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.router("login_normal", CircleDetailActivity.this);
                                editbarEnabled = true;
                            }
                        }

                        @Override
                        public void error(String errMsg) {
                            editbarEnabled = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                // Sharing waits for the storage write permission, requested with code 1; a denial
                // shows the tips dialog and shares nothing.
                MPermissionUtils.requestPermissionsResult(CircleDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                String shareIcon;
                                // The share icon depends on the post type: 1 has none, 2 uses the
                                // first picture's thumbnail and falls back to none if that lookup
                                // throws, for example on an empty picture list, 3 uses the video
                                // thumbnail, and any other type has none.
                                switch (mBean.getType()) {
                                    case 1:
                                        shareIcon = null;
                                        break;
                                    case 2:
                                        try {
                                            shareIcon = mBean.getPicList().get(0).getThumb();
                                        } catch (Exception e) {
                                            shareIcon = null;
                                        }
                                        break;
                                    case 3:
                                        shareIcon = mBean.getVideoThumb();
                                        break;
                                    default:
                                        shareIcon = null;
                                        break;
                                }
                                // Shares the post id and content, with a title built from the
                                // author's nickname.
                                ShareUtils.getInstance().goShare(mBean.getId() + "",
                                        15,
                                        mBean.getContent(),
                                        "来自" + mBean.getUser().getNickName() + "的朋友圈",
                                        shareIcon,
                                        CircleDetailActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(CircleDetailActivity.this);
                            }
                        });
            }

            @Override
            public void onComment() {
                // The y of the comment count in window coordinates is used as the scroll target of
                // the scroll view.
                int[] positon = new int[2];
                commentNum.getLocationInWindow(positon);
                scrollview.scrollTo(0, positon[1]);
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button is visible only on one's own post, as set in setDetail; the
                // single choice "删除" has position 0 and asks the presenter to delete the whole
                // post.
                new SingleChoiceDialog.Builder(CircleDetailActivity.this)
                        .setTitle("是否删除该帖子", R.color.global_gray_lv2)
                        .addList(new String[]{"删除"})
                        .setCancelTextColor(R.color.global_base)
                        .setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String itemName, int position) {
                                switch (position) {
                                    case 0:
                                        mPresenter.deleteTopic(mBean.getId() + "");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void checkPass() {
        // Opens chat with the post author's username as the peer id.
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra(LCIMConstants.PEER_ID, mBean.getUser().getUsername());
        startActivity(intent);
    }

    @Override
    public void checkUnPass(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void setDetail(final CircleHomeBean bean) {
        // Ends a pull refresh if one is running and switches the mask from loading to content.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;
        title.setText("圈子正文");
        // Only the author sees the more button; the same ownership test hides the chat button, and
        // for others the button shows the chat icon when followed or circle_follow_off when not,
        // which is the image the chat click handler compares.
        if (mBean.getUser().getUsername().equals(MyConfig.userName)) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        Glide.with(this).load(mBean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(headIcon);
        nickName.setText(mBean.getUser().getNickName());
        if (mBean.getUser().getUsername().equals(MyConfig.userName)) {
            toChat.setVisibility(View.GONE);
        } else {
            toChat.setVisibility(View.VISIBLE);
            if (mBean.isFollow()) {
                toChat.setImageResource(R.drawable.circle_detail_chat);
            } else {
                toChat.setImageResource(R.drawable.circle_follow_off);
            }
        }
        // The praise image chosen here is the state the praise click handler reads back later.
        if (mBean.isLove()) {
            praiseImg.setImageResource(R.drawable.circle_detail_praise_on);
            praiseTxt.setText("爱你么么哒~");
        } else {
            praiseImg.setImageResource(R.drawable.circle_detail_praise_off);
            praiseTxt.setText("赞我~");
        }
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }
        // The comment count is drawn as "(N)" with only N in the name style, e.g. 7 comments read
        // "(7)".
        postCount = mBean.getPostCount();
        commentNum.setText(new SpanUtils(this)
                .append("(")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .append(mBean.getPostCount() + "")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                .append(")")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .create());
        // Copies the likers and count into the fields that doLoveSuccess and undoLoveSuccess
        // update.
        loveList = mBean.getLoverUser();
        loveCount = mBean.getLoveCount();
        setPraise(loveList, loveCount);
        publishDate.setText(DateUtils.mTranslateDate(mBean.getGmtCreate()));
        //内容
        String content = mBean.getContent();
        SpanUtils spanUtils = new SpanUtils(this);
        // Posts whose priority is not 1 get the circle_top image and a gap in front of the text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(10);
        }
        // Each tag is prefixed as "#name#" and opens the topic page with that tag's id; finalI
        // captures the loop index for the click. Tags "A" and "B" before content "hi" give
        // "#A##B#hi".
        for (int i = 0; i < mBean.getTagList().size(); i++) {
            String tag = "#" + mBean.getTagList().get(i).getName() + "#";
            final int finalI = i;
            spanUtils.append(tag)
                    .setSpans(new TextAppearanceSpan(this, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic")
                                    .with("id", mBean.getTagList().get(finalI).getId() + "")
                                    .go(CircleDetailActivity.this);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        spanUtils.append(content)
                .setSpans(new TextAppearanceSpan(this, R.style.circle_content_txt));
        mContent.setText(spanUtils.create());
        // Without a movement method the tag spans would not react to taps.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setFocusable(false);
        // Type 1 hides the media area, type 2 shows the picture grid and any other type shows the
        // video cover.
        if (mBean.getType() == 1) {
            typeLayout.setVisibility(View.GONE);
        } else if (mBean.getType() == 2) {
            typeLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            nineLayout.setVisibility(View.VISIBLE);
            nineLayout.setGap(10);
            // initDatas keeps the real size only when there is a single picture, so the grid can
            // size that one picture.
            List<Image> imageList = initDatas(bean.getPicList());
            Adapter adapter = new Adapter(this, imageList);
            nineLayout.setAdapter(adapter);
            nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    // The grid shows thumbnails, while the browser gets the full image of each
                    // picture and starts at the tapped position.
                    ArrayList<String> mList = new ArrayList<>();
                    for (int i = 0; i < bean.getPicList().size(); i++) {
                        mList.add(bean.getPicList().get(i).getImage());
                    }
                    MNImageBrowser.showImageBrowser(CircleDetailActivity.this, view, position, mList);
                }
            });
        } else {
            typeLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            nineLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = videoCover.getLayoutParams();
            // Landscape video: width is the video width capped at 600 and height is width*9/16, so
            // 1920x1080 gives 600x337. Otherwise height is capped at 600 and width is height*9/16,
            // so 720x1280 gives 337 wide and 600 tall. Without both sizes the cover is 337x600 as
            // well; integer division drops fractions.
            if (StringUtils.isNotEmpty(bean.getVideoHeight()) && StringUtils.isNotEmpty(bean.getVideoWidth())) {
                if (Integer.parseInt(bean.getVideoWidth()) > Integer.parseInt(bean.getVideoHeight())) {
                    params.width = (Integer.parseInt(bean.getVideoWidth()) > 600) ? 600 : Integer.parseInt(bean.getVideoWidth());
                    params.height = params.width * 9 / 16;
                } else {
                    params.height = (Integer.parseInt(bean.getVideoHeight()) > 600) ? 600 : Integer.parseInt(bean.getVideoHeight());
                    params.width = params.height * 9 / 16;
                }
            } else {
                params.height = 600;
                params.width = params.height * 9 / 16;
            }
            videoCover.setLayoutParams(params);
            Glide.with(this).load(mBean.getVideoThumb()).into(videoCover);
            videoCover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cover opens the video player route with the video url and
                    // thumbnail.
                    Router.build("video_empty_control")
                            .with("IntentKey_VideoUrl", mBean.getVideo())
                            .with("IntentKey_VideoCover", mBean.getVideoThumb())
                            .go(CircleDetailActivity.this);
                }
            });
        }
        // The cursor moves to the last comment of the first page; with no comments it keeps its
        // previous value.
        if (mBean.getPostList() != null && mBean.getPostList().size() > 0) {
            lastId = mBean.getPostList().get(mBean.getPostList().size() - 1).getId() + "";
        }
        // Clearing before adding makes a refresh replace the list instead of appending a duplicate
        // first page.
        mDataList.clear();
        mDataList.addAll(mBean.getPostList());
        mAdapter.notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setComment(List<CircleHomeBean.PostList> beanList) {
        // Ends the load-more footer whether or not the page has items.
        refresh.finishLoadmore();
        // Only a non-empty page moves the cursor, so an empty page leaves lastId and the list as
        // they were.
        if (beanList != null && beanList.size() > 0) {
            lastId = beanList.get(beanList.size() - 1).getId() + "";
        }
        mDataList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();
        // Sending is re-enabled here because commentSuccess ends with a getComment call and waits
        // for this answer.
        editbarEnabled = true;
    }

    @Override
    public void setCommentError(String msg) {
        refresh.finishLoadmore();
        Toasty.normal(this, msg).show();
        // Failed paging also ends the wait started by commentSuccess, so the edit bar is usable
        // again.
        editbarEnabled = true;
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        // The error state shows the message and a reload button that calls getDetail again.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        // Same as setError but with the no-network state and text.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void followSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // Switching to the chat icon makes the next tap on this button run checkShield instead of
        // another follow.
        toChat.setImageResource(R.drawable.circle_detail_chat);
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void doLoveSuccess() {
        praiseImg.setImageResource(R.drawable.circle_detail_praise_on);
        praiseTxt.setText("爱你么么哒~");
        // The event carries the post id and 1 for liked; the user is then put first in the likers
        // and the count rises, so 5 likers become 6 with the current user shown first.
        BusFactory.getBus().post(new Event.praiseRefreshEvent(mBean.getId(), 1));
        loveList.add(0, new CircleHomeBean.User(MyConfig.nickName, "", MyConfig.userName, false));
        loveCount++;
        setPraise(loveList, loveCount);
        praiseEnabled = true;
    }

    @Override
    public void doLoveError(String msg) {
        Toasty.normal(this, msg).show();
        praiseEnabled = true;
    }

    @Override
    public void undoLoveSuccess() {
        praiseImg.setImageResource(R.drawable.circle_detail_praise_off);
        praiseTxt.setText("赞我~");
        // The event carries 0 for not liked; every liker entry with the current username is
        // removed and the count drops by one before redrawing.
        BusFactory.getBus().post(new Event.praiseRefreshEvent(mBean.getId(), 0));
        for (int i = 0; i < loveList.size(); i++) {
            if (loveList.get(i).getUsername().equals(MyConfig.userName)) {
                loveList.remove(i);
            }
        }
        loveCount--;
        setPraise(loveList, loveCount);
        praiseEnabled = true;
    }

    @Override
    public void undoLoveError(String msg) {
        Toasty.normal(this, msg).show();
        praiseEnabled = true;
    }

    @Override
    public void commentSuccess(String msg, int flag) {
        // Resets the edit bar to its default state and hides the keyboard after a sent comment.
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbar.clearContent();
        editbar.changeStateDefault(this);
        dstUserName = null;
        hideInput();
        // Each sent comment raises the shown count by one, e.g. a post loaded with 7 comments
        // reads "(8)" after one comment.
        commentNum.setText(new SpanUtils(this)
                .append("(")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .append(++postCount + "")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                .append(")")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .create());
        // The page after lastId is fetched so the new comment is appended, and sending stays
        // blocked until setComment or setCommentError.
        mPresenter.getComment(topicId, lastId);
    }

    @Override
    public void commentError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbarEnabled = true;
    }

    /**
     * Id of the own comment picked for deletion in the long-press sheet; deleteSuccess compares
     * rows against it.
     */
    private int postId;

    @Override
    public void deleteSuccess() {
        // Removes the rows whose id equals postId, then notifies the wrapper the RecyclerView
        // holds.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == postId) {
                mDataList.remove(i);
            }
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void deleteTopicSuccess() {
        Toasty.normal(this, "删除成功！").show();
        // The event carries the deleted post id for other screens, then this screen closes.
        BusFactory.getBus().post(new Event.circleRefresh(mBean.getId()));
        finish();
    }

    @Override
    public void deleteTopicError(String msg) {
        Toasty.normal(this, msg).show();
    }

    /**
     * One picture keeps its thumbnail with its own width and height; several pictures get their
     * thumbnails with size 0 and 0. beanList must not be null.
     */
    private List<Image> initDatas(List<CircleHomeBean.PicList> beanList) {
        List<Image> images = new ArrayList<>();
        if (beanList.size() == 1) {
            images.add(new Image(beanList.get(0).getThumb(), beanList.get(0).getWidth(), beanList.get(0).getHeight()));
        } else {
            for (int i = 0; i < beanList.size(); i++) {
                images.add(new Image(beanList.get(i).getThumb(), 0, 0));
            }
        }
        return images;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses the edit bar when it is in type 1, then lets the video player leave
        // full screen, and only otherwise finishes the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (editbar.getType() == 1) {
                    editbar.clearContent();
                    editbar.changeStateDefault(this);
                    return true;
                }
                if (GSYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the praise line as the like icon, up to 10 nicknames joined by "、", then "等N人觉得很赞"
     * where N is the total count formatted by transformNum. With 12 likers, 10 names are shown and
     * N is built from 12. An empty or null list hides the line.
     */
    private void setPraise(List<CircleHomeBean.User> beanList, int loveCount) {
        if (beanList != null && beanList.size() > 0) {
            praiseContent.setVisibility(View.VISIBLE);
            final SpanUtils utils = new SpanUtils(this);
            utils.appendImage(R.drawable.circle_praise_on, 2);
            String praiseNum = "等" + StringUtils.transformNum(loveCount + "") + "人觉得很赞";
            int max;
            if (beanList.size() > 10) {
                max = 10;
            } else {
                max = beanList.size();
            }
            for (int i = 0; i < max; i++) {
                // The last shown name gets no separator and carries the count text after it.
                if (i == max - 1) {
                    final int finalI = i;
                    utils.append(beanList.get(i).getNickName())
                            .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The click looks up the username by index in
                                    // mBean.getLoverUser(), not in the list passed in.
                                    Router.build("circle_user")
                                            .with("dstusername", mBean.getLoverUser().get(finalI).getUsername())
                                            .go(CircleDetailActivity.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(praiseNum)
                            .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content));
                } else {
                    final int finalI = i;
                    utils.append(beanList.get(i).getNickName() + "、")
                            .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", mBean.getLoverUser().get(finalI).getUsername())
                                            .go(CircleDetailActivity.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }
            }
            praiseContent.setText(utils.create());
            praiseContent.setMovementMethod(LinkMovementMethod.getInstance());
            praiseContent.setFocusable(false);
        } else {
            praiseContent.setVisibility(View.GONE);
        }
    }

    /**
     * Feeds the picture grid from the Image list; getView makes a new ImageView on each call and
     * loads the url center-cropped with rounded corners of 4 and cover_normal_default on error.
     */
    class Adapter extends NineAdapter {
        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid gets no views.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view) {
            ImageView iv = new ImageView(context);
            Glide.with(context).load(list.get(i).getUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_normal_default)
                            .centerCrop()
                            .optionalTransform(new GlideRoundTransform(4)))
                    .into(iv);
            return iv;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same name
        // "圈子详情".
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子详情");
        MobclickAgent.onPageStart("圈子详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "circleDetail");
    }

    @Override
    public void onPause() {
        // Ends the page and session counts opened in onResume under the same names.
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子详情");
        MobclickAgent.onPageEnd("圈子详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "circleDetail");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage bean) {
        if (bean != null) {
            if (mBean.getUser().getUsername().equals(MyConfig.userName)) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
    }
}
