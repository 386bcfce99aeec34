/*
 * Drives one interactive live-streaming room: it loads the room by the "roomId" intent extra,
 * starts its stream in an HVideoPlayer and polls the server for new comments and rewards. Each
 * poll is rescheduled 3 seconds after the last one answers or fails. The cursor for the next poll
 * is the "begin_time" of the last good reply. New items are appended to the comment list,
 * prepended to the reward list, or shown as danmaku while the player is full screen. Sending a
 * comment and paying a reward both pass a login check, and a boolean flag blocks repeat taps until
 * the request finishes. Activity lifecycle callbacks pause and release the players and report page
 * start and end to analytics.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CommentAndOrdersBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OrdersBean;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment.CommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment.RewardFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player.HVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PayResult;
import com.ixnevex.cloud.webtv.yunshang.utils.PayUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.VerticalImageSpan;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.OnRcvScrollListener;
import com.ixnevex.cloud.webtv.yunshang.view.RewardDialog;
import com.ixnevex.cloud.webtv.yunshang.view.ToastReward;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */
@Route(value = "room_act")
public class RoomActivity extends BaseActivity implements BaseActivity.InputListener {

    /**
     * The only view injected by ButterKnife; onCreate calls ButterKnife.bind before initView,
     * which depends on this field being set when it attaches the click listener.
     */
    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Read from the "roomId" intent extra, with 0 if the extra is absent. Every room, comment,
     * click and order request sends it as a string parameter.
     */
    private int mRoomId;
    private HVideoPlayer mVideoPlayerStandard;
    private EditText mMsgEditText;
    private ImageView mRewardbtn;
    private TextView mDetailbtn;
    private DrawerLayout mDrawLayout;
    private RecyclerView mCommentRecycler;
    private TextView mNotfiTextView;
    /**
     * Backed directly by mComments, so items added to that list appear only after one of the
     * adapter's notify calls.
     */
    private CommonAdapter<LiveCommentBean> mRecyclerAdapter;
    private RecyclerView mRewardRecycler;
    /**
     * Backed by mRewards, which updateRewardData fills newest-first.
     */
    private CommonAdapter<OrdersBean> mRewardRecyclerAdapter;
    private LinearLayout mShowLayout;
    private LinearLayout mEditeLayout;
    private TextView mShowEdite;
    private TextView mTitle;
    private List<Fragment> mFragmentList=new ArrayList<>();
    private LoadingLayout loadmask;
    private RelativeLayout mTitleBar;
    private TextView mRedwardTitle;
    /**
     * Null until doGetRoom gets a code-200 reply, and set back to null by a failed parse. The
     * share button checks for null and shows a "no share data" toast instead.
     */
    private RoomBean mRoomBean;
    private ImageView coverLayout;
    /**
     * Full cover URL handed to the share call. It is rebuilt on each share tap from the room's
     * cover path.
     */
    String imgUrl;
    private TextView sendBtn;
    /**
     * Guards the send button against repeat taps. It is cleared on tap and set again on every exit
     * path: not logged in, login error, empty text, missing nickname, and both the error and the
     * response of the comment request.
     */
    private boolean sendEnable=true;
    /**
     * Same guard for the reward button, but it is reset as soon as the login check answers, so
     * only the login check is guarded, not the pay dialog or order request.
     */
    private boolean rewardEnalbe=true;
     /**
      * Receives the payment result: postAliOrder passes this handler to PayUtil.AliPay, and a
      * message with what 1 is read as a string map wrapped in PayResult.
      */
     @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RoomActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than "9000" counts as failure, and the raw status is
                        // appended so the user can see which one came back.
                        Toast.makeText(RoomActivity.this,"支付失败"+resultStatus,Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    String[] nums = {"2", "5", "10", "20", "50", "100"};
    int index = 0;
    /**
     * Reward history for the drawer list, ordered newest first because updateRewardData inserts
     * each batch at index 0.
     */
    private List<OrdersBean> mRewards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        // From API 23 the status bar is painted white and switched to dark icons so they stay
        // visible on the white background; older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window winows = getWindow();
            winows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            winows.setStatusBarColor(0xffffffff);
            winows.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mRoomId=getIntent().getIntExtra("roomId",0);
        // All views, listeners and adapters must exist before initView's last steps start the room
        // and comment requests, whose callbacks write into them.
        initView();
    }

