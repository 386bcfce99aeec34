/*
 * Shows one offline campaign: its poster, text details, sign-up button, comments and a strip of up
 * to three album photos, and lets a logged-in user post a comment or share the campaign. The
 * campaign id, cover, head-count, title and type come from the launching Intent and are stored in
 * fields. The presenter then runs the view, detail, comment and album requests, and its callbacks
 * fill the screen, with the LoadingLayout mask switched between error, empty and success. Two
 * outside signals can change the screen after it has loaded. A "signup" broadcast locks the
 * sign-up button, and a login event on the event bus reloads the details. The receiver and the bus
 * subscription are registered on creation and removed in onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignAlbumsActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through the router under the "activity_offline" key. It acts as the presenter's view:
 * the presenter calls the show and send methods below, and those methods update the widgets.
 */
@Route("activity_offline")
public class OffLineCampaignActivity extends BaseActivity implements OffLineCampaignContract.OffLineCampaignView {
    private static final String TAG = "OffLineCampaignActivity";

    @BindView(R.id.campaigndetail_mask)
    LoadingLayout campaigndetailMask;
    @BindView(R.id.title)
    TextView campaigndetailTitlebar;//顶部标题
    @BindView(R.id.campaigndetail_poster)
    ImageView campaigndetailPoster;//缩略图
    @BindView(R.id.campaigndetail_title)
    TextView campaigndetailTitle;//标题
    @BindView(R.id.campaigndetail_summary)
    TextView campaigndetailSummary;//摘要
    @BindView(R.id.campaigndetail_time)
    TextView campaigndetailTime;//日期
    @BindView(R.id.campaigndetail_person)
    TextView campaigndetailPerson;//参与人数
    @BindView(R.id.campaigndetail_address)
    TextView campaigndetailAddress;//地点
    @BindView(R.id.campaigndetail_detail_rl)
    RelativeLayout campaigndetailDetailRl;
    @BindView(R.id.campagin_detail_comment_lv)
    MyListView campaginDetailCommentLv;
    @BindView(R.id.campagin_detail_comment_ll)
    LinearLayout campaginDetailCommentLl;
    @BindView(R.id.campaigndetail_album_one)
    ImageView campaigndetailAlbumOne;//图集展示1
    @BindView(R.id.campaigndetail_album_two)
    ImageView campaigndetailAlbumTwo;//图集展示2
    @BindView(R.id.campaigndetail_album_three)
    ImageView campaigndetailAlbumThree;//图集展示3
    @BindView(R.id.campaigndetai_signUp)
    TextView campaigndetaiSignUp;//报名按钮
    @BindView(R.id.campagin_detail_layout)
    RelativeLayout campaginDetailLayout;
    @BindView(R.id.offline_editbar)
    EditBar offlineEditbar;
    @BindView(R.id.offline_detail_scroll)
    ScrollView offlineDetailScroll;
    @BindView(R.id.campaigndetail_album_ll)
    LinearLayout campaigndetailAlbumLl;

    /**
     * Comment page index. It is never changed here, so the first comment request always asks for
     * page "0".
     */
    private  int page = 0;
    /**
     * Blocks a second comment send while one is in flight. onSend sets it to false, and it is set
     * back to true on an empty comment, when the user is not logged in, on a login error, and in
     * both sendCommentError and sendCommentSuccess.
     */
    private  boolean editbarEnable=true;

    private  String title;
    private  String type;//线下活动类型
    private  String cover;//缩略图
    private  String newsId;
    private  String personNum;
    /**
     * Backing list for the comment adapter. It is refilled in place and never replaced, so the
     * adapter keeps seeing the same list object.
     */
    private  List<CampaignCommentBean> mList;

    private  IntentFilter intentFilter ;
    private  MyBraodcastReciver myBraodcastReciver;

    private  Bundle bundle;
    private  OffLineCampaignPresenter offLineCampaignPresenter;
    /**
     * Last campaign detail received in showSuccess. Sharing, the sign-up button and the detail
     * link all read it, and it stays null until that callback runs.
     */
    private  OffLineCampaignDetailBean detailBean;//线下详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏图标为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // Registering on the bus is needed for getMessage to receive login events. onDestroy
        // removes it again.
        BusFactory.getBus().register(this);

        offLineCampaignPresenter = new OffLineCampaignPresenter(this);
        offLineCampaignPresenter.start();

        // These requests read newsId and type, which init() fills from the Intent extras. The
        // detail result reaches showSuccess, comments reach showCommentSuccess or
        // showCommentError, and albums reach showAlbums or showAlbumsError.
        offLineCampaignPresenter.scanActivity(newsId);

