/*
 * Shows one TV channel: it plays the channel's HLS stream in QYVideoPlayer and, below it, shows
 * either a text summary or a day-by-day program schedule from which past programs can be replayed.
 * onCreate builds the lists and listeners and then asks LiveNormalPresenter for the channel
 * detail. The presenter answers through setDetail, the error and empty callbacks, and
 * getPathSuccess or getPathError for replay URLs. The loaded mBean is shared state: mDataList
 * mirrors its days, mMenuList mirrors the chosen day's programs, and selection flags stored on the
 * bean items, indexed by mWeekNum and mMenuNum, drive both lists. In schedule mode a Timer
 * rechecks the program statuses every 10 seconds and posts to MyHandler, which redraws the lists
 * on the main thread.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with the router under the path live_video; callers must put the program id in the
 * intent extra named id.
 */
@Route(value = "live_video")
public class LiveVideoActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.content_mask)
    LoadingLayout contentMask;
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.menu_list)
    ListView menuListView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.mtitle)
    TextView title;
    @BindView(R.id.scan_num)
    TextView scanNum;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;

    /**
     * Read from the intent in onCreate and reused for the detail request, the reload button and
     * sharing.
     */
    private String programId;

    /**
     * ListView adapter for the days, drawn from mDataList; it is kept in a field so later code can
     * call notifyDataSetChanged.
     */
    private CommonAdapter commonAdapter;
    /**
     * RecyclerView adapter for the chosen day's programs. The RecyclerView actually holds
     * emptyWrapper, so changes must also be sent to the wrapper.
     */
    private com.zhy.adapter.recyclerview.CommonAdapter mAdapter;
    private EmptyWrapper emptyWrapper;
    private List<ProgramDetailBean.ProgramNoticeList> mDataList;
    private List<ProgramDetailBean.ProgramNoticeList.Program> mMenuList;
    private LiveNormalPresenter mPresenter;
    /**
     * Null until setDetail runs. The share button checks for this, while the list click handlers
     * rely on the lists being empty until setDetail fills them.
     */
    private ProgramDetailBean mBean;
    private GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Loading dialog shown while the presenter resolves a replay URL; getPathSuccess, getPathError
     * and cancel dismiss it.
     */
    private LoadingDialog.Builder builder;
    private Timer timer;
    private TimerTask timerTask;
    private Calendar mCalendar;
    /**
     * Index of the day currently shown in the program list. It starts at the day flagged isLive
     * and changes when the user taps a day.
     */
    private int mWeekNum;
    /**
     * Index of the selected program within day mWeekNum. The timer compares it with the on-air
     * index to decide whether the highlight should move on.
     */
    private int mMenuNum;
    /**
     * Day of the month when the detail was loaded; the timer compares it with the current day to
     * notice midnight and reload the schedule.
     */
    private int curDay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_live_video);
        ButterKnife.bind(this);
        mPresenter = new LiveNormalPresenter(this);
        programId = getIntent().getStringExtra("id");
        // initView must come before the presenter calls, because setDetail fills the lists and
        // adapters created there, and setListenter needs mAdapter and builder.
        initView();
        setListenter();
        mPresenter.getDetail(programId);
        mPresenter.click(programId);
    }

    private void initView() {
        // Both masks stay in the loading state until setDetail or one of the error callbacks
        // replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        contentMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        mMenuList = new ArrayList<>();
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("切换中...");
        // The dialog ignores touches outside it but can still be cancelled with the back key,
        // which also fires the dismiss listener set in setListenter.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        menuListView.setAdapter(commonAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList>(this, R.layout.item_program_menulist, mDataList) {
            @Override
            protected void convert(ViewHolder holder, ProgramDetailBean.ProgramNoticeList o, int position) {
                TextView week = holder.getView(R.id.week);
                TextView date = holder.getView(R.id.date);
                // The selected flag lives on the bean item itself, so redrawing after any list
                // rebuild keeps the highlight.
                if (o.isSelected()) {
                    week.setTextColor(getResources().getColor(R.color.global_base));
                    date.setTextColor(getResources().getColor(R.color.global_base));
                } else {
                    week.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                }
                // isLive equal to 1 marks today's entry, which gets a fixed label in place of its
                // weekday name.
                if (o.getIsLive() == 1) {
                    week.setText("今天");
                    date.setText(o.getsDate());
                } else {
                    week.setText(o.getsWeek());
                    date.setText(o.getsDate());
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<ProgramDetailBean.ProgramNoticeList.Program>(this, R.layout.item_live_menu, mMenuList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, ProgramDetailBean.ProgramNoticeList.Program item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView status = viewHolder.getView(R.id.status);
                ImageView status_dot = viewHolder.getView(R.id.status_dot);
                TextView time = viewHolder.getView(R.id.time);
                // A selected program is always drawn as playing, whatever its status. Otherwise
                // status 0 and 1 show an animated badge and any other status hides it.
                if (item.isSelected()) {
                    // 正在播放
                    status.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.global_base));
                    status_dot.setImageResource(R.drawable.status_dot_playing);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_playing).into(status);
                    time.setTextColor(getResources().getColor(R.color.global_base));
                } else {
                    if (item.getStatus() == 1) {
                        // 回看
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        status_dot.setImageResource(R.drawable.status_dot_review);
                        Glide.with(LiveVideoActivity.this).load(R.drawable.status_review).into(status);
                        time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                    } else if (item.getStatus() == 0) {
                        // 直播
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        status_dot.setImageResource(R.drawable.status_dot_review);
                        Glide.with(LiveVideoActivity.this).load(R.drawable.status_live).into(status);
                        time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                    } else {
                        // 预告
                        title.setTextColor(getResources().getColor(R.color.gray_status_menu));
                        status_dot.setImageResource(R.drawable.status_dot_foreshow);
                        status.setVisibility(View.GONE);
                        time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                    }
                }
                time.setText(item.getsTime());
                title.setText(item.getName());
            }
        };
        // The wrapper shows the empty layout whenever mMenuList has no items, for example for a
        // day without programs.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_list_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListenter() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text is set back to the retry label in setDetail and in the error
                // callbacks.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(programId);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 comes back through onRequestPermissionsResult, which forwards it
                // to MPermissionUtils so this listener is called.
                MPermissionUtils.requestPermissionsResult(LiveVideoActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (mBean != null) {
                                    ShareUtils.getInstance().goShare(programId, 14, mBean.getProgram().getDetail(), mBean.getProgram().getName(), mBean.getProgram().getCoverImg(), LiveVideoActivity.this);
                                } else {
                                    Toasty.normal(LiveVideoActivity.this, "请等待信息加载...").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(LiveVideoActivity.this);
                            }
                        });
            }
        });

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes getProgramDay directly, because mDataList is always
                // a copy of that list in the same order.
                mWeekNum = i;
                // Exactly one day ends up selected. Program selection and mMenuNum are left
                // unchanged, so switching days only changes which programs are listed.
                for (int j = 0; j < mBean.getProgramDay().size(); j++) {
                    if (j == mWeekNum) {
                        mBean.getProgramDay().get(j).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(j).setSelected(false);
                    }
                }
                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());
                commonAdapter.notifyDataSetChanged();

                mMenuList.clear();
                mMenuList.addAll(mDataList.get(mWeekNum).getProgram());
                emptyWrapper.notifyDataSetChanged();
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Status 2 programs cannot be played yet, so only the toast is shown.
                if (mMenuList.get(position).getStatus() == 2) {
                    Toasty.normal(LiveVideoActivity.this, "尚未开始，敬请期待...").show();
                } else {
                    mMenuNum = position;
                    // Walks every program of every day and sets the flag only at the pair
                    // (mWeekNum, position), so at most one program is selected across the whole
                    // schedule. For example, with mWeekNum 2 and position 3, only day 2 program 3
                    // stays selected.
                    for (int j = 0; j < mBean.getProgramDay().size(); j++) {
                        for (int k = 0; k < mBean.getProgramDay().get(j).getProgram().size(); k++) {
                            if (j == mWeekNum && k == mMenuNum) {
                                mBean.getProgramDay().get(j).getProgram().get(k).setSelected(true);
                                if (mBean.getProgramDay().get(j).getProgram().get(k).getStatus() == 0) {
                                    // Status 0 is the program on air now, so it replays the
                                    // channel's live HLS URL. release comes first so the previous
                                    // stream stops before setUp.
                                    videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
                                    videoPlayer.release();
                                    videoPlayer.setUp(mBean.getProgram().getHlsUrl(), true, " ");
                                    videoPlayer.getStartButton().performClick();
                                } else {
                                    // Any other playable status is a past program. Its URL comes
                                    // from the presenter, built from the stream name and the
                                    // program's start and end times, and arrives later in
                                    // getPathSuccess or getPathError.
                                    builder.show();
                                    videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
                                    mPresenter.getPlayPath(mBean.getProgram().getStreamAddressName(),
                                            mBean.getProgramDay().get(j).getProgram().get(k).getStartTime(),
                                            mBean.getProgramDay().get(j).getProgram().get(k).getEndTime());
                                }
                            } else {
                                mBean.getProgramDay().get(j).getProgram().get(k).setSelected(false);
                            }
                        }
                    }
                    mMenuList.clear();
                    mMenuList.addAll(mBean.getProgramDay().get(mWeekNum).getProgram());
                    mAdapter.notifyDataSetChanged();
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves fullscreen if the player is in it, and otherwise closes the screen.
                // setDetail later replaces this listener with one that only finishes.
                if (!GSYVideoPlayer.backFromWindowFull(LiveVideoActivity.this)) {
                    finish();
                }
            }
        });

        // Runs on every dismissal, both the calls in getPathSuccess, getPathError and cancel and a
        // user cancel with the back key.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(LiveVideoActivity.this);
            }
        });
    }

    @Override
    public void setDetail(ProgramDetailBean bean) {
        // The retry label is set back here because the reload listener changed it while loading.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;
        mCalendar = Calendar.getInstance();
        // Saved for the timer's midnight check below.
        curDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        title.setText(mBean.getProgram().getName());
        scanNum.setText(StringUtils.transformNum(mBean.getProgram().getHits() + ""));

        // A standalone ImageView loaded by Glide serves as the cover thumbnail; the fallback icon
        // covers both loading and a failed load.
        final ImageView imageView = new ImageView(this);
        Glide.with(this)
                .load(mBean.getProgram().getCoverImg())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_live_no_img)
                        .placeholder(R.drawable.icon_live_no_img))
                .into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setRotateViewAuto(false);
        // Auto-rotation is turned off and landscape is locked for fullscreen, so fullscreen is
        // entered only through the button below.
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
        // A null HLS URL is turned into an empty string before setUp.
        videoPlayer.setUp(mBean.getProgram().getHlsUrl() == null ? "" : mBean.getProgram().getHlsUrl(), true, "");
        // The two true flags ask GSY to hide the action bar and the status bar while in
        // fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.startWindowFullscreen(LiveVideoActivity.this, true, true);
            }
        });
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean b) {
                if (b) {
                    // 显示状态栏
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                    }
                } else {
                    // 隐藏状态栏
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void closeRadio() {

            }
        });
        // Replaces the back listener set in setListenter, so from here on the back button finishes
        // without checking for fullscreen.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Playback of the live stream starts as soon as the detail arrives.
        videoPlayer.getStartButton().performClick();

        // isNotice equal to 0 means there is no schedule: only the summary is shown and no timer
        // is started.
        if (mBean.getProgram().getIsNotice() == 0) {
            summary.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(mBean.getProgram().getDetail())) {
                contentMask.setStatus(LoadingLayout.Empty);
                contentMask.setEmptyText("小编正在准备内容");
            } else {
                contentMask.setStatus(LoadingLayout.Success);
                summary.setText(mBean.getProgram().getDetail());
            }
        } else {
            summary.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            if (mBean.getProgramDay() != null && mBean.getProgramDay().size() > 0) {
                contentMask.setStatus(LoadingLayout.Success);
                mDataList.clear();
                // Selects the day whose isLive is 1. If several match, the last one wins; if none
                // does, mWeekNum keeps its previous value (0 on first load).
                for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                    if (mBean.getProgramDay().get(i).getIsLive() == 1) {
                        mWeekNum = i;
                        mBean.getProgramDay().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(i).setSelected(false);
                    }
                }
                // Within that day, selects the program with status 0 as on air, again the last
                // match. If none is on air, mMenuNum is unchanged and nothing is highlighted.
                for (int i = 0; i < mBean.getProgramDay().get(mWeekNum).getProgram().size(); i++) {
                    if (mBean.getProgramDay().get(mWeekNum).getProgram().get(i).getStatus() == 0) {
                        mMenuNum = i;
                        mBean.getProgramDay().get(mWeekNum).getProgram().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(mWeekNum).getProgram().get(i).setSelected(false);
                    }
                }
                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());
                mMenuList.clear();
                mMenuList.addAll(mBean.getProgramDay().get(mWeekNum).getProgram());
                mAdapter.notifyDataSetChanged();
                commonAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            } else {
                contentMask.setStatus(LoadingLayout.Empty);
                contentMask.setEmptyText("小编正在准备内容");
            }
        }

        // The timer exists only in schedule mode with at least one day, because it works on
        // getProgramDay and reads its first day.
        if (mBean.getProgram().getIsNotice() != 0 && mBean.getProgramDay() != null && mBean.getProgramDay().size() > 0) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    long time = System.currentTimeMillis();
                    int weekPostion = 0;
                    int menuPostion = 0;
                    // Finds the isLive day again on each tick, defaulting to 0, independent of the
                    // day the user is viewing.
                    for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                        if (mBean.getProgramDay().get(i).getIsLive() == 1) {
                            weekPostion = i;
                        }
                    }
                    // The last program with status 0 counts as on air. If there is none, index 0
                    // is used.
                    for (int j = 0; j < mBean.getProgramDay().get(weekPostion).getProgram().size(); j++) {
                        if (mBean.getProgramDay().get(weekPostion).getProgram().get(j).getStatus() == 0) {
                            menuPostion = j;
                        }
                    }
                    // Example: a day has 5 programs and index 2 is on air. Index 3's start time,
                    // parsed as yyyy-MM-dd HH:mm:ss, is compared with now. Once it has passed,
                    // index 3 becomes 0, indexes 0 to 2 become 1, and index 4 becomes 2.
                    if (menuPostion != (mBean.getProgramDay().get(weekPostion).getProgram().size() - 1)) {
                        try {
                            String startTime = mBean.getProgramDay().get(weekPostion).getProgram().get(menuPostion + 1).getStartTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long tTime = sdf.parse(startTime).getTime();
                            if (time >= tTime) {
                                for (int k = 0; k < mBean.getProgramDay().get(weekPostion).getProgram().size(); k++) {
                                    if (k == menuPostion + 1) {
                                        mBean.getProgramDay().get(weekPostion).getProgram().get(k).setStatus(0);
                                    } else if (k < menuPostion + 1) {
                                        mBean.getProgramDay().get(weekPostion).getProgram().get(k).setStatus(1);
                                    } else {
                                        mBean.getProgramDay().get(weekPostion).getProgram().get(k).setStatus(2);
                                    }
                                }
                                // The timer runs on its own thread, so list updates are posted to
                                // mHandler instead of touching the adapters here.
                                mHandler.sendEmptyMessage(0);
                                // The highlight moves on only if the user is watching the program
                                // that just ended on the live day. A replay chosen elsewhere keeps
                                // its highlight.
                                if (mWeekNum == weekPostion && menuPostion == mMenuNum) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 日期变化后重新加载节目单
                        if (curDay != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                            if ((mWeekNum == weekPostion && menuPostion == mMenuNum) || videoPlayer.getCurrentState() != QYVideoPlayer.CURRENT_STATE_PLAYING) {
                                // This timer stops here; the reloaded detail creates a fresh one
                                // in setDetail.
                                timer.cancel();
                                videoPlayer.release();
                                mPresenter.getDetail(programId);
                            }
                        }
                    }
                }
            };
            // First check runs at once and then repeats every 10000 ms, that is every 10 seconds.
            timer.schedule(timerTask, 0, 10000);
        }
        // Scrolls the day list so the selected day is visible.
        menuListView.setSelection(mWeekNum);
    }

    /**
     * Static and holding only a weak reference, so queued timer messages do not keep a finished
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LiveVideoActivity> mActivity;

        public MyHandler(LiveVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoActivity liveVideoActivity = mActivity.get();
            switch (msg.what) {
                // Message 0: the statuses changed in the bean, so the day list is rebuilt and
                // redrawn.
                case 0:
                    liveVideoActivity.mDataList.clear();
                    liveVideoActivity.mDataList.addAll(liveVideoActivity.mBean.getProgramDay());
                    liveVideoActivity.commonAdapter.notifyDataSetChanged();
                    break;
                // Message 1: moves the highlight one step to follow the live program. For example,
                // mMenuNum 2 selects index 3 and becomes 3. Playback is not touched, because the
                // live stream simply continues.
                case 1:
                    for (int i = 0; i < liveVideoActivity.mBean.getProgramDay().get(liveVideoActivity.mWeekNum).getProgram().size(); i++) {
                        if (i == liveVideoActivity.mMenuNum + 1) {
                            liveVideoActivity.mBean.getProgramDay().get(liveVideoActivity.mWeekNum).getProgram().get(i).setSelected(true);
                        } else {
                            liveVideoActivity.mBean.getProgramDay().get(liveVideoActivity.mWeekNum).getProgram().get(i).setSelected(false);
                        }
                    }
                    liveVideoActivity.mMenuList.clear();
                    liveVideoActivity.mMenuList.addAll(liveVideoActivity.mBean.getProgramDay().get(liveVideoActivity.mWeekNum).getProgram());
                    liveVideoActivity.mAdapter.notifyDataSetChanged();
                    liveVideoActivity.emptyWrapper.notifyDataSetChanged();
                    liveVideoActivity.mMenuNum = liveVideoActivity.mMenuNum + 1;
                    break;
            }
        }
    }

    /**
     * Created during construction on the main thread, so the handler's looper is the main one and
     * handleMessage may update views.
     */
    Handler mHandler = new MyHandler(this);

    @Override
    public void setNetError(String msg) {
        // The three error callbacks all show their message on loadMask and set back the retry
        // label that the reload button changed.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void getPathError(String msg) {
        // Also fires the dialog's dismiss listener. The player is released and set up with an
        // empty URL, so the previous stream does not keep playing after the failure.
        builder.dismiss();
        Toasty.normal(this, msg).show();
        videoPlayer.release();
        videoPlayer.setUp("", true, " ");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void getPathSuccess(String url) {
        builder.dismiss();
        // release comes before setUp so the earlier live or replay stream stops before the new URL
        // starts.
        videoPlayer.release();
        videoPlayer.setUp(url, true, " ");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void cancel() {
        // The presenter ends a path request here without a result, so only the dialog is closed.
        builder.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Live mode restarts the stream instead of resuming a position, using the start button in
        // fullscreen and startPlayLogic otherwise. Replays resume where they paused.
        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getStartButton().performClick();
            } else {
                videoPlayer.startPlayLogic();
            }
        } else {
            videoPlayer.onVideoResume();
        }

        // Baidu and Umeng page tracking is paired with the calls in onPause and must use the same
        // page name there.
        StatService.onResume(this);
        StatService.onPageStart(this, "电视直播");
        MobclickAgent.onPageStart("电视直播");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The player is paused before the statistics calls and before super.onPause.
        videoPlayer.onVideoPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "电视直播");
        MobclickAgent.onPageEnd("电视直播");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the share button's permission listener receives its granted or
        // denied callback.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves fullscreen and only a later press closes the activity.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when no schedule with days was loaded. Cancelling stops further ticks that
        // would touch the bean and the player after destruction.
        if (timer != null) {
            timer.cancel();
        }
        videoPlayer.release();
    }
}
