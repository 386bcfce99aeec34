/*
 * Shows one voting campaign. It reads the campaign id and display extras from the launching
 * intent, asks VoteCamPaignPresenter for the detail, the catalog links and the player list, and
 * fills the screen in the view callbacks it implements. A vote first goes through a login check
 * and then the presenter; a successful vote plays a floating-text animation over the sign-up
 * button and reloads the player list. The sign-up button's state comes from the loaded detail
 * bean, and a "signup" broadcast can also switch it to the signed-up look. A login bus message
 * reloads the detail. The receiver and the bus registration both live from onCreate to onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail.VotePlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ufreedom.uikit.FloatingText;
import com.ufreedom.uikit.effect.CurveFloatingPathEffect;
import com.ufreedom.uikit.effect.CurvePathFloatingAnimator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router as "activity_vote"; callers must supply the string extras that init
 * reads ("id", "cover", "person", "title", "type", "isopen").
 */
@Route("activity_vote")
public class VoteCampaignActivity extends BaseActivity implements VoteCampaignContract.VoteCampaignView {

    @BindView(R.id.title)
    TextView campaignVoteTitlebar;
    @BindView(R.id.campaign_vote_poster)
    ImageView campaignVotePoster;
    @BindView(R.id.campaigndetail_title)
    TextView campaigndetailTitle;
    @BindView(R.id.campaigndetail_summary)
    TextView campaigndetailSummary;
    @BindView(R.id.campaign_vote_time)
    TextView campaignVoteTime;
    @BindView(R.id.campaign_vote_person)
    TextView campaignVotePerson;
    @BindView(R.id.campaign_vote_address)
    TextView campaignVoteAddress;
    @BindView(R.id.campaign_vote_signup)
    TextView campaignVoteSignup;
    @BindView(R.id.campaign_vote_lv)
    MyListView campaignVoteLv;
    @BindView(R.id.campaign_vote_loadmask)
    LoadingLayout campaignVoteLoadmask;
    @BindView(R.id.campaign_vote_spot)
    LinearLayout campaignVoteSpot;
    @BindView(R.id.campaign_vote_activity)
    LinearLayout campaignVoteActivity;
    @BindView(R.id.campaign_vote_players)
    LinearLayout campaignVotePlayers;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.catalog_one)
    TextView catalogOne;
    @BindView(R.id.catalog_two)
    TextView catalogTwo;

    /**
     * Holds the list last passed to showPlayerList; both click handlers index into it by position,
     * so it must stay the same list the adapter shows.
     */
    private List<VotePlayerBean> votePlayerBeanList;
    private VotePlayerAdapter votePlayerAdapter;
    private VoteCamPaignPresenter voteCamPaignPresenter;
    private String newsId;
    private String personNum;
    private String title;
    private String cover;
    private String type;
    private String isOpenSign;
    /**
     * Holds the bean from the last successful detail load and stays null until then, which is why
     * showSharePop checks it before use.
     */
    private OffLineCampaignDetailBean mBean;
    /**
     * A scratch bundle that is rebuilt on every navigation click, never reused between clicks.
     */
    private Bundle bundle;
    private IntentFilter intentFilter;
    private MyBraodcastReciver myBraodcastReciver;
    /**
     * Created and attached once in init, then reused as the animation for every successful vote.
     */
    private FloatingText floatingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_vote);
        // The light status bar flag needs API 23, so the white bar with dark icons is applied only
        // from that level; older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView, because the views it looks up must already be
        // inflated.
        ButterKnife.bind(this);
        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        intentFilter.addAction("signup");
        // The receiver stays registered until onDestroy, so a "signup" broadcast updates the
        // button even while this screen is in the background.
        registerReceiver(myBraodcastReciver, intentFilter);
        BusFactory.getBus().register(this);
        // The presenter is assigned before start, so that any callback into init during start
        // finds it already set.
        voteCamPaignPresenter = new VoteCamPaignPresenter(this);
        voteCamPaignPresenter.start();
    }

    public void showMessage(String msg) {
        showToast(msg, 2);
    }

    @Override
    public void init() {
        // The loading state stays until detailSuccess, detailError or showEmpty replaces it; the
        // catalog and player callbacks never change it.
        campaignVoteLoadmask.setStatus(LoadingLayout.Loading);
        if (floatingText == null) {
            floatingText = new FloatingText.FloatingTextBuilder(this)
                    .floatingAnimatorEffect(new CurvePathFloatingAnimator())
                    .floatingPathEffect(new CurveFloatingPathEffect())
                    .textColor(Color.RED)
                    .textSize(60)
                    .textContent("投票成功！")
                    .build();
            // The floating text is attached once, on the first init; it is later anchored to the
            // sign-up button when a vote succeeds.
            floatingText.attach2Window();
        }
        // All inputs are string extras; newsId is the campaign id sent with every request and
        // later parsed to an int for the player detail page.
        newsId = getIntent().getStringExtra("id");
        cover = getIntent().getStringExtra("cover");
        personNum = getIntent().getStringExtra("person");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        isOpenSign = getIntent().getStringExtra("isopen");
        campaignVoteTitlebar.setText(title);
        // Each of these requests reports back through its own view callback, so the detail,
        // catalogs and players fill in independently of one another.
        voteCamPaignPresenter.getDetailHttpInvoke(newsId);
        voteCamPaignPresenter.getCatalogHttpInvoke(newsId);
        voteCamPaignPresenter.getPlayerListHttpInvoke(newsId);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the storage write permission first; if it is denied, a tips dialog
                // is shown instead of the share sheet.
                MPermissionUtils.requestPermissionsResult(VoteCampaignActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showSharePop();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(VoteCampaignActivity.this);
                            }
                        });
            }
        });
        voteCamPaignPresenter.scanActivity(newsId);
    }

    @Override
    public void detailError() {
        campaignVoteLoadmask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void detailSuccess(OffLineCampaignDetailBean bean) {
        mBean = bean;
        // If the header image fails to load, the poster falls back to the default large cover.
        Glide.with(this)
                .load(bean.getHeaderImgUrl())
                .apply(new RequestOptions().error(R.drawable.cover_large_default))
                .into(campaignVotePoster);
        // Each optional detail field hides its view when the text is empty, rather than showing a
        // blank row.
        if (StringUtils.isEmpty(bean.getTitle())) {
            campaigndetailTitle.setVisibility(View.GONE);
        } else {
            campaigndetailTitle.setText(bean.getTitle());
        }
        if (StringUtils.isEmpty(bean.getDetailsSum())) {
            campaigndetailSummary.setVisibility(View.GONE);
        } else {
            campaigndetailSummary.setText(bean.getDetailsSum());
        }
        if (StringUtils.isEmpty(bean.getTime())) {
            campaignVoteTime.setVisibility(View.GONE);
        } else {
            campaignVoteTime.setText(bean.getTime());
        }
        // The participant count comes from the intent extra, not from the bean, and is shown only
        // when it is present and at least MyConfig.minLike; with a minLike of 10, for example, "5"
        // hides the view and "12" shows it.
        if (StringUtils.isEmpty(personNum)) {
            campaignVotePerson.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(personNum) < MyConfig.minLike) {
                campaignVotePerson.setVisibility(View.GONE);
            } else {
                campaignVotePerson.setText(personNum);
            }
        }
        if (StringUtils.isEmpty(bean.getAddress())) {
            campaignVoteAddress.setVisibility(View.GONE);
        } else {
            campaignVoteAddress.setText(bean.getAddress());
        }
        // This call must come after mBean is assigned above, because setSignUpBtn reads the status
        // fields from it.
        setSignUpBtn();
        // Success is set last, so the content becomes visible only after every field has been
        // filled or hidden.
        campaignVoteLoadmask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showEmpty() {
        campaignVoteLoadmask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void catalogError() {
        // If the catalog request fails, both catalog entries are hidden.
        campaignVoteSpot.setVisibility(View.GONE);
        campaignVoteActivity.setVisibility(View.GONE);
    }

    @Override
    public void showCatalog(final List<VoteCampaignCatalogBean> beanList) {
        // Only indices 0 and 1 have a case, so a list of five entries fills both slots and ignores
        // the rest, while a list of one entry makes only the first slot visible here.
        for (int i = 0; i < beanList.size(); i++) {
            switch (i) {
                case 0:
                    campaignVoteSpot.setVisibility(View.VISIBLE);
                    catalogOne.setText(beanList.get(0).getCatalogname());
                    // The loop index is copied into a final local so that the anonymous listener
                    // can capture it; inside this case it is always 0.
                    final int finalI = i;
                    campaignVoteSpot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the news list route with this catalog's name and id.
                            Router
                                    .build("newslist")
                                    .with("title", beanList.get(finalI).getCatalogname())
                                    .with("id", beanList.get(finalI).getId())
                                    .go(VoteCampaignActivity.this);
                        }
                    });
                    break;
                case 1:
                    campaignVoteActivity.setVisibility(View.VISIBLE);
                    catalogTwo.setText(beanList.get(1).getCatalogname());
                    final int finalI1 = i;
                    campaignVoteActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Router
                                    .build("newslist")
                                    .with("id", beanList.get(finalI1).getId())
                                    .with("title", beanList.get(finalI1).getCatalogname())
                                    .go(VoteCampaignActivity.this);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void showPlayerList(final List<VotePlayerBean> beanList) {
        // Each call builds a new adapter, so the reload after a vote replaces the whole list and
        // rebinds both listeners.
        this.votePlayerBeanList = beanList;
        votePlayerAdapter = new VotePlayerAdapter(this);
        votePlayerAdapter.setList(votePlayerBeanList);
        campaignVoteLv.setAdapter(votePlayerAdapter);
        votePlayerAdapter.setVoteInterFace(new VotePlayerAdapter.VoteInterFace() {
            @Override
            public void voteClick(int position) {
                // The bean is looked up before the login check, so the vote goes to the player at
                // the tapped position even if the list is replaced while the check runs.
                final VotePlayerBean bean = votePlayerBeanList.get(position);
                LoginUtils.checkLogin(VoteCampaignActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // The vote sends the campaign id, the player name and the player id;
                            // the outcome comes back through showVoteInfo.
                            voteCamPaignPresenter.voteForPlayer(newsId, bean.getName(), bean.getId());
                        } else {
                            showToast("尚未登录或登录已失效！",1);
                            openActivity(LoginNormalActivity.class, PendingUtils.PendingType.MOVE);
                        }
                    }

                    @Override
                    public void error(String s) {

                    }
                });
            }
        });
        campaignVoteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bundle = new Bundle();
                VotePlayerBean bean = votePlayerBeanList.get(i);
                bundle.putSerializable("voteplayer", bean);
                // The campaign id is sent to the player detail page as an int parsed from the
                // string extra.
                bundle.putInt("activityId", Integer.parseInt(newsId));
                openActivity(VotePlayerDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
    }

    @Override
    public void playerListError() {
        // If the player list fails to load, the whole players section is hidden.
        campaignVotePlayers.setVisibility(View.GONE);
    }

    @Override
    public void showVoteInfo(VoteInfoBean bean) {
        // Status "1" is the only success case: it anchors the animation on the sign-up button and
        // requests the player list again so the list reflects the vote. Any other status shows the
        // server's message.
        if ("1".equals(bean.getStatus())) {
            floatingText.startFloating(campaignVoteSignup);
            voteCamPaignPresenter.getPlayerListHttpInvoke(newsId);
        } else {
            showToast(bean.getMessage(), 2);
        }
    }

    /**
     * Sets up the sign-up button from mBean and the "isopen" extra. For example, a status of "1"
     * with isopen "1" and signUpStatus "0" gives an enabled button; with signUpStatus "1" or "2"
     * the button is disabled. An isopen value other than "1" hides the button, an empty
     * signUpStatus only logs and leaves the button as laid out, and any status other than "1"
     * disables it.
     */
    private void setSignUpBtn() {
        String status = mBean.getStatus();
        String signUpStatus = mBean.getSignUpStatus();
        if ("1".equals(status)) {
            if (!StringUtils.isEmpty(signUpStatus)) {
                // isOpenSign comes from the intent extra, not from the bean, and is compared
                // without regard to case.
                if ("1".equalsIgnoreCase(isOpenSign)) {
                    if ("0".equals(signUpStatus)) {
                        //未报名
                        campaignVoteSignup.setText("立即报名");
                        campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_on);
                        campaignVoteSignup.setEnabled(true);
                    } else if ("1".equals(signUpStatus)) {
                        //已报名
                        campaignVoteSignup.setText("已报名");
                        campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
                        campaignVoteSignup.setEnabled(false);

                    } else if ("2".equals(signUpStatus)) {
                        //报名已经结束
                        campaignVoteSignup.setText("报名已结束");
                        campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
                        campaignVoteSignup.setEnabled(false);
                    }
                } else {
                    //没有报名入口
                    campaignVoteSignup.setVisibility(View.GONE);
                }
            } else {
                Log.i("SignUpStatus", "SignUpStatus为空");
            }

        } else {
            //活动已结束
            campaignVoteSignup.setText("活动已结束");
            campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
            campaignVoteSignup.setEnabled(false);
        }
        // The listener is attached in every branch above, including the ones that hide or disable
        // the button.
        campaignVoteSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is judged by whether Hawk holds a "login" key; without it, the tap goes to
                // the login screen instead of the sign-up page.
                if (!Hawk.contains("login")) {
                    openActivity(LoginNormalActivity.class, PendingUtils.PendingType.MOVE);
                } else {
                    bundle = new Bundle();
                    // The sign-up page receives the current user name, the campaign id and the
                    // bean's sign-up properties JSON.
                    SignUpDetailBean signUpDetailBean = new SignUpDetailBean(MyConfig.userName, newsId, mBean.getSignUpPropsJson());
                    bundle.putSerializable("signupdetail", signUpDetailBean);
                    openActivity(SignUpDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            }
        });

    }

    public void showSharePop() {
        // mBean is null until the detail has loaded, so tapping share early only shows a toast.
        if (mBean == null) {
            showToast("当前分享异常！", 2);
        } else {
            // The share link is SHARE_URL followed by the activity ID and ".html"; an ID of "42",
            // for example, gives SHARE_URL + "42.html".
            String shareUrl = MyConfig.SHARE_URL + mBean.getActivityID() + ".html";
            ShareUtils.getInstance().doShare(this, shareUrl, mBean.getTitle(), mBean.getHeaderImgUrl(), mBean.getDetailsSum(), new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showToast("分享成功！", 3);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    showToast("分享失败！", 2);
                    // A null throwable message is replaced with placeholder text, because
                    // Android's Log throws when it is given a null message.
                    Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@投票活动分享", "取消了！");
                }
            });
        }
    }

    /**
     * Responds to a "signup" broadcast by putting the button into the same disabled signed-up
     * state that setSignUpBtn uses, without reloading the detail.
     */
    class MyBraodcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("signup".equals(action)) {
                campaignVoteSignup.setText("已报名");
                campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
                campaignVoteSignup.setEnabled(false);
            }
        }
    }

    /**
     * Runs on the main thread. A login and a logout both reload the detail, so the sign-up state
     * follows the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            if (event.isLogin()) {
                voteCamPaignPresenter.getDetailHttpInvoke(newsId);
            } else {
                voteCamPaignPresenter.getDetailHttpInvoke(newsId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate; leaving either one in place would keep this
        // destroyed activity referenced.
        unregisterReceiver(myBraodcastReciver);
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics are paired: page start and resume are recorded here, and the matching
        // page end and pause in onPause.
        MobclickAgent.onPageStart("投票活动");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("投票活动");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the presenter again whenever the activity comes back from being stopped, for
        // example on return from the player detail or sign-up page.
        voteCamPaignPresenter.start();
    }
}
