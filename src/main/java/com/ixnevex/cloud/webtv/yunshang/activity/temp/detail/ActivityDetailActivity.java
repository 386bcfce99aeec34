/*
 * Shows one event's detail page: it reads an event id from the launching intent, asks a presenter
 * for the details, and fills the cover, title, time, digest, up to three thumbnails, a two-column
 * player grid with vote buttons, and a comment list. The presenter answers through the view
 * callbacks (onSuccess, voteSuccess, checkSuccess, commentSuccess and their error partners), and
 * those callbacks drive all UI changes. mActDetails is set in onSuccess and read by the vote,
 * sign-up, image, detail and list handlers. EventBus messages from other screens either bump a
 * vote count locally or trigger a silent reload. EventBus and input-listener registration made in
 * onCreate and initView are undone in onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.GridSpacingItemDecoration;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The router opens this screen by the key "activity_detail"; the caller must put an int extra
 * "actId" in the intent.
 */
@Route(value = "activity_detail")
public class ActivityDetailActivity extends BaseActivity implements ActDetailsContract.ActDetailsView, BaseActivity.InputListener {

    @BindView(R.id.act_details_loading)
    LoadingLayout mActDetailsLoading;
    @BindView(R.id.act_details_refresh)
    SmartRefreshLayout mActDetailsRefresh;

    /**
     * Created in onCreate with this view; receives the load, click-count, vote, sign-check and
     * comment requests.
     */
    private ActDetailsPresenter mPresenter;

    /**
     * Replaced on every successful load, including pull-to-refresh and event reloads, so handlers
     * always read the latest response.
     */
    private ActDetailsBean mActDetails;

    /**
     * Id from the intent; used for every reload and for posting comments, while navigation uses
     * the id inside the loaded details.
     */
    private int actId;
    /**
     * Id of the player last voted for, set by the vote button or by an "updateAct" event;
     * voteSuccess uses it to pick the row whose count goes up.
     */
    private Integer mPlayerId;

    private CommonAdapter<PlayerVOBean> mAdapter;
    /**
     * Backing list handed to mAdapter; showData clears and refills this same object so the adapter
     * keeps its reference.
     */
    private List<PlayerVOBean> mPlayers = new ArrayList<>();

    private CommonAdapter<ActCommentBean> mCommentAdapter;
    /**
     * Backing list of mCommentAdapter, refilled in place by showData just like mPlayers.
     */
    private List<ActCommentBean> mCommentData = new ArrayList<>();

    /**
     * Built in initView and shared by the three thumbnail loads in showData.
     */
    private RequestOptions options;
    /**
     * Guard for the sign-up button so a second tap does nothing while a login check is pending;
     * both login callbacks set it back to true.
     */
    private boolean canSignup = true;
    @BindView(R.id.activity_detail_root)
    LinearLayout mRootView;
    @BindView(R.id.act_cover)
    ImageView mActCover;
    @BindView(R.id.act_title)
    TextView mActTitle;
    @BindView(R.id.act_time)
    TextView mActTime;
    @BindView(R.id.act_users)
    TextView mActUserNumber;