    private void initView() {

        mVideoPlayerStandard = (HVideoPlayer) findViewById(R.id.custom_videoplayer_standard);
        mMsgEditText = (EditText) findViewById(R.id.message);
        mRewardbtn = (ImageView) findViewById(R.id.top_reward_menu);
        mDetailbtn = (TextView) findViewById(R.id.top_detail_menu);
        mDrawLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTitle = (TextView) findViewById(R.id.title);
        loadmask = (LoadingLayout) findViewById(R.id.history_mask);
        coverLayout = (ImageView) findViewById(R.id.cover_layout);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShowEdite = (TextView) findViewById(R.id.message2);
        mShowLayout = (LinearLayout) findViewById(R.id.show_msg_layout);
        mEditeLayout = (LinearLayout) findViewById(R.id.send_msg_layout);
        // The reward menu only opens the right-hand drawer; it starts no payment itself.
        mRewardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mDrawLayout.openDrawer(Gravity.RIGHT);
            }
        });
        // The collapsed message bar is a plain TextView; tapping it swaps in the real EditText
        // layout, focuses it and asks the input method to show the keyboard.
        mShowEdite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowLayout.setVisibility(View.GONE);
                mEditeLayout.setVisibility(View.VISIBLE);
                mMsgEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMsgEditText, 0);
            }
        });
        ((ImageView) findViewById(R.id.share_imgbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onRequestPermissionsResult treats as its own, so no
                // denial toast appears there for it.
                MPermissionUtils.requestPermissionsResult(RoomActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mRoomBean!=null) {
                            // A cover that already contains "http" is used as is; otherwise it is
                            // treated as a path on the app server. For example "/img/a.jpg"
                            // becomes MyConfig.IP + "/img/a.jpg".
                            if (StringUtils.isNotEmpty(mRoomBean.getRoomCover())&&mRoomBean.getRoomCover().indexOf("http")!=-1){
                                imgUrl = mRoomBean.getRoomCover();
                            }else{
                                imgUrl = MyConfig.IP+mRoomBean.getRoomCover();
                            }
                            // Shares the room id as a string with type 7, an empty third argument,
                            // the current title text and the resolved cover URL.
                            ShareUtils.getInstance().goShare(mRoomBean.getRoomId()+"",7,"",mTitle.getText().toString(), imgUrl,RoomActivity.this);
                        } else {
                            Toasty.normal(RoomActivity.this, "暂无分享数据！").show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(RoomActivity.this);
                    }
                });
            }
        });
        ((ImageView) findViewById(R.id.full_imgbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoPlayerStandard.fullscreen();
            }
        });
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addOnLayoutChangeListener(this);
        addInputListener(this);
        sendBtn = (TextView)findViewById(R.id.sendMsg);
        ImageView rewardBtn = (ImageView)findViewById(R.id.reward_imgbtn);
        mFragmentList.add(CommentFragment.newInstance(mRoomId));
        mFragmentList.add(RewardFragment.newInstance());
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the asynchronous login check, so taps that arrive
                // while it is pending are ignored.
                if (sendEnable) {
                    sendEnable = false;
                    LoginUtils.checkLogin(RoomActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String msgContent = mMsgEditText.getText().toString();
                                // sendMessage owns resetting sendEnable from here on, on every one
                                // of its branches.
                                sendMessage(msgContent);
                            } else {
                                showToast("尚未登录或登录已失效！", 1);
                                Router.build("login_normal").go(RoomActivity.this);
                                // Resetting here lets the user try again after returning from the
                                // login screen.
                                sendEnable = true;
                            }
                        }

                        @Override
                        public void error(String message) {
                            sendEnable = true;
                        }
                    });
                }
            }
        });

        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardEnalbe) {
                    rewardEnalbe = false;
                    LoginUtils.checkLogin(RoomActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin){
                                // The pay dialog opens only for a logged-in user; otherwise the
                                // user is sent to the login route.
                                showPayDiaLog();
                            }else{
                                showToast("尚未登录或登录已失效！", 1);
                                Router.build("login_normal").go(RoomActivity.this);
                            }
                            rewardEnalbe = true;
                        }

                        @Override
                        public void error(String message) {
                            rewardEnalbe = true;
                        }
                    });
                }
            }
        });
        // Messages typed inside the player go through the same sendMessage path as the bottom bar.
        // This path does not clear sendEnable first.
        mVideoPlayerStandard.setOnSendMsgListener(new HVideoPlayer.OnSendMsgListener() {
            @Override
            public void sendMsg(String msg) {
                sendMessage(msg);
            }
        });
        // The player's own reward button reuses the same dialog and order flow, without the login
        // check the bottom reward button does.
        mVideoPlayerStandard.setOnPayListener(new HVideoPlayer.OnPayListener() {
            @Override
            public void showPay() {
                showPayDiaLog();
            }
        });

        mVideoPlayerStandard.setOnOnShareListener(new HVideoPlayer.OnShareListener() {
            @Override
            public void doShare() {
                // Shares the room's share URL, name and raw cover value. Only a reported success
                // or error produces a toast; start and cancel are ignored.
                ShareUtils.getInstance().doShare(RoomActivity.this, mRoomBean.getRoomShareUrl(), mRoomBean.getRoomName(), mRoomBean.getRoomCover(), "", new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功", 3);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast("分享失败", 1);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });

            }
        });
        mVideoPlayerStandard.setOnFullScreenListener(new HVideoPlayer.OnFullScreenListener() {
            @Override
            public void onFullScreen(HVideoPlayer v) {
                // Remembers the full-screen player so the comment poll can push danmaku into it. A
                // static user-action hook is then installed that forgets the player again.
                mFullScreenPlayer = v;
                HVideoPlayer.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        // Only event type 1 or 8 hides the danmaku and drops the reference; after
                        // that the poll goes back to filling the normal lists and showing reward
                        // toasts.
                        if (type == 1 && mFullScreenPlayer != null) {
                            mFullScreenPlayer.hideDanmu();
                            mFullScreenPlayer = null;
                        } else if (type == 8 && mFullScreenPlayer != null) {
                            mFullScreenPlayer.hideDanmu();
                            mFullScreenPlayer = null;
                        }
                    }
                });
            }
        });

        mMsgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled and coloured with the base colour only while the box
                // holds text. Clearing the box, as after a successful send, greys it out again.
                if (StringUtils.isNotEmpty(s.toString())){
                    sendBtn.setEnabled(true);
                    sendBtn.setTextColor(getResources().getColor(R.color.global_base));
                }else{
                    sendBtn.setEnabled(false);
                    sendBtn.setTextColor(getResources().getColor(R.color.global_title));
                }
            }
        });
        // The adapters must be built before doGetRoom, because the room reply starts the comment
        // poll, which writes into both lists.
        initCommentView();
        initRewardView();
        doGetRoom();
        clickRoom();
    }
    private void clickRoom(){
        // Reports a room visit. Both callbacks are empty, so success or failure has no effect on
        // the screen.
        OkHttpUtils.get()
                .addParams("roomId", mRoomId + "")
                .url("http://conf.interactive.example/Live_Interactive/room/click")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    private void initRewardView(){
        mRewardRecycler = (RecyclerView) findViewById(R.id.reward_recycler);
        // Builds each reward row from an order: the user name, the order time reduced to hours and
        // minutes, and the amount in a colour that depends on its size.
        mRewardRecyclerAdapter = new CommonAdapter<OrdersBean>(this, R.layout.item_reward_list,mRewards) {
            @Override
            protected void convert(ViewHolder holder, OrdersBean ordersBean, int position) {
                holder.setText(R.id.user_name,ordersBean.getUser_name());
                // Float.parseFloat throws on a missing or non-numeric amount, so every order must
                // carry a numeric total_amount.
                float num = Float.parseFloat(ordersBean.getTotal_amount());
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat df2 = new SimpleDateFormat("HH:mm");
                try {
                    // Reparses the server time with pattern yyyy-MM-dd HH:mm:ss and prints only
                    // HH:mm; for example a time ending in 14:05:33 shows as 14:05. A value that
                    // does not match is shown as "--".
                    String dte = df2.format(df.parse(ordersBean.getCreate_time()));
                    holder.setText(R.id.reward_time, dte);
                } catch (ParseException e) {
                    holder.setText(R.id.reward_time, "--");
                }
                SpannableStringBuilder builder2;
                String t = "给主播发了 ";
                // The amount is concatenated as a float, so an order of "5" is shown as "￥5.0".
                String total = "￥" + num;
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(t);
                strBuilder.append(total);
                // Three colour bands: 2 and 5 get one colour, 10 and 20 another, and every other
                // value, including 50 and 100, falls into the last.
                if (num == 2 || num == 5) {
                    builder2 = new SpannableStringBuilder(strBuilder);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#f78282"));
                    // The span starts right after the fixed prefix, so only the "￥" amount part is
                    // coloured and the prefix keeps the default text colour.
                    builder2.setSpan(redSpan, t.length(), strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (num == 10 || num == 20) {
                    builder2 = new SpannableStringBuilder(strBuilder);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff0c0c"));
                    builder2.setSpan(redSpan, t.length(), strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder2 = new SpannableStringBuilder(strBuilder);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ebcd00"));
                    builder2.setSpan(redSpan, t.length(), strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                TextView reward = (TextView) holder.getView(R.id.reward_text);
                reward.setText(builder2);

            }
        };
        mRewardRecycler.setAdapter(mRewardRecyclerAdapter);
        mRewardRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRewardRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void initCommentView(){
        mCommentRecycler = (RecyclerView) findViewById(R.id.comment_recycler);
        mNotfiTextView = (TextView) findViewById(R.id.notifi_textView);
        // Tracks whether the comment list sits at its bottom, which decides in updateData whether
        // new comments auto-scroll or only raise the unread count.
        mCommentRecycler.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Reaching the bottom counts as having read everything: the unread counter is
                // zeroed and the indicator hidden.
                isBottom=true;
                mNotfiTextView.setVisibility(View.INVISIBLE);
                mNotfilNUm=0;
            }
            @Override
            public void onScroll() {
                super.onScroll();
                isBottom=false;
                mNotfiTextView.setVisibility(View.VISIBLE);
                mNotfiTextView.setText(mNotfilNUm==0?"底部":mNotfilNUm+"条消息");
            }

        });
        // Tapping the indicator refreshes the whole list and scrolls to the last comment; the
        // scroll listener's onBottom then clears the counter.
        mNotfiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerAdapter.notifyDataSetChanged();
                mCommentRecycler.smoothScrollToPosition(mComments.size()-1);
                mCommentRecycler.invalidate();
            }
        });
        // Renders two kinds of rows from the same list: ordinary comments with getReaw() 0, and
        // reward rows with getReaw() 1. The poll builds the reward rows, putting the amount into
        // the content field.
        mRecyclerAdapter = new CommonAdapter<LiveCommentBean>(this, R.layout.item_comment_list,mComments) {
            @Override
            protected void convert(ViewHolder holder, LiveCommentBean liveCommentBean, int position) {
                TextView te = holder.getView(R.id.user_name);
                TextView content = holder.getView(R.id.content);
                LinearLayout commentBg = holder.getView(R.id.comment_bg);
                // Row views are recycled, so every field a branch may change is reset or set again
                // on each bind; black text is restored here because reward rows turn it white.
                content.setTextColor(Color.BLACK);
                // Clearing the row background undoes the coloured background a recycled reward row
                // may have left behind.
                if (liveCommentBean.getReaw()==0) {
                    commentBg.setBackground(null);
                    // Anchor comments get a leading icon, their own background, a blue name and
                    // red message text.
                    if (liveCommentBean.isAnchor()){
                        Drawable drawable = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_live_talk);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        content.setCompoundDrawablePadding(5);
                        content.setCompoundDrawables(drawable,null,null,null);
                        content.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_author_bg));
                        // The shown name goes through StringUtils.encodePhoneNum, and the same
                        // transformed name is measured below, so the span boundaries match the
                        // text actually built.
                        String contentStr = StringUtils.encodePhoneNum(liveCommentBean.getUser_name())+" "+liveCommentBean.getContent().trim();
                        SpannableStringBuilder builder = new SpannableStringBuilder(contentStr);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#2496cc"));
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F44336"));
                        // The name span covers [0, name length) and the message span covers the
                        // rest, including the separating space.
                        builder.setSpan(blueSpan, 0, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(redSpan, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()).length(), contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setText(builder);
                    }else {
                        content.setBackground(null);
                        content.setCompoundDrawables(null,null,null,null);
                        // Ordinary viewers get no icon or background, and only their name is
                        // coloured blue.
                        SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.encodePhoneNum(liveCommentBean.getUser_name())+" "+liveCommentBean.getContent().trim());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#2496cc"));
                        builder.setSpan(redSpan, 0, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setText(builder);
                    }
                }else{
                    // For reward rows the content holds the amount. Double.parseDouble throws on
                    // non-numeric text, so only rows built from order totals can take this branch.
                    double num = Double.parseDouble(liveCommentBean.getContent());
                    // The name is followed by two spaces, and str1 starts with another space,
                    // which the icon span later covers.
                    String Uname = StringUtils.encodePhoneNum(liveCommentBean.getUser_name())+"  ";
                    te.setTextColor(Color.WHITE);
                    StringBuilder contentStr = new StringBuilder();
                    content.setTextColor(Color.WHITE);
                    String str1 = " 给主播发了";
                    String str2 = "" + liveCommentBean.getContent();
                    content.setBackground(null);
                    contentStr.append(Uname);
                    contentStr.append(str1);
                    contentStr.append(str2);
                    // The amount picks one of three background and icon sets; within each set the
                    // two listed amounts choose different string resources.
                    if (num == 5 || num == 2) {
                        commentBg.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_dashang_bg_2));
                        Drawable drawable = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_dashang_2_5);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        SpannableStringBuilder builder ;
                        if (num == 2) {
                            contentStr.append(getString(R.string.dashang2));
                            builder = new SpannableStringBuilder(contentStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fff726"));
                            // Offsets example: for a shown name "abc", Uname is "abc  " (length 5)
                            // and str1 has length 6, so the amount colour spans from 11 to 11 plus
                            // the amount's length. The appended resource text after it stays
                            // uncoloured.
                            builder.setSpan(redSpan, Uname.length() + str1.length(), Uname.length() + str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            // The image span covers the single character at Uname.length(), which
                            // is the leading space of str1, so the icon is drawn in place of that
                            // space.
                            builder.setSpan(span,Uname.length(),Uname.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        }else{
                            contentStr.append(getString(R.string.dashang5));
                            builder = new SpannableStringBuilder(contentStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fff726"));
                            builder.setSpan(redSpan, Uname.length() + str1.length(), Uname.length() + str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            builder.setSpan(span,Uname.length(),Uname.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        content.setText(builder);
                    } else if (num == 10 || num == 20) {
                        commentBg.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_dashang_bg_10));
                        Drawable drawable = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_dashang_10_20);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        content.setCompoundDrawablePadding(5);
                        SpannableStringBuilder builder ;
                        if (num == 10) {
                            contentStr.append(getString(R.string.dashang10));
                            builder = new SpannableStringBuilder(contentStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ea4d08"));
                            builder.setSpan(redSpan, Uname.length() + str1.length(), Uname.length() + str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            builder.setSpan(span,Uname.length(),Uname.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            contentStr.append(getString(R.string.dashang20));
                            builder = new SpannableStringBuilder(contentStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ea4d08"));
                            builder.setSpan(redSpan, Uname.length() + str1.length(), Uname.length() + str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            builder.setSpan(span,Uname.length(),Uname.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        content.setText(builder);
                    } else {
                        commentBg.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_dashang_bg_50));
                        Drawable drawable = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_dashang_50_100);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        content.setCompoundDrawablePadding(5);
                        SpannableStringBuilder builder ;
                        if (num == 50) {
                            contentStr.append(getString(R.string.dashang50));
                            builder = new SpannableStringBuilder(contentStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fefd74"));
                            builder.setSpan(redSpan, Uname.length() + str1.length(), Uname.length() + str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            builder.setSpan(span,Uname.length(),Uname.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            contentStr.append(getString(R.string.dashang100));
                            builder = new SpannableStringBuilder(contentStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fefd74"));
                            builder.setSpan(redSpan, Uname.length() + str1.length(), Uname.length() + str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            builder.setSpan(span,Uname.length(),Uname.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        content.setText(builder);
                    }
                }
            }
        };
        mCommentRecycler.setAdapter(mRecyclerAdapter);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecycler.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Shows the reward dialog singleton and routes its result: type 0 goes to postAliOrder and any
     * other type goes to postWeiXinOrder, with the amount the dialog reports.
     */
    private void showPayDiaLog(){
        RewardDialog dialog= RewardDialog.getInstance();
        dialog.create(RoomActivity.this).show();
        dialog.setOnPayListener(new RewardDialog.onRewardDialogPayListener() {
            @Override
            public void doPay(int type, int money) {
                if (type == 0) {
                    postAliOrder(money);
                }else{
                    postWeiXinOrder(money);
                }
            }
        });
    }
    private void postWeiXinOrder(int amount){
    }
    /**
     * Asks the server for signed order info for the given amount, user and room, then hands that
     * string and mHandler to PayUtil.AliPay. The result comes back through mHandler.
     */
    private void postAliOrder(int amount){
        OkHttpUtils.get()
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .url("http://conf.interactive.example/Live_Interactive/alipay/orderInfo")
                .addParams("amount", amount+"")
                .addParams("phone_type", "Android")
                .addParams("userId", MyConfig.userName)
                .addParams("userName", MyConfig.nickName)
                .addParams("siteId", "130")
                .addParams("roomId", mRoomId+"")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading view is shown before the request. It is dismissed on a network error
                // and when the code is 200, but not for other codes or a JSON parse failure.
                showSimpleLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onError",e.getMessage()==null?"空":e.getMessage());
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject =new JSONObject(response);
                    // Only code 200 starts payment; the "data" field is passed on untouched as the
                    // order string.
                    if (jsonObject.optInt("code") == 200) {
                        dismissLoading();
                        String orederInfo = jsonObject.optString("data");
                        Log.e("orderInfo", orederInfo);
                        PayUtil.getInstance().AliPay(RoomActivity.this,orederInfo,mHandler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Validates the text and the user's nickname, posts the comment and on success clears the box
     * and hides the keyboard. The new comment is not added locally; it shows up when a later poll
     * returns it.
     */
    private void sendMessage(final String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            Toast.makeText(RoomActivity.this,"内容不能为空", Toast.LENGTH_SHORT).show();
            sendEnable = true;
        } else {
            // A missing nickname means user info did not load, so the request is not sent and the
            // user is asked to log in again.
            if (StringUtils.isEmpty(MyConfig.nickName)){
                Toast.makeText(RoomActivity.this, "获取用户信息失败，请重新登陆",Toast.LENGTH_SHORT).show();
                sendEnable = true;
            }else {
                OkHttpUtils.get()
                        .url("http://conf.interactive.example/Live_Interactive/comment/addCom")
                        .addParams("tagName", ChannelConfig.SITE_NAME)
                        .addParams("userId", MyConfig.userName)
                        .addParams("content", msgContent)
                        .addParams("roomId", mRoomId + "")
                        .addParams("userName", MyConfig.nickName)
                        .addParams("createTime", System.currentTimeMillis() + "")
                        .build().execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showSimpleLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("onError", e.getMessage() == null ? "空" : e.getMessage());
                        dismissLoading();
                        sendEnable = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The send guard is released before parsing, so a non-200 code or
                        // malformed JSON still lets the user retry.
                        dismissLoading();
                        sendEnable = true;
                        try {
                            JSONObject ob = new JSONObject(response);
                            if (ob.optInt("code") == 200) {
                                mMsgEditText.setText("");
                                Toast.makeText(RoomActivity.this,"发送成功", Toast.LENGTH_SHORT).show();
                                // hideInput is a BaseActivity method; the text is already cleared
                                // one line above.
                                hideInput();
                            } else {
                                Toast.makeText(RoomActivity.this,"发送失败:" + ob.optInt("code"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the room. On success it hides the static cover, shows the full-screen button, sets up
     * the player with the live URL and thumbnail, sets the title and starts playback.
     */
    private void doGetRoom(){

        OkHttpUtils.get()
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .url("http://conf.interactive.example/Live_Interactive/room/getRoom")
                .addParams("roomId", mRoomId+"")
                .build().execute(new RoomCalback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showSimpleLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onResponse", e.getMessage()==null?"空":e.getMessage());
                dismissLoading();
            }

            @Override
            public void onResponse(RoomBean response, int id) {
                dismissLoading();
                // The comment poll starts as soon as any reply arrives, even when the room itself
                // failed to load. The empty time asks for the initial batch.
                doGetComments("");
                // Stored before the null check, so a failed load leaves mRoomBean null and later
                // shares show the "no data" toast.
                mRoomBean = response;
                if (response != null) {
                    coverLayout.setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.full_imgbtn)).setVisibility(View.VISIBLE);
                    mVideoPlayerStandard.setUp(response
                            .getLiveUrl(), 0, "");
                    // The thumbnail is stretched with FIT_XY to fill the player before the cover
                    // image loads into it.
                    mVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(RoomActivity.this)
                            .load(response.getRoomCover())
                            .into(mVideoPlayerStandard.thumbImageView);
                    mTitle.setText(response.getRoomName());
                    // Clicking the player's start button starts playback without user action.
                    mVideoPlayerStandard.startButton.performClick();
                } else {
                    showToast("直播间连接失败！", 1);
                }
            }
        });

    }
    /**
     * Turns the raw reply into a RoomBean: code 200 gives "data" parsed by Gson, and any other
     * code gives null, which onResponse shows as a connection failure. Exceptions from reading or
     * parsing the body are thrown out of this method.
     */
    abstract class RoomCalback extends Callback<RoomBean>{

        @Override
        public RoomBean parseNetworkResponse(Response response, int id) throws Exception {
            JSONObject ob = new JSONObject(response.body().string());
            if (ob.optInt("code") == 200) {
                RoomBean bean = new Gson().fromJson(ob.getString("data"), RoomBean.class);
                return bean;
            }
            return null;
        }
    }
    /**
     * Parses a poll reply. On code 200 it also stores "begin_time" into mBeginTime as the cursor
     * for the next poll, before returning the parsed "data".
     */
    abstract class CommentAndRewardCallback extends Callback<CommentAndOrdersBean>{

        @Override
        public CommentAndOrdersBean parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();
            Log.e("******", ""+str);
            JSONObject ob = new JSONObject(str);
            if (ob.optInt("code") == 200) {
                // Updated only on code 200, so after an error or another code the next poll
                // repeats the previous cursor.
                mBeginTime = ob.optString("begin_time");
                CommentAndOrdersBean bean = new Gson().fromJson(ob.getString("data"),CommentAndOrdersBean.class);
                return  bean ;
            }
            return null;
        }
    }
    /**
     * Poll cursor. It stays null until the first code-200 reply, so a retry scheduled before then
     * passes null as the start time.
     */
    private String mBeginTime;
    /**
     * Needs API 17 because isDestroyed() was added there. Checking it stops the self-rescheduling
     * loop once the activity is gone.
     */
    @RequiresApi(api = 17)
    private void doGetComments(final String time){
        // Each call schedules exactly one follow-up, on error or response, so at most one poll
        // chain runs for the life of the activity.
        if (!isDestroyed()) {
            Log.e("******", "获取评论");
            OkHttpUtils.get()
                    .url("http://conf.interactive.example/Live_Interactive/comment/getComment")
                    .addParams("tagName", ChannelConfig.SITE_NAME)
                    .addParams("startTime", time)
                    .addParams("continued", "")
                    .addParams("roomId", mRoomId + "")
                    .build().execute(new CommentAndRewardCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("onError", e.getMessage() == null ? "空" : e.getMessage());
                    // A failed poll is retried after 3 seconds with the latest stored cursor.
                    // There is no backoff or retry limit.
                    mMsgEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doGetComments(mBeginTime);
                        }
                    }, 3000);
                }

                @Override
                public void onResponse(CommentAndOrdersBean response, int id) {
                    if (response != null) {
                        List<LiveCommentBean> comments = response.getCommemts();
                        List<OrdersBean> rewars = response.getRewards();
                        // Danmaku is used only while a full-screen player is registered and
                        // actually full screen, and never for the first batch, so old history is
                        // not replayed over the video.
                        if (mFullScreenPlayer != null && mFullScreenPlayer.isFullScreen() && !isFirst) {
                            for (int i = 0; i < comments.size(); i++) {
                                mFullScreenPlayer.addDanmaku(comments.get(i).getContent(), false);
                            }
                            for (int i = 0; i < rewars.size(); i++) {
                                OrdersBean re = rewars.get(i);
                                // Reward danmaku carries the masked user name and the raw total
                                // amount, and is shown with text and image.
                                String content = StringUtils.encodePhoneNum(re.getUser_name())+" 给主播发了 ￥" + re.getTotal_amount();
                                mFullScreenPlayer.addDanmaKuShowTextAndImage(false, "  "+ content);
                            }
                        } else {
                            // An empty time marks the initial history batch. Reward toasts and
                            // reward comment rows are created only for later batches, so old
                            // rewards appear only in the reward list.
                            if (!TextUtils.isEmpty(time)) {
                                for (int i = 0; i < rewars.size(); i++) {
                                    OrdersBean re = rewars.get(i);
                                    ToastReward.createRewardToast(RoomActivity.this,re);
                                }
                            }
                        }
                        // Each new reward is also added to the comment list as a getReaw() 1 row,
                        // holding the masked name and the amount as content. This mutates the
                        // reply's own list before it is appended.
                        if (!TextUtils.isEmpty(time)) {
                            for (int i = 0; i < rewars.size(); i++) {
                                OrdersBean re = rewars.get(i);
                                LiveCommentBean liveC = new LiveCommentBean();
                                liveC.setUser_name(StringUtils.encodePhoneNum(re.getUser_name()));
                                liveC.setContent(re.getTotal_amount());
                                liveC.setReaw(1);
                                comments.add(liveC);
                            }
                        }
                        // Empty batches skip updateData, so the list does not rescroll and the
                        // unread count is not touched.
                        if (comments.size() > 0) {
                            updateData(comments);
                        }
                        if (rewars.size() > 0) {
                            loadmask.setStatus(LoadingLayout.Success);
                            updateRewardData(rewars);
                        }
                        // Sets the drawer status from the whole reward history, not this batch: an
                        // empty history shows the empty message even when this poll returned
                        // nothing new.
                        if (mRewards.size() > 0) {
                            loadmask.setStatus(LoadingLayout.Success);
                        }else{
                            loadmask.setStatus(LoadingLayout.Empty);
                            loadmask.setEmptyText("暂无任何红包记录，快去打赏吧！");
                        }
                    }
                    // The next poll is scheduled here after every reply, including a null one from
                    // a non-200 code.
                    mMsgEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doGetComments(mBeginTime);
                        }
                    }, 3000);
                    // Cleared only after a reply, so a first batch that errors leaves the next
                    // good batch still treated as first for danmaku.
                    isFirst=false;
                }
            });
        }
    }

    /**
     * True until the first poll reply has been handled; it keeps the first batch out of the
     * full-screen danmaku.
     */
    boolean isFirst=true;

    /**
     * Comments that arrived while the list was scrolled away from the bottom. It is zeroed when
     * the list reaches the bottom again.
     */
    private int mNotfilNUm=0;
    /**
     * Prepends a batch to the reward history, then refreshes the drawer's status and list.
     */
    public void updateRewardData(List<OrdersBean> rewards){
        // Walking the batch backwards while inserting at 0 keeps its order. For example, batch [A,
        // B] on history [X] becomes [B, X] and then [A, B, X].
        for (int i = rewards.size()-1;i>=0;i--){
            mRewards.add(0,rewards.get(i));
        }
        if (mRewards.size() > 0) {
            loadmask.setStatus(LoadingLayout.Success);
        } else {
            loadmask.setStatus(LoadingLayout.Empty);
            loadmask.setEmptyText("暂无任何红包记录，快去打赏吧！");
        }
        mRewardRecyclerAdapter.notifyDataSetChanged();
        mRewardRecycler.invalidate();
    }

    private List<LiveCommentBean> mComments = new ArrayList<LiveCommentBean>();
    private boolean isBottom = true;
    /**
     * Appends a batch of comments. At the bottom the list follows the newest item; otherwise the
     * user's position is kept and the unread counter grows.
     */
    public void updateData(List<LiveCommentBean> comments){
        int start = mComments.size();
        // Example: with 10 comments shown and 3 new ones, start is 10, positions 10 to 12 are
        // announced as inserted, and the list scrolls to position 12 if at the bottom.
        if (isBottom) {
            mComments.addAll(comments);
            mRecyclerAdapter.notifyItemRangeInserted(start, comments.size());
            mCommentRecycler.smoothScrollToPosition(mComments.size()-1);
            mCommentRecycler.invalidate();
        }else{
            // Away from the bottom, 3 new comments on top of 2 unread make the indicator read
            // "5条消息".
            mComments.addAll(comments);
            mRecyclerAdapter.notifyItemRangeInserted(start, comments.size());
            mCommentRecycler.invalidate();
            mNotfilNUm+=comments.size();
            mNotfiTextView.setText(mNotfilNUm==0 ? "底部" : mNotfilNUm + "条消息");
        }
    }

    /**
     * InputListener callback: when the keyboard appears, the collapsed bar is swapped for the edit
     * layout, matching what tapping the collapsed bar does.
     */
    @Override
    public void showkeyboard() {
        mShowLayout.setVisibility(View.GONE);
        mEditeLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mMsgEditText, 0);
    }

    /**
     * InputListener callback: when the keyboard closes, the collapsed bar returns and any unsent
     * text is discarded.
     */
    @Override
    public void hideKeyboard() {
        mShowLayout.setVisibility(View.VISIBLE);
        mEditeLayout.setVisibility(View.GONE);
        mMsgEditText.setText("");
    }


    /**
     * The player currently shown full screen, or null. Only a non-null, full-screen value makes
     * the poll emit danmaku.
     */
    public HVideoPlayer mFullScreenPlayer;

    @Override
    public void onBackPressed() {
        // When the video library consumes the back press, the activity stays open; the full-screen
        // danmaku is hidden and the reference dropped so the poll goes back to the normal lists.
        if (JCVideoPlayer.backPress()) {
            if (mFullScreenPlayer != null) {
                mFullScreenPlayer.hideDanmu();
                mFullScreenPlayer = null;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoPlayerStandard.danmaDes();
        // The user-action hook is static on HVideoPlayer, so it is cleared here; otherwise it
        // would keep referring to this activity's listener after the activity is gone.
        HVideoPlayer.setJcUserAction(null);
        removeInputListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All videos are released when the activity pauses, and the full-screen danmaku is hidden.
        JCVideoPlayer.releaseAllVideos();
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.hideDanmu();
        }
        // The page name passed here must match the one in onResume so the analytics start and end
        // events pair up.
        MobclickAgent.onPageEnd("互动直播");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this,"interactivelive");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the danmaku is resumed; the video released in onPause is not restarted here.
        mVideoPlayerStandard.danmaResume();
        MobclickAgent.onPageStart("互动直播");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this,"interactivelive");
    }


    /**
     * Request code 1 comes from the share button and is ignored here, because that flow handles
     * denial through MPermissionUtils. Any other code shows the storage-permission toast before
     * the base class runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                break;
            default:
                showToast("您没有授权文件读取权限，请在手机设置中授权！", 1);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