        offLineCampaignPresenter.detailHttpInvoke(newsId);
        offLineCampaignPresenter.commentHttpInvoke(newsId,page+"",newsId,type);
        offLineCampaignPresenter.albumsHttpInvoke(newsId);
    }

    @Override
    public void init() {
        //初始化mask
        campaigndetailMask.setStatus(4);

        //注册广播接收者
        intentFilter = new IntentFilter();
        myBraodcastReciver =new MyBraodcastReciver();
        intentFilter.addAction("signup");
        // Listens for the "signup" action so the button can be locked once the sign-up screen
        // reports success. The receiver is unregistered in onDestroy.
        this.registerReceiver(myBraodcastReciver,intentFilter);

        // Each extra is read as a String and may be null if the caller did not pass it. The person
        // count is parsed as a number later, in showSuccess.
        newsId=getIntent().getStringExtra("id");
        cover=getIntent().getStringExtra("cover");
        personNum=getIntent().getStringExtra("person");
        title=getIntent().getStringExtra("title");
        type=getIntent().getStringExtra("type");
        campaigndetailTitlebar.setText(title);

        // Only the send and share actions are used on this screen, so the collect and comment
        // icons of the edit bar are hidden.
        offlineEditbar.hideCollect(true);
        offlineEditbar.hideComment(true);
        offlineEditbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnable) {
                    // The flag is cleared before the login check runs. Any further taps are
                    // ignored until one of the paths below resets it.
                    editbarEnable = false;
                LoginUtils.checkLogin(OffLineCampaignActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            String comment = offlineEditbar.getContent();
                            // An empty comment never reaches the presenter. The flag is restored
                            // here because no presenter callback will follow to reset it.
                            if (StringUtils.isEmpty(comment)) {
                                Toasty.normal(OffLineCampaignActivity.this, "评论不能为空！").show();
                                editbarEnable = true;
                                return;
                            }
                                // When logged in, the flag stays false after this call. Only
                                // sendCommentSuccess or sendCommentError turn it back on.
                                offLineCampaignPresenter.sendComment(MyConfig.nickName,comment,newsId,type);
                                offlineEditbar.clearContent();
                                hideInput();
                        } else {
                                Toasty.normal(OffLineCampaignActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", OffLineCampaignActivity.this);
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
                //检查并申请权限
                MPermissionUtils.requestPermissionsResult(OffLineCampaignActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                            // No share is possible before showSuccess has stored the detail. Until
                            // then, a toast reports the failure instead.
                            if (detailBean == null) {
                                showToast("当前分享异常！", 1);
                            } else {
                                // The share link is the configured base plus the activity id plus
                                // ".html". For example, an id of "12" gives SHARE_URL + "12.html".
                                String shareUrl = MyConfig.SHARE_URL + detailBean.getActivityID() + ".html";
                                ShareUtils.getInstance().doShare(OffLineCampaignActivity.this, shareUrl, detailBean.getTitle(), detailBean.getHeaderImgUrl(), detailBean.getDetailsSum(), new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        showToast("分享成功！", 3);
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        showToast("分享失败！", 1);
                                        //友盟分享失败时候返回的结果
                                        Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        Log.i("@@@线下活动分享", "取消了！");
                                    }
                                });
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(OffLineCampaignActivity.this);
                            }

                        });
                }
            });

        mList= new ArrayList<>();
        // Each comment row shows the name, text and display time. The avatar is cropped to a
        // circle and falls back to the default head image while loading or on failure.
        campaginDetailCommentLv.setAdapter(new CommonAdapter<CampaignCommentBean>(this,R.layout.item_comment,mList) {
            @Override
            protected void convert(ViewHolder holder, CampaignCommentBean item, int position) {
                holder.setText(R.id.nickName, item.getName());
                holder.setText(R.id.content, item.getComment());
                holder.setText(R.id.publish_date, item.getShowcreatetime());
                ImageView headIcon = holder.getView(R.id.head_icon);
                // The application context is used for Glide so that image loads are tied to the
                // app rather than this activity.
                Glide.with(OffLineCampaignActivity.this.getApplicationContext()).load(item.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(OffLineCampaignActivity.this.getApplicationContext())))
                        .into(headIcon);
            }
        });
    }


    @Override
    public void showLog(String s) {
        Log.i(TAG,s);
    }

    @Override
    public void showError() {
        campaigndetailMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showSuccess(OffLineCampaignDetailBean offLineCampaignDetailBean) {

        // Stored first, because setSignUpBtn and the click listeners below read the field rather
        // than the parameter.
        this.detailBean =offLineCampaignDetailBean;

        // The poster comes from the cover extra passed by the caller, not from the detail
        // response.
        Glide.with(getApplicationContext()).load(cover)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_large_default)
                        .error(R.drawable.cover_large_default))
                .into(campaigndetailPoster);

        //标题
        if (StringUtils.isEmpty(detailBean.getTitle())) {
            campaigndetailTitle.setVisibility(View.GONE);
        } else {
            campaigndetailTitle.setText(detailBean.getTitle());
        }
        //摘要
        if (StringUtils.isEmpty(detailBean.getDetailsSum())) {
            campaigndetailSummary.setVisibility(View.GONE);
        } else {
            campaigndetailSummary.setText(detailBean.getDetailsSum());
        }
        //活动时间
        if (StringUtils.isEmpty(detailBean.getTime())) {
            campaigndetailTime.setVisibility(View.GONE);
        } else {
            campaigndetailTime.setText(detailBean.getTime());
        }
        //参与人数
        if(StringUtils.isEmpty(personNum)){
            campaigndetailPerson.setVisibility(View.GONE);
        }
        else if (Integer.parseInt(personNum)<MyConfig.minLike) {
            campaigndetailPerson.setVisibility(View.GONE);
        } else {
            campaigndetailPerson.setText(personNum);
        }
        //活动地点
        if (StringUtils.isEmpty(detailBean.getAddress())) {
            campaigndetailAddress.setVisibility(View.GONE);
        } else {
            campaigndetailAddress.setText(detailBean.getAddress());
        }

        setSignUpBtn();

        campaigndetailDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle = new Bundle();
                // Packs time, address, title and the HTML body into a serializable bean. The
                // detail screen receives it under the "offlinedetail" key.
                OffLineDetailBean offLineDetailBean=new OffLineDetailBean(
                        detailBean.getTime(),detailBean.getAddress(),detailBean.getTitle(),
                        detailBean.getActivityDetailsHtml());
                bundle.putSerializable("offlinedetail",offLineDetailBean);
                openActivity(OffLineCampaignDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
        // The mask is cleared only after all fields are filled, so the content appears complete.
        campaigndetailMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showEmpty() {
        campaigndetailMask.setStatus(LoadingLayout.Empty);
    }

    /**
     * Sets the button from two codes. A status other than "1" (null included) shows "活动已结束". With
     * status "1", a signUpStatus of "0" enables sign-up, "1" shows already signed up, and "2"
     * shows sign-up closed. An empty or other signUpStatus leaves the button text and state as
     * they were.
     */
    @Override
    public void setSignUpBtn(){
        String status =detailBean.getStatus();
        String signUpStatus=detailBean.getSignUpStatus();
        if("1".equals(status)){

            if(!StringUtils.isEmpty(signUpStatus)){
            if("0".equals(signUpStatus)){
                //活动进行中可报名
                campaigndetaiSignUp.setText("立即报名");
                campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_on);
                campaigndetaiSignUp.setEnabled(true);
            }else if("1".equals(signUpStatus)){
                //活动进行中已报名
                campaigndetaiSignUp.setText("已报名");
                campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
                campaigndetaiSignUp.setEnabled(false);
            }else if("2".equals(signUpStatus)){
                //活动进行中报名已结束
                campaigndetaiSignUp.setText("报名已结束");
                campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
                campaigndetaiSignUp.setEnabled(false);
            }
            }else{
                Log.i("SignUpStatus","SignUpStatus为空");
            }
        }else{
            //活动已经结束
            campaigndetaiSignUp.setText("活动已结束");
            campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
            campaigndetaiSignUp.setEnabled(false);
        }
        // The click listener is attached in every case. A button disabled above does not deliver
        // clicks, so only the enabled state can open sign-up.
        campaigndetaiSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtils.checkLogin(OffLineCampaignActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            bundle=new Bundle();
                            // The sign-up screen gets the user name, campaign id and the form
                            // property JSON from the detail. Once it succeeds, that screen is
                            // expected to send the "signup" broadcast this activity listens for.
                            SignUpDetailBean signUpDetailBean=new SignUpDetailBean(MyConfig.userName,newsId,detailBean.getSignUpPropsJson());
                            bundle.putSerializable("signupdetail",signUpDetailBean);
                            openActivity(SignUpDetailActivity.class,bundle, PendingUtils.PendingType.MOVE);
                        } else {
                            Toasty.normal(OffLineCampaignActivity.this, "尚未登录或登录已失效！").show();
                            RouterManager.router("login_normal", OffLineCampaignActivity.this);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        Toasty.normal(OffLineCampaignActivity.this, msg).show();
                    }
                });
            }
        });
    }

    @Override
    public void showCommentSuccess(List<CampaignCommentBean> campaignCommentBeans) {
        // An empty text in the first comment is treated as "no comments", and the whole comment
        // section is hidden.
        if(StringUtils.isEmpty(campaignCommentBeans.get(0).getComment())){
            campaginDetailCommentLl.setVisibility(View.GONE);
        }else{
            // The shared list is cleared and refilled, then the adapter is notified. A reload
            // after posting therefore replaces the comments instead of adding to them.
            mList.clear();
            mList.addAll(campaignCommentBeans);
            ((CommonAdapter) campaginDetailCommentLv.getAdapter()).notifyDataSetChanged();
            campaginDetailCommentLl.setVisibility(View.VISIBLE);
            // Returns the scroll view to the top. Growing the list could otherwise leave the
            // screen scrolled down.
            offlineDetailScroll.scrollTo(0,0);
        }
        campaigndetailMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showCommentError() {
        campaginDetailCommentLl.setVisibility(View.GONE);
        // A failed comment load still clears the mask, so the rest of the page stays usable.
        campaigndetailMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showAlbumsError() {
        campaigndetailAlbumLl.setVisibility(View.GONE);
    }

    @Override
    public void showAlbums(final List<OffLineCampaignAlbumsBean> offLineCampaignAlbumsBeans) {
        // Fills the three photo slots from the front of the list. One item fills the first slot,
        // two fill the first two, and any other count loads items 0 to 2, so only the first three
        // photos are shown.
        if(offLineCampaignAlbumsBeans.size()==1){
            Glide.with(this).load(offLineCampaignAlbumsBeans.get(0).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaigndetailAlbumOne);
        }else if(offLineCampaignAlbumsBeans.size()==2){
            Glide.with(this).load(offLineCampaignAlbumsBeans.get(0).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaigndetailAlbumOne);
            Glide.with(this).load(offLineCampaignAlbumsBeans.get(1).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaigndetailAlbumTwo);
        }else{
            Glide.with(this).load(offLineCampaignAlbumsBeans.get(0).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaigndetailAlbumOne);
            Glide.with(this).load(offLineCampaignAlbumsBeans.get(1).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaigndetailAlbumTwo);
            Glide.with(this).load(offLineCampaignAlbumsBeans.get(2).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaigndetailAlbumThree);
        }
        // Tapping the strip opens the album screen with the whole list. The list is cast to
        // Serializable so it can go into the bundle under "albums".
        campaigndetailAlbumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle=new Bundle();
                bundle.putSerializable("albums", (Serializable) offLineCampaignAlbumsBeans);
                openActivity(OffLineCampaignAlbumsActivity.class,bundle,PendingUtils.PendingType.MOVE);
            }
        });
    }

    @Override
    public void sendCommentError() {
        // The input is cleared even on failure, and the flag is restored so the user can try
        // again.
        offlineEditbar.clearContent();
        Toasty.normal(this,"发送评论失败，请稍后再试！").show();
        editbarEnable=true;
    }

    @Override
    public void sendCommentSuccess() {
        offlineEditbar.clearContent();
        // After a successful post, the first comment page is requested again. showCommentSuccess
        // then replaces the list with the new comments.
        offLineCampaignPresenter.commentHttpInvoke(newsId,"0",newsId,type);
        hideInput();
        Toasty.normal(this,"发送评论成功！").show();
        editbarEnable=true;
    }

    public void showMessage(String s) {
        Toasty.normal(this, s).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        // Both login outcomes reload the details. This way showSuccess and setSignUpBtn redraw the
        // sign-up button for the current user.
        if (message != null) {
            if (message.isLogin()) {
                //登录成功
                offLineCampaignPresenter.detailHttpInvoke(newsId);
            } else {
                offLineCampaignPresenter.detailHttpInvoke(newsId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        // Matches the registerReceiver call in init. Without it, the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(myBraodcastReciver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name and the analytics callbacks are paired with onPause, so each visit is
        // timed as "线下活动".
        MobclickAgent.onPageStart("线下活动");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("线下活动");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //选择状态下要返回
                if (offlineEditbar.getType() == 1) {
                    offlineEditbar.changeStateDefault(this);
                    break;
                }
                //正常返回，随后交给父类处理
                finish();
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Inner receiver for the "signup" action. It applies the same locked "已报名" state that
     * setSignUpBtn uses for signUpStatus "1".
     */
    class MyBraodcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if("signup".equals(action)){
                campaigndetaiSignUp.setText("已报名");
                campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
                campaigndetaiSignUp.setEnabled(false);
            }
        }
    }
}
