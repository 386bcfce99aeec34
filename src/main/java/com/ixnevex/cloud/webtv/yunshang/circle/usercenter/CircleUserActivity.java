/*
 * Shows one user's circle profile page. The header holds the avatar, nickname, follow count and
 * fan count, and below it is a paged list of that user's topics. On another user's profile it also
 * offers a follow button, a chat button and a menu to complain or shield. The activity is the view
 * half of a presenter pair: UI events call CircleUserPresenter, and results return through the
 * CircleUserView callbacks. Those callbacks update the widgets and clear the guard flags. A lastId
 * cursor ties the first load, refresh and load-more together. A collapsing app bar listener swaps
 * the title, back icon and status bar style as the header folds.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView.ItemCircleUserPicture;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView.ItemCircleUserTxt;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView.ItemCircleUserVideo;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed under "circle_user". Callers must pass the target user's name as the "dstusername" extra,
 * because initView and onCreateOptionsMenu call equals() on it with no null check.
 */
@Route("circle_user")
public class CircleUserActivity extends BaseActivity implements CircleUserContract.CircleUserView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.tag_follow)
    TextView tagFollow;
    @BindView(R.id.follow_btn)
    TextView followBtn;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.follow_num)
    TextView followNum;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.tochat)
    TextView tochat;


    /**
     * Last profile delivered by getSuccess and null until then. The collapse listener, the
     * complain action and checkPass read the user from it.
     */
    private CircleUCenterBean mBean;
    /**
     * Backing list shared with mAdapter. It is always cleared or appended in place and never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private List<CircleHomeBean> mDataList;
    private MultiItemTypeAdapter mAdapter;
    private CircleUserPresenter mPresenter;
    /**
     * Assigned only in onCreateOptionsMenu for another user's profile, null before. The shield
     * title updates go through it.
     */
    private Menu mMenu;
    /**
     * Wraps mAdapter so the empty layout shows when mDataList is empty. This wrapper is the
     * adapter attached to the RecyclerView, so change notifications must go to it.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Name of the profile being shown. It is compared with MyConfig.userName to decide whether
     * this is the viewer's own page.
     */
    private String dstUsername;
    /**
     * Stops overlapping follow requests. It is cleared on click and set again on every outcome:
     * success, error, not logged in and login check error.
     */
    private boolean followEnable = true;
    /**
     * Same guard for block and unblock requests, cleared when the shield item is picked and
     * restored by each block callback or login failure.
     */
    private boolean shieldEnable = true;
    /**
     * Paging cursor sent to the presenter. "0" asks for the first page; otherwise it is the id of
     * the last topic shown. For example, if the last loaded topic has id 57, load-more sends "57".
     */
    private String lastId = "0";


    /**
     * Last layout the app bar was styled for. It lets the offset listener restyle once per
     * transition instead of on every scrolled pixel.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Starts null, so the first offset callback always counts as a transition and applies a style.
     */
    private CollapsingToolbarLayoutState state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_ucenter);
        // 6.0以上 设置状态栏的颜色
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Finally change the color
            window.setStatusBarColor(0xff393e3f);
        }
        // Binding must run before initView and setListener, which touch the bound views.
        ButterKnife.bind(this);
        mPresenter = new CircleUserPresenter(this);
        dstUsername = getIntent().getStringExtra("dstusername");
        initView();
        setListener();
        // The first page is requested only after the adapter and listeners exist; the answer
        // arrives in getSuccess, getError or getNetError.
        mPresenter.getCenterInfo(MyConfig.userName, dstUsername, lastId);
    }

    private void initView() {
        mDataList = new ArrayList<>();
        // The mask covers the page until getSuccess or an error callback changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
        // The adapter asks each delegate whether it handles a topic, which picks a picture, video
        // or text row for each item.
        mAdapter.addItemViewDelegate(new ItemCircleUserPicture(this));
        mAdapter.addItemViewDelegate(new ItemCircleUserVideo(this));
        mAdapter.addItemViewDelegate(new ItemCircleUserTxt(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadmore(true);
        // The title stays empty while the header is expanded. The offset listener fills in the
        // nickname only when the bar is collapsed.
        title.setText("");

        setSupportActionBar(toolbar);
        toolbarLayout.setFocusable(false);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_circle_content_emptyview);
        recyclerView.setAdapter(emptyWrapper);

        // On the viewer's own profile there is no follow/chat bar and no menu. On another user's
        // profile the bar is shown and the complain/shield menu is inflated.
        if (dstUsername.equals(MyConfig.userName)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            toolbar.inflateMenu(R.menu.circle_user_menu);
        }
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error mask restarts from the first page.
                loadMask.setReloadButtonText("加载中...");
                lastId = "0";
                mPresenter.getCenterInfo(MyConfig.userName, dstUsername, lastId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor makes getSuccess replace the list instead of appending to
                // it.
                lastId = "0";
                mPresenter.getCenterInfo(MyConfig.userName, dstUsername, lastId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the cursor. setMoreInfo appends the page and advances the
                // cursor.
                mPresenter.getMoreInfo(MyConfig.userName, dstUsername, lastId);
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mDataList directly. The topic id is passed to the detail route
                // as a string.
                Router.build("circle_detail").with("id", "" + mDataList.get(position).getId()).go(CircleUserActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while a request is pending are ignored.
                if (followEnable) {
                    followEnable = false;
                    LoginUtils.checkLogin(CircleUserActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The request is chosen from the button's current text, which
                                // getSuccess and the follow callbacks set. Followed text means
                                // unfollow; anything else means follow.
                                if ("已关注".equals(followBtn.getText().toString())) {
                                    mPresenter.undoFollow(dstUsername);
                                } else {
                                    mPresenter.doFollow(dstUsername);
                                }
                            } else {
                                RouterManager.router("login_normal", CircleUserActivity.this);
                                Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                                // No presenter callback will follow, so the guard is restored
                                // here.
                                followEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            followEnable = true;
                        }
                    });
                }
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and goes negative as the bar scrolls up.
                // With a total scroll range of 300, an offset of -300 counts as collapsed and -120
                // as intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;   //修改状态标记为展开
                        title.setText("");
                        toolbarLayout.setExpandedTitleTextColor(getResources().getColorStateList(R.color.white));
                        toolbar.setNavigationIcon(R.drawable.small_video_back_btn);
                        //6.0以上更改状态栏颜色
                        if (Build.VERSION.SDK_INT >= 23) {
                            Window window = CircleUserActivity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            // Finally change the color
                            window.setStatusBarColor(0xff393e3f);
                            // Replacing the visibility flags drops the light-status-bar flag set
                            // on collapse, so the status icons return to their default look.
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                            // The collapsed title shows the nickname from mBean.
                            title.setText(mBean != null ? mBean.getUser().getNickName() : "");
                            toolbarLayout.setCollapsedTitleTextColor(getResources().getColorStateList(R.color.global_black_lv1));
                            toolbar.setNavigationIcon(R.drawable.btn_back_default);
                            state = CollapsingToolbarLayoutState.COLLAPSED;    //修改状态标记为折叠
                            //6.0以上更改状态栏颜色
                            if (Build.VERSION.SDK_INT >= 23) {
                                Window window = CircleUserActivity.this.getWindow();
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(0xffffffff);
                                // The light-status-bar flag draws dark status icons over the bar
                                // colour set just above.
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    } else {
                        if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                            // The intermediate state only blanks the collapsing title; the back
                            // icon and status bar keep the last full style.
                            toolbarLayout.setTitle("");
                            state = CollapsingToolbarLayoutState.INTERNEDIATE;    //修改状态标记为中间
                        }
                    }
                }
            }
        });

        // Chat requires login. The presenter then checks shielding: checkPass opens the chat and
        // checkUnPass shows the reason it was refused.
        tochat.setOnClickListener(v -> LoginUtils.checkLogin(CircleUserActivity.this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    mPresenter.checkShield(dstUsername);
                } else {
                    Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效！").show();
                    RouterManager.router("login_normal", CircleUserActivity.this);
                }
            }

            @Override
            public void error(String msg) {

            }
        }));
    }


    @Override
    public void getSuccess(CircleUCenterBean bean) {
        // Both animations are ended because this answers a first load, a retry or a
        // pull-to-refresh.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Restores the retry text that onReload replaced while loading.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mBean = bean;
        nickName.setText(bean.getUser().getNickName());
        // Button text, colour and icon follow the server's follow flag. The click handler later
        // reads this text to choose follow or unfollow.
        if (bean.isFollow()) {
            followBtn.setText("已关注");
            followBtn.setTextColor(getResources().getColor(R.color.cirlce_black));
            followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.circle_user_follow_on), null, null, null);
        } else {
            followBtn.setText("关注");
            followBtn.setTextColor(getResources().getColor(R.color.global_base));
            followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.circle_user_follow_off), null, null, null);
        }



        Glide.with(this)
                .load(mBean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(headIcon);
        followNum.setText("" + mBean.getFollowCount());
        fansNum.setText("" + mBean.getFansCount());

        try {
            // The cursor becomes the id of the last topic, e.g. "57". If the list is empty,
            // get(-1) throws and the cursor falls back to "0".
            lastId = "" + bean.getTopicList().get(bean.getTopicList().size() - 1).getId();
        } catch (Exception e) {
            lastId = "0";
        }

        // The menu exists only for another user's profile, once created. Its title mirrors
        // isShield, and the shield action reads that title to choose block or unblock.
        if (!dstUsername.equals(MyConfig.userName) && mMenu != null) {
            if (mBean.isShield()) {
                mMenu.findItem(R.id.shield).setTitle("取消屏蔽");
            } else {
                mMenu.findItem(R.id.shield).setTitle("屏蔽");
            }
        }

        // Keeps MyConfig.circleBean holding the same topics in the same order as mDataList.
        MyConfig.circleBean.clear();
        MyConfig.circleBean.addAll(mBean.getTopicList());
        // A full load replaces the list instead of appending.
        mDataList.clear();
        mDataList.addAll(bean.getTopicList());
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> beanList) {
        refresh.finishLoadmore();
        // beanList must be non-empty: the cursor comes from its last element, and get(size() - 1)
        // throws on an empty list.
        lastId = "" + beanList.get(beanList.size() - 1).getId();
        MyConfig.circleBean.addAll(beanList);
        mDataList.addAll(beanList);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void getError(String msg) {
        // Shows the error mask with the given message and stops both refresh animations.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
    }

    @Override
    public void getNetError(String msg) {
        // Switches the mask to its no-network view with the given text.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void showMessage(String msg) {
        // Also ends any pending load-more so the footer does not keep spinning.
        refresh.finishLoadmore();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        Log.i("info", msg);
    }

    @Override
    public void followSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // Updating the text makes the next click send an unfollow.
        followBtn.setText("已关注");
        followBtn.setTextColor(getResources().getColor(R.color.cirlce_black));
        followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.circle_user_follow_on), null, null, null);
        followEnable = true;
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(this, msg).show();
        followEnable = true;
    }

    @Override
    @SuppressLint("NewApi")
    public void unFollowSuccess(String msg) {
        Toasty.normal(this, msg).show();
        followBtn.setText("关注");
        followBtn.setTextColor(ContextCompat.getColor(this, R.color.global_base));
        followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_user_follow_off), null, null, null);
        followEnable = true;
    }

    @Override
    public void unFollowError(String msg) {
        Toasty.normal(this, msg).show();
        followEnable = true;
    }

    @Override
    public void blockSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // Any title other than the plain shield text makes the next shield action send an unblock.
        mMenu.findItem(R.id.shield).setTitle("解除屏蔽");
        shieldEnable = true;
    }

    @Override
    public void blockError(String msg) {
        Toasty.normal(this, msg).show();
        shieldEnable = true;
    }

    @Override
    public void unBlockSuceess(String msg) {
        Toasty.normal(this, msg).show();
        mMenu.findItem(R.id.shield).setTitle("屏蔽");
        shieldEnable = true;
    }

    @Override
    public void unBlockError(String msg) {
        Toasty.normal(this, msg).show();
        shieldEnable = true;
    }

    @Override
    public void checkPass() {
        if (mBean == null) {
            return;
        }
        Intent intent = new Intent(CircleUserActivity.this, ChatMessageActivity.class);
        // The chat peer is the username of the loaded profile, not the dstusername extra.
        intent.putExtra(LCIMConstants.PEER_ID, mBean.getUser().getUsername());
        startActivity(intent);
    }

    @Override
    public void checkUnPass(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause with the same page name for
        // each analytics service.
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子个人主页");
        MobclickAgent.onPageStart("圈子个人主页");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "circleUser");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子个人主页");
        MobclickAgent.onPageEnd("圈子个人主页");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "circleUser");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds nothing; the menu is built in onCreateOptionsMenu.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!dstUsername.equals(MyConfig.userName)) {
            getMenuInflater().inflate(R.menu.circle_user_menu, menu);
            // Kept so later callbacks can retitle the shield item; a page loaded before the menu
            // existed titles it here.
            mMenu = menu;
            if (mBean != null) {
                mMenu.findItem(R.id.shield).setTitle(mBean.isShield() ? "取消屏蔽" : "屏蔽");
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the page.
            case android.R.id.home:
                finish();
                break;
            case R.id.complain:
                LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // Requires login and passes the loaded user's username along with the
                            // fixed type.
                            if (mBean != null) {
                                Router.build("circle_complain").with("type", "10").with("username", mBean.getUser().getUsername()).go(CircleUserActivity.this);
                            }
                        } else {
                            Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                            RouterManager.router("login_normal", CircleUserActivity.this);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
                break;
            case R.id.shield:
                if (shieldEnable) {
                    shieldEnable = false;
                    LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The current title picks the action: the plain shield text means
                                // block, and anything else means unblock.
                                if ("屏蔽".equals(item.getTitle().toString())) {
                                    mPresenter.doBlock(dstUsername);
                                } else {
                                    mPresenter.undoBlock(dstUsername);
                                }
                            } else {
                                Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                                RouterManager.router("login_normal", CircleUserActivity.this);
                                shieldEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            shieldEnable = true;
                        }
                    });
                }

                break;
            default:
                break;
        }
        // Every case falls through to the default handling after its own work.
        return super.onOptionsItemSelected(item);
    }
}
