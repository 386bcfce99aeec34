/*
 * Shows one vote campaign player as a header above a list of that player's articles. The header
 * holds the player's picture, name, vote count and summary, and tapping an article opens its
 * detail screen. onCreate reads the player and the activity id from the intent and hands control
 * to the presenter. The presenter's start calls back into init, which builds the adapter, header
 * and listeners before the article request goes out. The request's outcome arrives through
 * showSuccess, showEmpty or showError. A vote's outcome arrives through showVoteInfo, which
 * updates the vote count kept locally on this page.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail.VotePlayerContentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ufreedom.uikit.FloatingText;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票活动选手详情页面
 */

public class VotePlayerDetailActivity extends BaseActivity implements VotePlayerContract.VotePlayerView{

    /**
     * Created in onCreate with this activity as its view, and both requests and the init call go
     * through it.
     */
    private VotePlayerPresenter votePlayerPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.title)
    TextView voteplayerTitlebar;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.voteplayer_loadmask)
    LoadingLayout voteplayerLoadmask;

    /**
     * Inner adapter for the article rows; it sits inside headerAndFooterWrapper, which is why the
     * click handler subtracts one for the header row.
     */
    private CommonAdapter commonAdapter;
    /**
     * Backing list of commonAdapter, created once in init and refilled in place by showSuccess so
     * the adapter keeps the same reference.
     */
    private List<VotePlayerDetailBean> mList;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private Bundle bundle;

    /**
     * Player passed in under the extra "voteplayer"; its id, name, hit count, summary and logo
     * feed the header and both requests.
     */
    private VotePlayerBean mBean;
    private FloatingText floatingText;
    /**
     * Vote count shown in the header, kept here so a successful vote can add one without another
     * request.
     */
    private int praisenum;
    /**
     * Activity id read from the extra "activityId" and sent as a string when voting.
     */
    private int id;

    /**
     * These header views are looked up by hand in init because they live in the inflated header,
     * not in the layout ButterKnife binds.
     */
    ImageView voteplayerIcon;
    TextView voteplayerName;
    TextView voteplayerPraise;
    TextView voteplayerVote;
    TextView voteplayerIntroductionTitle;
    TextView voteplayerIntroductionSummary;
    LinearLayout voteplayerIntroduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voteplayer_detail);
        // The light status bar flag only exists from API 23, so older devices keep their default
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before the presenter starts, since init runs synchronously from
        // start and writes to the bound title and back button.
        ButterKnife.bind(this);
        // Callers must supply both extras; a missing "activityId" reads as 0 through getInt.
        mBean = (VotePlayerBean) getIntent().getExtras().getSerializable("voteplayer");
        id = getIntent().getExtras().getInt("activityId");
        votePlayerPresenter = new VotePlayerPresenter(this);
        // start runs init before the request below is sent, so mList and the wrapper exist by the
        // time a response reaches showSuccess.
        votePlayerPresenter.start();
        votePlayerPresenter.voteplayerDetailHttpInvoke(mBean.getId());
    }

    @Override
    public void init() {
        mList = new ArrayList<>();
        /**
         * 設置适配器
         */
        commonAdapter = new CommonAdapter<VotePlayerDetailBean>(this, R.layout.item_voteplayer_content, mList) {
            @Override
            protected void convert(ViewHolder holder, VotePlayerDetailBean votePlayerDetailBean, int position) {
                TextView textView = (TextView) holder.getView(R.id.item_voteplayer_content_title);
                textView.setText(votePlayerDetailBean.getTitle());
                ImageView imageView = (ImageView) holder.getView(R.id.item_voteplayer_content_icon);
                Glide.with(VotePlayerDetailActivity.this)
                        .load(votePlayerDetailBean.getLogo())
                        .into(imageView);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        /**
         * 設置头部
         */
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(commonAdapter);
        // Inflated without a parent, then handed to the wrapper, which shows it above the article
        // rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_voteplayer_header, null);
        voteplayerIcon = (ImageView) headView.findViewById(R.id.voteplayer_icon);
        voteplayerName = (TextView) headView.findViewById(R.id.voteplayer_name);
        voteplayerPraise = (TextView) headView.findViewById(R.id.voteplayer_praise);
        voteplayerVote = (TextView) headView.findViewById(R.id.voteplayer_vote);
        voteplayerIntroductionTitle = (TextView) headView.findViewById(R.id.voteplayer_introduction_title);
        voteplayerIntroductionSummary = (TextView) headView.findViewById(R.id.voteplayer_introduction_summary);
        voteplayerIntroduction = (LinearLayout) headView.findViewById(R.id.voteplayer_introduction);
        headerAndFooterWrapper.addHeaderView(headView);

        // The RecyclerView gets the wrapper, not commonAdapter, so data changes are announced on
        // headerAndFooterWrapper.
        recyclerView.setAdapter(headerAndFooterWrapper);

        /**
         * 設置頂部基本信息
         */
        voteplayerTitlebar.setText(mBean.getName());
        voteplayerName.setText(mBean.getName());
        voteplayerPraise.setText(mBean.getHitcount());
        // A missing hit count counts as zero, while a non-numeric one makes Integer.parseInt throw
        // NumberFormatException; for "12" the count starts at 12 and one successful vote shows 13.
        if (StringUtils.isEmpty(mBean.getHitcount())){
            praisenum = 0;
        } else {
            praisenum = Integer.parseInt(mBean.getHitcount());
        }
        String summary = mBean.getSummary();

        if (StringUtils.isEmpty(summary)){
            // With no summary, the whole introduction block is hidden rather than showing an empty
            // title.
            voteplayerIntroduction.setVisibility(View.GONE);
        } else {
            // 前两个占位字设为透明，实现首行缩进
            SpannableStringBuilder span = null;
            span = new SpannableStringBuilder("缩进" + summary);
            // The two prefix characters sit at indices 0 and 1, so the span covers only them and
            // the summary from index 2 keeps its normal colour.
            span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            voteplayerIntroductionSummary.setText(span);
        }

        //设置动画
        floatingText = new FloatingText.FloatingTextBuilder(this)
                .textColor(Color.RED)
                .textSize(60)
                .textContent("+1")
                .build();
        // Built and attached once per init; showVoteInfo reuses it to float a red "+1" from the
        // vote button.
        floatingText.attach2Window();

        String imgUrl;
        // Any logo containing "http" anywhere is used as is; otherwise it is taken as a server
        // path, so "/upload/a.jpg" becomes MyConfig.IP followed by "/upload/a.jpg".
        if (mBean.getLogo().indexOf("http") != -1){
            imgUrl = mBean.getLogo();
        } else {
            imgUrl = MyConfig.IP + mBean.getLogo();
        }
        /**
         * 加载网络图片
         */
        Glide.with(this)
                .load(imgUrl)
                .apply(new RequestOptions()
                                        .error(R.drawable.cover_large_default))
                .into(voteplayerIcon);

        // Voting checks login first: only a logged-in user reaches voteForPlayer, and others are
        // sent to the login screen with a toast.
        voteplayerVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtils.checkLogin(VotePlayerDetailActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            votePlayerPresenter.voteForPlayer(String.valueOf(id), mBean.getName(), mBean.getId());
                        } else {
                            openActivity(LoginNormalActivity.class, PendingUtils.PendingType.MOVE);
                            showToast("登录失效或尚未登录！", 2);
                        }
                    }

                    @Override
                    public void error(String flag) {

                    }
                });
            }
        });

        /**
         * 返回键事件监听
         */
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showError() {
        voteplayerLoadmask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showEmpty() {
        // An empty list still uses the Success status, so the header with the player's details
        // stays visible and only the article rows are absent.
        voteplayerLoadmask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showSuccess(List<VotePlayerDetailBean> beanList) {
        voteplayerLoadmask.setStatus(LoadingLayout.Success);
        // Refilling in place keeps the reference commonAdapter holds, and notifying the wrapper
        // keeps the header at the top.
        mList.clear();
        mList.addAll(beanList);
        headerAndFooterWrapper.notifyDataSetChanged();

        /**
         * 条目点击跳转详情，position 包含头部，需减一
         */
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                bundle = new Bundle();
                // For example, position 1, the first article below the header, opens mList.get(0).
                bundle.putSerializable("playercontent",(Serializable) mList.get(position - 1));
                bundle.putString("playerId", mBean.getId());
                openActivity(VotePlayerContentDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showVoteInfo(VoteInfoBean bean) {
        // Only status "1" counts as a vote; any other status, including the "0" the presenter
        // builds on a network error, shows the server or fallback message as a toast.
        if ("1".equals(bean.getStatus())){
            floatingText.startFloating(voteplayerVote);
            praisenum++;
            voteplayerPraise.setText(""+praisenum);
            // Announces the vote on the bus as a sticky refreshVote event for any subscriber to
            // react to.
            BusFactory.getBus().postSticky(new Event.refreshVote());
        } else {
            showToast(bean.getMessage(), 2);
        }

    }

    /**
     * Toasts msg with the same duration argument 2 used elsewhere on this page.
     */
    public void showMessage(String msg) {
        showToast(msg, 2);
    }
}