    @BindView(R.id.image_one)
    ImageView mImageOne;
    @BindView(R.id.image_two)
    ImageView mImageTwo;
    @BindView(R.id.image_three)
    ImageView mImageThree;
    @BindView(R.id.image_layout)
    LinearLayout mImageLayout;
    @BindView(R.id.act_player)
    RecyclerView mActPlayer;
    @BindView(R.id.act_sign)
    Button mActSign;
    @BindView(R.id.degest_layout)
    RelativeLayout mDegestLaout;
    @BindView(R.id.act_digest)
    TextView mActDigest;
    @BindView(R.id.send_comment_layout)
    RelativeLayout mSendCommentLayout;
    @BindView(R.id.act_players)
    LinearLayout mPlayerView;
    @BindView(R.id.image_two_layout)
    CardView mImageTwoLayout;
    @BindView(R.id.image_one_layout)
    CardView mIimageOneLayout;
    @BindView(R.id.image_three_layout)
    CardView mImageThreeLayout;
    @BindView(R.id.photo_tag)
    TextView mPhotoTag;
    @BindView(R.id.act_comments_list)
    RecyclerView mActCommentsList;
    @BindView(R.id.act_comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.act_comment_edit)
    EditText mActCommentEdit;
    @BindView(R.id.act_comments)
    TextView mActComment;
    @BindView(R.id.segmenting_line)
    View segmenting_line;
    @BindView(R.id.act_album)
    LinearLayout act_album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_detail);
        // Views must be bound before initView runs, since initView configures them and starts the
        // first request.
        ButterKnife.bind(this);
        mPresenter = new ActDetailsPresenter(this);
        // Read before initView, because the first request in initView sends this id.
        actId = getIntent().getExtras().getInt("actId");
        // Subscribes onUserEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {

        // Thumbnails show the default cover while loading and on error, are center-cropped, and
        // are decoded at 300 by 200.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .centerCrop()
                .override(300, 200);

        // The first load switches the loading layout to its Loading state; after an error the same
        // layout's reload button calls getData again.
        getData();
        mActDetailsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });

        // 下拉刷新设置
        mActDetailsRefresh.setEnableLoadmore(false);
        // Blocks touches on the content while a pull-to-refresh is running.
        mActDetailsRefresh.setDisableContentWhenRefresh(true);
        mActDetailsRefresh.setRefreshHeader(new MaterialHeader(this));
        mActDetailsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh skips the Loading state so current content stays visible; onSuccess ends
                // the refresh animation. It passes 0 like getData, whereas the "updateActDetail"
                // event passes 1.
                mPresenter.getData(actId, 0);
            }
        });

        // 键盘监听
        mRootView.addOnLayoutChangeListener(this);
        // Registers this activity for keyboard callbacks; hideKeyboard is called back through it,
        // and onDestroy removes it.
        addInputListener(this);

        // 选手列表设置
        mActPlayer.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 10 units of spacing, edges included, matching the GridLayoutManager
        // span set just above.
        int spanCount = 2;
        int spacing = 10;
        boolean includeEdge = true;
        mActPlayer.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // Lets the grid scroll with the outer page instead of on its own.
        mActPlayer.setNestedScrollingEnabled(false);
        mActPlayer.setAdapter(mAdapter = new CommonAdapter<PlayerVOBean>(this, R.layout.item_act_player, mPlayers){

            @Override
            protected void convert(ViewHolder holder, PlayerVOBean playerVOBean, int position) {
                ImageView image = holder.getView(R.id.player_avatar);
                TextView name = holder.getView(R.id.player_name);
                TextView votes = holder.getView(R.id.player_votes);
                TextView vote = holder.getView(R.id.player_vote);
                // The bean is stored on the view so the click listener reads the player bound at
                // click time, even after the holder is recycled for another row.
                vote.setTag(playerVOBean);
                Glide.with(mContext).load(playerVOBean.getPlayer().getApplyUrl())
                        .apply(new RequestOptions().transform(new GlideRoundTransform(2)).error(R.drawable.cover_normal_default)).into(image);
                name.setText(playerVOBean.getPlayer().getNickName());
                // Appending "" turns the count into text; passing an int to setText would be read
                // as a resource id.
                votes.setText(playerVOBean.getVoteNumber() + "");
                vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerVOBean player = (PlayerVOBean) v.getTag();
                        // Votes are refused while the status equals SING_UP_OFF or SING_UP_END;
                        // any other status sends the vote for the current user.
                        int vote = mActDetails.getActivity().getVoteStatus();
                        if (vote == ActivityConstant.SING_UP_OFF) {
                            showToast("投票未开始", 2);
                        } else if (mActDetails.getActivity().getVoteStatus() == ActivityConstant.SING_UP_END) {
                            showToast("投票已结束", 2);
                        } else {
                            showLoading("加载中...");
                            mPresenter.vote(mActDetails.getActivity().getActivity().getId(), MyConfig.userName, player.getPlayer().getId());
                            // Remembered so voteSuccess can find this player's row and add one to
                            // its count.
                            mPlayerId = player.getPlayer().getId();
                        }
                    }
                });
            }
        });
        // Tapping a player card opens PlayerDetailActivity with the avatar as a shared-element
        // transition named "applyImg".
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ImageView image = view.findViewById(R.id.player_avatar);
                PlayerVOBean player = mPlayers.get(position);
                int playerId = player.getPlayer().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("playerId", playerId);
                bundle.putInt("actId", actId);
                // Appending "" makes a null URL arrive as the text "null" rather than as a missing
                // string.
                bundle.putString("applyImage", player.getPlayer().getApplyUrl() + "");
                Intent intent = new Intent(ActivityDetailActivity.this, PlayerDetailActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ActivityDetailActivity.this, image, "applyImg");
                intent.putExtras(bundle);
                startActivity(intent, options.toBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // Draws a divider of height 1 in the black_40per2 color between comment rows.
        mActCommentsList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.black_40per2)));

        mActCommentsList.setLayoutManager(new LinearLayoutManager(this));
        mActCommentsList.setNestedScrollingEnabled(false);
        // Comment rows show a circular avatar, falling back to the default head image on error,
        // plus nickname, text and time.
        mActCommentsList.setAdapter(mCommentAdapter = new CommonAdapter<ActCommentBean>(this, R.layout.item_act_comment, mCommentData) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean actCommentBean, int position) {
                ImageView avatar = holder.getView(R.id.comment_avatar);
                TextView name = holder.getView(R.id.comment_user);
                TextView content = holder.getView(R.id.comment_content);
                TextView time = holder.getView(R.id.comment_time);
                Glide.with(mContext).load(actCommentBean.getCommenterAvatar()).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(mContext)).error(R.drawable.comment_head_default)).into(avatar);
                name.setText(actCommentBean.getCommenterNickName());
                content.setText(actCommentBean.getContent());
                time.setText(actCommentBean.getCommentTime());
            }
        });

    }

    /**
     * Shows the loading state and then requests the details; used for the first load and for
     * reloads after an error.
     */
    public void getData() {
        mActDetailsLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getData(actId, 0);
    }

    @Override
    public void onError(int errorCode, String error) {
        // Passes the message to the base class, which shows it in the loading layout whose reload
        // button calls getData.
        errorLoad(error, mActDetailsLoading);
    }

    @Override
    public void onSuccess(ActDetailsBean data) {
        // Logs the raw detail HTML at error level on every successful load.
        Log.e("onSuccess", String.valueOf(data.getActivity().getActivity().getDetail()));
        mActDetails = data;
        mActDetailsRefresh.finishRefresh();
        mActDetailsLoading.setStatus(LoadingLayout.Success);
        // Reports a view of the event by its server id after each successful load, refreshes and
        // event reloads included.
        mPresenter.clickAct(data.getActivity().getActivity().getId());
        showData();
    }

    @Override
    public void onVoteError(String error) {
        showToast(error, 2);
        dismissLoading();
    }

    /**
     * Delivered on the main thread because both branches touch views. Messages other than the two
     * handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PlayerMessageEvent event) {
        if ("updateAct".equals(event.getMessage())) {
            // Another screen has voted: take its player id and bump the count locally without a
            // toast.
            mPlayerId = event.getPlayerId();
            voteSuccess(false);
        } else if ("updateActDetail".equals(event.getMessage())) {
            // Reloads with 1 as the second argument and without the Loading state, so the page
            // updates in place.
            mPresenter.getData(actId, 1);
        }
    }

    @Override
    public void voteSuccess(boolean showMessage) {
        dismissLoading();
        // Adds one to every player whose id equals mPlayerId; for example, counts 5 and 8 with the
        // second id matching become 5 and 9. If mPlayerId is null, equals matches no row.
        for (int i = 0; i < mPlayers.size(); i++) {
            PlayerVOBean player = mPlayers.get(i);
            if (player.getPlayer().getId().equals(mPlayerId)) {
                player.setVoteNumber(player.getVoteNumber() + 1);
            }
        }
        // A full refresh of the grid, since the changed position is not tracked.
        mAdapter.notifyDataSetChanged();
        if (showMessage) {
            showToast("投票成功", 2);
        }
    }

    @Override
    public void checkError(String error) {
        showToast(error, 2);
        dismissLoading();
    }

    @Override
    public void checkSuccess() {
        // The sign-up check passed, so the sign-up screen opens right after the loading dialog
        // closes.
        dismissLoading();
        toSignAct();
    }

    @Override
    public void commentError(String error) {
        dismissLoading();
        showToast(error, 2);
    }

    @Override
    public void commentSuccess() {
        dismissLoading();
        showToast("评论成功", 2);
        // Hides the keyboard and the input bar and clears the text so the next comment starts
        // empty; the comment list is not reloaded here.
        hideInput();
        mSendCommentLayout.setVisibility(View.GONE);
        mActCommentEdit.setText("");
    }

    private void showData() {
        ActivityBean actTemp = mActDetails.getActivity().getActivity();
        // The album entry and its divider are shown when isAlbum is 1; this method never hides
        // them.
        if (actTemp.getIsAlbum() == 1) {
            //开启相册展示功能
            act_album.setVisibility(View.VISIBLE);
            segmenting_line.setVisibility(View.VISIBLE);
        }
        mActComment.setText(mActDetails.getCommentCount() + "");
        Glide.with(this).load(actTemp.getPosterUrl()).into(mActCover);
        mActTitle.setText(actTemp.getActName());
        Long numbers = actTemp.getPageViews();
        // A null page-view count shows as "0"; for example, 42 shows as "42人参与".
        mActUserNumber.setText((numbers == null ? "0" : numbers ) + "人参与");
        mActTime.setText(actTemp.getStartTime() + " 至 " + actTemp.getEndTime());

        // An empty digest hides the whole digest block instead of showing an empty label.
        if(!StringUtils.isEmpty(actTemp.getDigest())){
            mActDigest.setText(actTemp.getDigest());
        }else{
            mDegestLaout.setVisibility(View.GONE);
        }
        List<ActivityImageBean> actImages = mActDetails.getImages();
        // One image shows only the first card; two images show the first two; three show all
        // three; more than three show three cards and a total tag, so five images give three
        // thumbnails and "共5张".
        if (actImages != null) {
            if (actImages.size() > 0) {
                mImageLayout.setVisibility(View.VISIBLE);

                int imageSize = actImages.size();
                switch (imageSize) {
                    case 1:
                        mImageTwoLayout.setVisibility(View.INVISIBLE);
                        mImageThreeLayout.setVisibility(View.INVISIBLE);
                        intoImage(mImageOne, actImages.get(0).getUrl(), options);
                        break;
                    case 2:
                        mImageTwoLayout.setVisibility(View.VISIBLE);
                        mImageThreeLayout.setVisibility(View.INVISIBLE);
                        intoImage(mImageOne, actImages.get(0).getUrl(), options);
                        intoImage(mImageTwo, actImages.get(1).getUrl(), options);
                        break;
                    case 3:
                        mImageTwoLayout.setVisibility(View.VISIBLE);
                        mImageThreeLayout.setVisibility(View.VISIBLE);
                        intoImage(mImageOne, actImages.get(0).getUrl(), options);
                        intoImage(mImageTwo, actImages.get(1).getUrl(), options);
                        intoImage(mImageThree, actImages.get(2).getUrl(), options);
                        break;
                    default:
                        mImageTwoLayout.setVisibility(View.VISIBLE);
                        mImageThreeLayout.setVisibility(View.VISIBLE);
                        mIimageOneLayout.setVisibility(View.VISIBLE);
                        intoImage(mImageOne, actImages.get(0).getUrl(), options);
                        intoImage(mImageTwo, actImages.get(1).getUrl(), options);
                        intoImage(mImageThree, actImages.get(2).getUrl(), options);
                        mPhotoTag.setText("共" + actImages.size() + "张");
                        break;
                }
            }
        }

        Integer isPlay = actTemp.getIsApply();
        // The sign-up button appears only when applying is enabled (isApply equals 1) and the
        // apply status equals SING_UP_ON; this method never hides it.
        if (isPlay == 1 && mActDetails.getActivity().getApplyStatus() == ActivityConstant.SING_UP_ON) {
            mActSign.setVisibility(View.VISIBLE);
        }

        // The player header and grid are hidden when the list is null or empty and shown
        // otherwise.
        if (mActDetails.getPlayers() == null || mActDetails.getPlayers().size() == 0) {
            mPlayerView.setVisibility(View.GONE);
            mActPlayer.setVisibility(View.GONE);
        } else {
            mPlayerView.setVisibility(View.VISIBLE);
            mActPlayer.setVisibility(View.VISIBLE);
        }
        // Cleared before refilling so a refresh replaces the rows rather than appending
        // duplicates.
        mPlayers.clear();
        if (mActDetails.getPlayers() != null) {
            mPlayers.addAll(mActDetails.getPlayers());
        }
        mAdapter.notifyDataSetChanged();

        // The comment section follows the same rule as the players: hidden for a null or empty
        // list.
        if (mActDetails.getComment() == null || mActDetails.getComment().size() == 0) {
            mCommentLayout.setVisibility(View.GONE);
        } else {
            mCommentLayout.setVisibility(View.VISIBLE);
        }
        mCommentData.clear();
        if (mActDetails.getComment() != null) {
            mCommentData.addAll(mActDetails.getComment());
        }
        mCommentAdapter.notifyDataSetChanged();
    }


    /**
     * One ButterKnife handler for ten views, dispatched by view id.
     */
    @OnClick({R.id.send_comment, R.id.act_details, R.id.act_album, R.id.image_one_layout, R.id.image_two_layout, R.id.image_three_layout, R.id.act_sign, R.id.act_players, R.id.act_show_input_layout, R.id.act_comments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_comment:
                sendComment();
                break;
            case R.id.act_details:
                toActDetails();
                break;
            case R.id.act_album:
                toImageAlbum();
                break;
            case R.id.image_one_layout:
                toImages(view, 0);
                break;
            case R.id.image_two_layout:
                toImages(view, 1);
                break;
            case R.id.image_three_layout:
                toImages(view, 2);
                break;
            case R.id.act_sign:
                // The loading dialog appears on every tap, but the login check starts only while
                // canSignup is true.
                showSimpleLoading();
                if (canSignup) {
                    canSignup = false;
                    // Logged in: ask the presenter to check sign-up eligibility, which leads to
                    // checkSuccess or checkError. Not logged in: close the dialog, show a toast
                    // and open the login route. On error only the dialog is closed.
                    LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                mPresenter.checkSign(mActDetails.getActivity().getActivity().getId());
                            } else {
                                dismissLoading();
                                Toasty.normal(ActivityDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.router("login_normal", ActivityDetailActivity.this);
                            }
                            canSignup = true;
                        }

                        @Override
                        public void error(String message) {
                            dismissLoading();
                            canSignup = true;
                        }
                    });
                }
                break;
            case R.id.act_players:
                toPlayerList();
                break;
            case R.id.act_show_input_layout:
                // The input bar is shown and the field focused before showSoftInput, because the
                // keyboard attaches to the focused view.
                mSendCommentLayout.setVisibility(View.VISIBLE);
                mActCommentEdit.setFocusable(true);
                mActCommentEdit.setFocusableInTouchMode(true);
                mActCommentEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mActCommentEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.act_comments:
                toCommentList();
                break;
        }
    }


    /**
     * Builds the URL list from every image, not only the three thumbnails, and opens the browser
     * at the tapped card's index, so the viewer can page past the third image.
     */
    public void toImages(View v, int page) {
        List<ActivityImageBean> actImages = mActDetails.getImages();
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < actImages.size(); i++) {
            result.add(actImages.get(i).getUrl());
        }
        MNImageBrowser.showImageBrowser(this, v, page, result);
    }

    private void toImageAlbum() {
        Bundle bundle = new Bundle();
        // The cast needs getImages to return an ArrayList of Parcelable items for the album screen
        // to receive them.
        bundle.putParcelableArrayList("images", (ArrayList) mActDetails.getImages());
        Router.build("activity_album").with(bundle).go(this);
    }

    private void toActDetails() {
        // Shows the event's HTML detail in a WebView inside a bottom sheet, with JavaScript and
        // DOM storage on and zoom off.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.item_act_bottom_sheet, null);
        WebView webView = view.findViewById(R.id.test_webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setDefaultTextEncodingName("utf-8");
        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);

        //是否阻塞加载网络图片 协议http or https
        settings.setBlockNetworkImage(false);
        //不使用 WideViewport 方式
        settings.setUseWideViewPort(false);
        //单列布局，内容适应屏幕宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);//是否支持缩放
        settings.setBuiltInZoomControls(false);

        // Image styles are rewritten before loading so pictures fit the sheet width.
        String htmlString = analysisContent(mActDetails.getActivity().getActivity().getDetail());// 加载消息内容
        // There is no base URL, so relative links in the detail do not resolve against any host.
        webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        dialog.setContentView(view);
        // The behavior comes from the view's parent, which exists only after setContentView, so
        // this order is required.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is 90 percent of screenHeight; for a 1920 screen that is 1728.
        mBehavior.setPeekHeight((int) (0.9 * screenHeight));
        dialog.show();
    }

    /**
     * Parses the HTML with jsoup and sets a style on every img that caps its width at its
     * container, replacing any style already on the tag. The returned string is the whole parsed
     * document, html and body wrappers included.
     */
    private String analysisContent(String htmlString) {
        Document doc = Jsoup.parse(htmlString);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        return doc.toString();
    }

    private void toPlayerList() {
        Bundle bundle = new Bundle();
        // Uses the server id from the loaded details rather than actId; the comment list and
        // sign-up screens do the same.
        bundle.putInt("actId", mActDetails.getActivity().getActivity().getId());
        Router.build("player_list").with(bundle).go(this);
    }

    private void toCommentList() {
        Bundle bundle = new Bundle();
        bundle.putInt("actId", mActDetails.getActivity().getActivity().getId());
        Router.build("act_comment_list").with(bundle).go(this);
    }

    private void toSignAct() {
        Bundle bundle = new Bundle();
        bundle.putInt("actId", mActDetails.getActivity().getActivity().getId());
        // The album flag travels with the id so the sign-up screen receives the same isAlbum value
        // that showData reads.
        bundle.putInt("IsAlbum", mActDetails.getActivity().getActivity().getIsAlbum());
        // Opens the sign-up screen with the open_up and close_down animations.
        Router.build("sign_up_act").with(bundle).anim(R.anim.open_up, R.anim.close_down).go(this);
    }

    private void sendComment() {
        String conent = mActCommentEdit.getText().toString();
        // Empty input is ignored; otherwise a loading dialog shows until commentSuccess or
        // commentError closes it.
        if (!StringUtils.isEmpty(conent)) {
            showSimpleLoading();
            mPresenter.addCommente(conent, actId);
        }
    }


    @Override
    public void showkeyboard() { }

    @Override
    public void hideKeyboard() {
        mSendCommentLayout.setVisibility(View.GONE);
        mActCommentEdit.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initView and onCreate so this destroyed activity no
        // longer gets keyboard or EventBus callbacks.
        removeInputListener(this);
        EventBus.getDefault().unregister(this);
    }
}
