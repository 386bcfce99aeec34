/*
 * Runs the live radio screen: it asks LiveNormalPresenter for the program detail, fills in the
 * cover, title and listener count, and plays the stream through a RadioPlayerService instance
 * whose player listeners are set here. When the program has a schedule, mWeekNum and mMenuNum pick
 * the current day and entry. Previous/next taps post a RadioEvent on the bus, and getMessage
 * handles it: a live entry replays the HLS URL, while a past entry asks the presenter for a replay
 * path, which arrives in getPathSuccess. Two timers share the activity state. mTimer sends the
 * play position every second to MyHandler, which updates the seek bar on the main thread. The
 * other timer checks the schedule every 10 s and moves the live entry forward. The cover spins
 * while audio plays.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.service.RadioPlayerService;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 直播-广播
 * <p>
 */
@Route(value = {"live_radio"})
public class LiveRadioActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu)
    TextView menu;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.cover_icon)
    ImageView coverIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.person_num)
    TextView personNum;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.next_btn)
    ImageView nextBtn;
    @BindView(R.id.play_status)
    ImageView playStatus;
    @BindView(R.id.previous_btn)
    ImageView previousBtn;
    @BindView(R.id.player_layout)
    RelativeLayout playerLayout;

    // Created in onCreate; the detail, click and play-path requests it makes answer through the
    // LiveNormalView callbacks in this class.
    private LiveNormalPresenter mPresenter;
    private String programId;
    //接口返回的数据
    private ProgramDetailBean mBean;
    //节目单弹窗
    private RadioMenuPop radioMenuPop;
    // Schedule watcher, created in setDetail only when the program has a schedule; cancelled in
    // onDestroy and before the watcher reloads the detail.
    private Timer timer;
    private TimerTask timerTask;
    //当前星期下标
    private int mWeekNum;
    //当前节目下标
    private int mMenuNum;
    // Position poller; a new Timer is built every time playback starts or resumes, so pause,
    // completion and getPathSuccess cancel the running one.
    private Timer mTimer;
    private TimerTask mTimerTask;
    //播放时间
    private int playtime;
    @BindView(R.id.progress)
    AppCompatSeekBar seekBar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.image_cover)
    ImageView imageCover;
    // Loading dialog shown while switching programs; the path callbacks, cancel and the player
    // error listener dismiss it.
    private LoadingDialog.Builder builder;
    private ObjectAnimator mCircleAnimator;
    // Last rotation angle of the cover, updated on every animation frame so a paused disc can
    // restart from the same angle.
    private float mValueAvatar = 0;
    // Built with new and called directly by the activity; firstPlay starts the service class
    // separately through intent.
    private RadioPlayerService mService;
    private Intent intent;
    // False while the live stream plays and true for replayed past entries; only true lets a drag
    // end in seekTo.
    private boolean seekable;
    // Target position in milliseconds, computed while the user drags and applied when the drag
    // ends.
    private int mProgress;
    private Calendar mCalendar;
    // Day of month stored when the detail loads; the schedule watcher compares it before
    // reloading.
    private int curDay;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_radio);
        // On API 23+ the status bar is drawn transparent with dark icons; older versions fall back
        // to a translucent status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Replaces the visibility flags set just above and adds LAYOUT_FULLSCREEN, so the content
        // extends under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//需要android版本是6.0以上
        }
        // Must run before initView and setListenter, which both use bound views.
        ButterKnife.bind(this);
        mPresenter = new LiveNormalPresenter(this);
        programId = getIntent().getStringExtra("id");
        // initView creates mService and builder, and setListenter attaches listeners to them, so
        // this order is required.
        initView();
        setListenter();
        //获取节目详情信息
        mPresenter.getDetail(programId);
        // Sent with the same program id as the detail request; nothing in this class uses its
        // result.
        mPresenter.click(programId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen bright while the activity is visible; onPause releases the lock, and
        // each resume creates a new one.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LiveRadioActivity");
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    private void initView() {

        // The mask shows loading until setDetail or one of the error callbacks replaces the state.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers getMessage for RadioEvent; onDestroy unregisters it.
        BusFactory.getBus().register(this);
        mService = new RadioPlayerService();
        intent = new Intent(this, RadioPlayerService.class);
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("切换中...");//提示文字
        builder.setCanceledOnTouchOutside(false);//触摸空白部分不可取消展示
        builder.setCancelable(true);//点击手机物理返回键可取消
        // The animator must exist before reset, which cancels it.
        initAvatarAnimation(mValueAvatar);
        reset();
    }

    private void setListenter() {

        // Retry from the loading, error or empty mask repeats the detail request.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(programId);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing first asks for storage permission with request code 1; if the user
                // refuses, a tips dialog appears instead.
                MPermissionUtils.requestPermissionsResult(LiveRadioActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {

                            @Override
                            public void onPermissionGranted() {
                                // mBean stays null until setDetail runs, so sharing before the
                                // load finishes only shows a wait toast.
                                if (mBean != null) {
                                    ShareUtils.getInstance().goShare(programId, 13, mBean.getProgram().getDetail(), mBean.getProgram().getName(), mBean.getProgram().getCoverImg(), LiveRadioActivity.this);
                                } else {
                                    Toasty.normal(LiveRadioActivity.this, "请等待信息加载...", 0).show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(LiveRadioActivity.this);
                            }
                        });

            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // radioMenuPop is created only in setDetail when a schedule exists, which is also
                // the only case where the menu button is visible.
                radioMenuPop.showPopupWindow();
            }
        });

        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消接口请求
                OkHttpUtils.getInstance().cancelTag(LiveRadioActivity.this);
            }
        });

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as mBean still null or mWeekNum out of range, is logged and
                // the tap does nothing.
                try {
                    if (mBean.getProgramDay() != null && mBean.getProgramDay().get(mWeekNum).getProgram() != null) {
                        goNext(false);
                    } else {
                        Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
                    }
                } catch (Exception e) {
                    Log.e("error_radio1", e.getMessage() == null ? "null" : e.getMessage());
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mBean.getProgramDay() != null && mBean.getProgramDay().get(mWeekNum).getProgram() != null) {
                        // The current entry having status 0 means it is the live one, so there is
                        // no newer entry to move to.
                        if (mBean.getProgramDay().get(mWeekNum).getProgram().get(mMenuNum).getStatus() == 0) {
                            Toasty.normal(LiveRadioActivity.this, "当前已经是最新内容了！").show();
                        } else {
                            goNext(true);
                        }
                    } else {
                        Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
                    }
                } catch (Exception e) {
                    Log.e("error_radio2", e.getMessage() == null ? "null" : e.getMessage());
                }
            }
        });


        playStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //播放
                if (playStatus.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(LiveRadioActivity.this, R.drawable.live_radio_playing).getConstantState())) {
                    // If a player exists, this resumes it and restarts the one-second poller. If
                    // not, firstPlay builds and prepares one.
                    if (mService.getMediaPlayer() != null) {
                        mService.start();
                        mTimer = new Timer();
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    int position = mService.getCurrentPosition();
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = position;
                                    mHandler.sendMessage(msg);
                                } catch (IllegalStateException e) {
                                    Log.e("IllegalStateException", "IllegalStateException error");
                                }
                            }
                        };
                        // Runs at once and then every 1000 ms; message 3 carries the position to
                        // mHandler so the UI changes happen on the main thread.
                        mTimer.schedule(mTimerTask, 0, 1000);
                        mCircleAnimator.start();
                        playStatus.setImageResource(R.drawable.live_radio_stop);
                    } else {
                        firstPlay();
                    }
                } else {
                    //暂停

                    if (mService.getMediaPlayer() != null && mService.getMediaPlayer().isPlaying()) {
                        // The animator is cancelled and rebuilt from mValueAvatar so the next
                        // start continues from the paused angle instead of snapping back to the
                        // old start.
                        mService.pause();
                        mCircleAnimator.cancel();
                        initAvatarAnimation(mValueAvatar);
                        playStatus.setImageResource(R.drawable.live_radio_playing);
                    }
                    // The poller stops even when the player was not actually playing.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    try {
                        // Maps bar progress back to milliseconds; with duration 600000, max 100
                        // and progress 25 this gives 150000. Only user drags count, so the
                        // poller's setProgress calls leave mProgress alone.
                        mProgress = mService.getDuration() * progress / seekBar.getMax();
                    } catch (Exception e) {
                        Log.e("error_radio3", e.getMessage() == null ? "null" : e.getMessage());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //跳转到拖动后的位置
                if (seekable) {
                    mService.seekTo(mProgress);
                }
            }
        });

        // Returning true marks the error as handled; the player is reset and the UI returns to
        // idle with the play icon.
        mService.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (builder != null) {
                    builder.dismiss();
                }
                mp.reset();
                reset();
                Toasty.normal(LiveRadioActivity.this, "加载出错！").show();
                Log.e("@@@", "" + what + "," + extra);
                return true;
            }
        });
        mService.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation ends. The duration fills totalTime and is
                // also the divisor used by handler message 3.
                mp.start();
                try {
                    playtime = mp.getDuration();
                    totalTime.setText(secToTime(playtime));
                } catch (Exception e) {
                    Log.e("error_tran", e.getMessage() == null ? "null" : e.getMessage());
                    time.setText("xx:xx:xx");
                }

                // Starts the same one-second position poller as the resume path.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            int position = mService.getCurrentPosition();
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        } catch (IllegalStateException e) {
                            Log.e("IllegalStateException", "IllegalStateException error");
                        }
                    }
                };
                mTimer.schedule(mTimerTask, 0, 1000);
                mCircleAnimator.start();
            }
        });
        // When an entry finishes, the player stops, the UI resets and goNext asks for the
        // following entry of the current day.
        mService.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                mService.stop();
                if (mTimer != null) {
                    mTimer.cancel();
                }
                reset();
                mCircleAnimator.end();
                goNext(true);
            }
        });
        // Updates the elapsed label right after a seek instead of waiting for the next poll.
        mService.setSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                try {
                    playTime.setText(secToTime(mp.getCurrentPosition()));
                } catch (Exception e) {
                    Log.e("error_tran", e.getMessage() == null ? "null" : e.getMessage());
                }
            }
        });

    }

    @Override
    public void setDetail(ProgramDetailBean bean) {

        loadMask.setStatus(LoadingLayout.Success);
        mBean = bean;
        mCalendar = Calendar.getInstance();
        curDay = mCalendar.get(Calendar.DATE);//获取日期
        // Shows the program name first; when a schedule exists, the current entry's name replaces
        // it below.
        title.setText("正在播放：" + mBean.getProgram().getName());
        //滚动显示
        title.setMaxLines(1);
        {// 跑马灯滚动3次
            // A single line scrolls as a marquee three times, and only while the view is selected,
            // which is why setSelected follows.
            title.setMarqueeRepeatLimit(3);
            title.setHorizontallyScrolling(true);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        title.setSelected(true);
        title.setFocusable(true);
        if (StringUtils.isNotEmpty(mBean.getProgram().getCoverIcon())) {
            coverIcon.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mBean.getProgram().getCoverIcon())
                    .apply(new RequestOptions().optionalTransform(new GlideCircleTransform(this)))
                    .into(coverIcon);
        } else {
            coverIcon.setVisibility(View.GONE);
        }

        Glide.with(this)
                .load(mBean.getProgram().getCoverImg())
                .apply(new RequestOptions()
                        .optionalTransform(new GlideRoundTransform(4))
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_error_large_default))
                .into(imageCover);

        txtTitle.setText(mBean.getProgram().getName());
        personNum.setText(StringUtils.transformNum(mBean.getProgram().getHits() + "") + "人听过");
        time.setText("");
        // A nonzero getIsNotice means a schedule exists. mWeekNum becomes the last day flagged
        // live, and mMenuNum the last status-0 entry found while scanning every day. For example,
        // statuses [1,1,0,2] give mMenuNum 2.
        if (mBean.getProgram().getIsNotice() != 0) {
            //有节目单
            menu.setVisibility(View.VISIBLE);

            for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                if (mBean.getProgramDay().get(i).getIsLive() == 1) {
                    mWeekNum = i;
                }

                for (int j = 0; j < mBean.getProgramDay().get(i).getProgram().size(); j++) {
                    if (mBean.getProgramDay().get(i).getProgram().get(j).getStatus() == 0) {
                        mMenuNum = j;
                    }
                }
            }

            // The popup gets the current indices so it can highlight the live entry.
            radioMenuPop = new RadioMenuPop(this, mBean, mWeekNum, mMenuNum);
            radioMenuPop.setPopupWindowFullScreen(true);

            // If the indices point at no entry, the title falls back to the program name.
            try {
                title.setText("正在播放：" + mBean.getProgramDay().get(mWeekNum).getProgram().get(mMenuNum).getName());
            } catch (Exception e) {
                title.setText("正在播放：" + mBean.getProgram().getName());
            }


        } else {
            //无节目单
            menu.setVisibility(View.GONE);
            title.setText("正在播放：" + mBean.getProgram().getName());
        }

        // Starts the live HLS URL on every detail load, including the reload triggered by the
        // schedule watcher.
        firstPlay();

        if (mBean.getProgram().getIsNotice() != 0) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // Runs off the main thread every 10 s and finds the live day and current entry
                    // from the status flags, the same way setDetail does.
                    long time = System.currentTimeMillis();
                    //获取当前的星期
                    int weekPostion = 0;
                    //获取当前星期下的节目
                    int menuPostion = 0;
                    for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                        if (mBean.getProgramDay().get(i).getIsLive() == 1) {
                            weekPostion = i;
                        }
                    }
                    for (int i = 0; i < mBean.getProgramDay().get(weekPostion).getProgram().size(); i++) {
                        if (mBean.getProgramDay().get(weekPostion).getProgram().get(i).getStatus() == 0) {
                            menuPostion = i;
                        }
                    }
                    //判断是否为最后一个节目
                    if (menuPostion == mBean.getProgramDay().get(weekPostion).getProgram().size() - 1) {

                        //判断日期
                        if(curDay != Calendar.getInstance().get(Calendar.DATE)){

                            //判断星期和节目
                            if((mWeekNum == weekPostion && menuPostion == mMenuNum) || !mService.getMediaPlayer().isPlaying()){
                                //重新请求流地址
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                timer.cancel();
                                mService.getMediaPlayer().stop();
                                mPresenter.getDetail(programId);
                            }


                        }


                    } else {
                        //获取下一个节目的开始时间
                        try {
                            // Start times are parsed as yyyy-MM-dd HH:mm:ss; a parse failure or a
                            // missing entry is caught, and that tick is skipped.
                            String startTime = mBean.getProgramDay().get(weekPostion).getProgram().get(menuPostion + 1).getStartTime();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long tTime = simpleDateFormat.parse(startTime).getTime();
                            // Once the next start time is reached, the statuses are rewritten.
                            // Earlier entries become 1, the next one becomes 0 and later ones
                            // become 2. For example, menuPostion 1 among four entries gives
                            // [1,1,0,2].
                            if (time >= tTime) {
                                //增加节目播放状态
                                for (int i = 0; i < mBean.getProgramDay().get(weekPostion).getProgram().size(); i++) {

                                    if (i == menuPostion + 1) {
                                        mBean.getProgramDay().get(weekPostion).getProgram().get(i).setStatus(0);
                                    } else if (i < menuPostion + 1) {
                                        mBean.getProgramDay().get(weekPostion).getProgram().get(i).setStatus(1);
                                    } else {
                                        mBean.getProgramDay().get(weekPostion).getProgram().get(i).setStatus(2);
                                    }
                                }
                                // Message 0 redraws the popup with the new statuses. Message 1
                                // moves the selection forward one, but only when the user was on
                                // the entry that just stopped being live.
                                mHandler.sendEmptyMessage(0);
                                if (mWeekNum == weekPostion && menuPostion == mMenuNum) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            // No initial delay, then every 10000 ms.
            timer.schedule(timerTask, 0, 10000);
        }
    }

    private void firstPlay() {
        // Network state 1 plays at once; any other value shows a confirmation dialog before
        // streaming.
        if (NetUtil.getNetWorkState(this) == 1) {
            playStatus.setImageResource(R.drawable.live_radio_stop);
            // This path always plays the live HLS URL, so seeking is turned off.
            seekable = false;
            startService(intent);
            mService.initMediaPlayer(mBean.getProgram().getHlsUrl());
        } else {
            new CommonDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示", R.color.global_base)
                    .setMessage("当前处于非wifi状态下，继续播放将消耗您的流量")
                    .setPositiveButton("继续播放", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playStatus.setImageResource(R.drawable.live_radio_stop);

                            startService(intent);
                            seekable = false;
                            mService.initMediaPlayer(mBean.getProgram().getHlsUrl());
                        }
                    }, R.color.global_base)
                    .setNegativeButton("停止播放", new View.OnClickListener() {
                        // Declining leaves the play icon and player untouched, so nothing starts.
                        @Override
                        public void onClick(View v) {
                        }
                    }, R.color.global_black_lv2)
                    .show();
        }

    }

    /**
     * 上一集、下一集
     */
    private void goNext(boolean isNext) {
        // Moves only within the current day. mMenuNum changes before the event is posted, and the
        // bus delivers the event to getMessage, which loads the entry. At either end a toast
        // appears and the index stays the same.
        try {
            if (isNext) {
                if (mMenuNum < mBean.getProgramDay().get(mWeekNum).getProgram().size() - 1) {
                    mMenuNum += 1;
                    builder.show();
                    BusFactory.getBus().post(new Event.RadioEvent(mWeekNum, mMenuNum));
                } else {
                    Toasty.normal(LiveRadioActivity.this, "当前已经是最后一个了！").show();
                }
            } else {
                if (mMenuNum == 0) {
                    Toasty.normal(LiveRadioActivity.this, "当前已经是第一个了！").show();
                } else {
                    mMenuNum -= 1;
                    builder.show();
                    BusFactory.getBus().post(new Event.RadioEvent(mWeekNum, mMenuNum));
                }
            }
        } catch (Exception e) {
            Log.e("error_radio4", e.getMessage() == null ? "null" : e.getMessage());
        }

    }

    @Override
    public void setNetError(String msg) {
        // Each error state shows a retry button; pressing it triggers the reload listener, which
        // requests the detail again.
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
        // A failed path lookup keeps the current playback and only reports the message.
        builder.dismiss();
        Toasty.normal(LiveRadioActivity.this, msg).show();
    }

    @Override
    public void getPathSuccess(String url) {
        // Cancels the poller from the previous playback before preparing the replay URL; the
        // prepared listener then starts a new one.
        builder.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mService.initMediaPlayer(url);
        playStatus.setImageResource(R.drawable.live_radio_stop);
        // Moves the popup highlight to the entry that is now playing.
        radioMenuPop.refresh(mWeekNum, mMenuNum);
    }

    @Override
    public void cancel() {
        //取消 加载框
        builder.dismiss();
    }

    // Runs on the main thread for every RadioEvent on the bus, including the ones goNext posts;
    // mBean must already be loaded.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.RadioEvent event) {
        if (event != null) {
            mWeekNum = event.getWeekNum();
            mMenuNum = event.getMenuNum();
            // A status-0 entry replays the live HLS stream directly. Other entries request a
            // time-shifted path for the entry's start and end, answered in getPathSuccess or
            // getPathError.
            ProgramDetailBean.ProgramNoticeList.Program curBean = mBean.getProgramDay().get(mWeekNum).getProgram().get(mMenuNum);
            if (curBean.getStatus() == 0) {
                //直播
                time.setText(curBean.getsTime() + "-" + DateUtils.teleTextDateFormat(curBean.getEndTime()));
                title.setText("正在播放： " + curBean.getName());
                seekable = false;
                builder.dismiss();
                mService.initMediaPlayer(mBean.getProgram().getHlsUrl());
                radioMenuPop.refresh(mWeekNum, mMenuNum);

            } else {
                seekable = true;
                time.setText(curBean.getsTime() + "-" + DateUtils.teleTextDateFormat(curBean.getEndTime()));
                title.setText("正在播放： " + curBean.getName());
                builder.show();
                mPresenter.getPlayPath(mBean.getProgram().getStreamAddressName(), curBean.getStartTime(), curBean.getEndTime());
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, stops the service, cancels both timers and the cover animation,
        // and drops queued handler messages.
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        mService.stopService();
        if (timer != null) {
            timer.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCircleAnimator.cancel();
        mHandler.removeCallbacksAndMessages(null);

    }

    //重置状态
    private void reset() {
        // Returns the controls to idle: play icon, zeroed times and a stopped cover animation.
        playStatus.setImageResource(R.drawable.live_radio_playing);
        playTime.setText("00:00:00");
        totalTime.setText("00:00:00");
        mCircleAnimator.cancel();
        coverLayout.clearAnimation();
    }


    // Holds the activity only weakly, so queued timer messages do not keep it alive. Code 0
    // refreshes the popup data, 1 advances the selection and 3 updates the position.
    private static class MyHandler extends Handler {
        final WeakReference<LiveRadioActivity> mActivity;

        public MyHandler(LiveRadioActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRadioActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    activity.radioMenuPop.refreshData(activity.mBean);
                    break;
                case 1:
                    // Advances both the popup highlight and mMenuNum by one, so previous and next
                    // continue from the new live entry.
                    activity.radioMenuPop.refresh(activity.mWeekNum, activity.mMenuNum + 1);
                    activity.mMenuNum = activity.mMenuNum + 1;
                    break;
                case 3:
                    // Scales the position in milliseconds to seek bar units; 150000 of 600000 with
                    // max 100 gives 25. A playtime of zero throws and is caught, so only the label
                    // updates.
                    int position = (int) msg.obj;
                    int mMax = activity.playtime;
                    int sMax = activity.seekBar.getMax();
                    try {
                        activity.seekBar.setProgress(position * sMax / mMax);
                    } catch (Exception e) {
                        Log.e("error_radio5", e.getMessage());
                    }
                    activity.playTime.setText(activity.secToTime(position));
                    break;
                default:
                    break;
            }
        }
    }

    // Built during construction on the main thread, so its messages are handled on the main
    // looper.
    private final Handler mHandler = new MyHandler(LiveRadioActivity.this);

    /**
     * 毫秒转时分秒
     */
    public String secToTime(int time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (time <= 0) {
            return "00:00:00";
        } else {
            second = time / 1000;
            minute = second / 60;
            if (second < 60) {
                timeStr = "00:00:" + unitFormat(second);
            } else {
                if (minute < 60) {
                    second = second % 60;
                    timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
                } else {
                    hour = minute / 60;
                    minute = minute % 60;
                    second = second - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    // Pads 0 to 9 to two digits; negative values and values of 10 or more print unchanged, so
    // hours past 99 appear in full.
    public String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    private void initAvatarAnimation(float start) {

        // Turns the cover one full circle from start, taking 10 s per turn and repeating forever.
        // After a cancel a new animator is needed to resume at the saved angle.
        mCircleAnimator = ObjectAnimator.ofFloat(coverLayout, "rotation", start, 360f + start);
        mCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Saving the angle on every frame is what lets a pause keep the disc's position.
                mValueAvatar = (float) animation.getAnimatedValue("rotation");
            }
        });
        // 动画永不停止旋转
        mCircleAnimator.setDuration((long) 10000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }
}
