/*
 * Shows a vertical list of short videos. The list starts with the item passed in the intent and
 * then adds related items fetched through the presenter. Each row has its own player, a mask, a
 * category tag, and comment and share actions. Only one row at a time is unmasked and playing;
 * RecyclerViewScrollUtil picks that row and reports it through change() with the adapter position
 * to play. The list is wrapped with one header view and one footer view, so adapter positions 0
 * and getItemCount()-1 are never video rows. A one-second timer watches the playing row and shows
 * the next hint when little time remains.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(value = "smallvideo_list")
public class SmallVideoListActivity extends BaseActivity implements SmallVideoListContract.SmallVideoListView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.next)
    TextView next;

    private LinearLayoutManager layoutManager;
    private CommonAdapter commonAdapter;
    /**
     * Backing list shared with commonAdapter. The intent item is added first and fetched items are
     * appended after it. Every change must be announced on headerAndFooterWrapper, because that is
     * the adapter the RecyclerView actually holds.
     */
    private List<CatchSmallBean.NewsDetail> mDataList;
    /**
     * Adds exactly one header and one footer around commonAdapter, which moves every data row down
     * by one adapter position.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Decides which row should be playing and reports it through change() and stopSrcoll(). It is
     * created at the end of initView, so it exists only after that call.
     */
    private RecyclerViewScrollUtil scrollUtil;
    private GlobalNewsBean newsBean;
    private CatchSmallBean.NewsDetail firstBean;

    private SmallVideoListPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_smallvideo_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The presenter builds its own model, so the fetch at the end of onCreate needs nothing
        // else wired.
        mPresenter = new SmallVideoListPresenter(this);

        // The item opened from the previous screen; initView turns it into the first row.
        newsBean = (GlobalNewsBean) getIntent().getSerializableExtra("bean");
        // initView must run before setListener, because setListener uses commonAdapter and
        // scrollUtil, which initView creates.
        initView();
        setListener();
        // The fetch starts after the seeded row exists, so fetched items always come after it.
        if (newsBean != null) {
            mPresenter.getVideoList(newsBean.getNewsId());
        }
    }

    private void initView() {
        mDataList = new ArrayList<>();
        if (newsBean != null) {
            // The news and catalog ids are parsed from strings, so a non-numeric id throws
            // NumberFormatException here.
            firstBean = new CatchSmallBean.NewsDetail(Integer.parseInt(newsBean.getNewsId()), newsBean.getCover(), Integer.parseInt(newsBean.getCatalogId()), newsBean.getTitle(), newsBean.getUrl(), newsBean.getScanNum());
            mDataList.add(firstBean);
        }
        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        // Binds one row: title, comment count, share action, category tag, thumbnail and player.
        // It also sets the listeners that move playback between rows.
        commonAdapter = new CommonAdapter<CatchSmallBean.NewsDetail>(this, R.layout.item_home_small_video_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CatchSmallBean.NewsDetail bean, final int position) {
                TextView title = holder.getView(R.id.title);
                title.setText(bean.getTitle());
                final View mask = holder.getView(R.id.mask);

                final TextView commentNum = ((TextView) holder.getView(R.id.comment));
                // A positive click count is shown as a number; zero or less shows the fixed label
                // instead.
                commentNum.setText(bean.getClickCount() > 0 ? "" + bean.getClickCount() : "评论");
                commentNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("detail_smallvideo").with("newsId", "" + bean.getId()).go(SmallVideoListActivity.this);
                    }
                });

                final TextView share = ((TextView) holder.getView(R.id.share));
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing runs only after the storage write permission is granted. A
                        // denial shows a tips dialog and shares nothing.
                        MPermissionUtils.requestPermissionsResult(SmallVideoListActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Log.i("share", "" + bean.getId());
                                ShareUtils.getInstance().goShare("" + bean.getId(), 4, "", bean.getTitle(), bean.getCover(), SmallVideoListActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(SmallVideoListActivity.this);
                            }
                        });
                    }
                });

                final TextView type = ((TextView) holder.getView(R.id.type));

                // Each known section id sets the tag icon, the label and the index passed to the
                // "smallvideo" route. Any other id falls to the default branch with index 0.
                int mIndex = 1;
                switch (bean.getSectionId()) {
                    //搞笑
                    case 1000006:
                        type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_laugh), null, null, null);
                        type.setText("搞笑");
                        mIndex = 1;
                        break;
                    //萌物
                    case 1000007:
                        type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_cute), null, null, null);
                        type.setText("萌物");
                        mIndex = 2;
                        break;
                    //运动
                    case 1000008:
                        type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_sport), null, null, null);
                        type.setText("运动");
                        mIndex = 3;
                        break;
                    //娱乐
                    case 1000009:
                        type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_entertainment), null, null, null);
                        type.setText("娱乐");
                        mIndex = 4;
                        break;
                    //现场
                    case 1000010:
                        type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_live), null, null, null);
                        type.setText("现场");
                        mIndex = 5;
                        break;
                    //精选
                    default:
                        type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_home), null, null, null);
                        type.setText("精选");
                        mIndex = 0;
                        break;
                }

                final QYVideoPlayer2 videoPlayer = holder.getView(R.id.video_player);
                ImageView imageView = new ImageView(SmallVideoListActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The cover is loaded into a new ImageView that becomes the player thumbnail. The
                // default cover is shown both while loading and on failure.
                Glide.with(SmallVideoListActivity.this).load(bean.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_video_default).error(R.drawable.cover_video_default)).into(imageView);
                videoPlayer.setThumbImageView(imageView);
                // The back button is hidden, auto-rotation is off and landscape is locked for the
                // inline player.
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                // A null URL becomes an empty string, so setUp never receives null.
                videoPlayer.setUp(bean.getUrl() == null ? "" : bean.getUrl(), true, " ");
                // The stock fullscreen button is replaced so that it opens window fullscreen
                // attached to this activity.
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPlayer.startWindowFullscreen(SmallVideoListActivity.this, true, true);
                    }
                });
                // When a row finishes, the next hint is hidden and playback moves to position + 1,
                // unless the row is the last video, bound at position size. With five items, only
                // the row bound at position 5 does not advance.
                videoPlayer.setVideoListListener(new QYVideoPlayer2.VideoListListener() {
                    @Override
                    public void completion() {
                        next.setVisibility(View.GONE);
                        if (position < mDataList.size())
                            scrollUtil.checkPosition(position + 1);
                    }
                });
                // The row bound at position 1 starts unmasked and, after 300 ms, asks scrollUtil
                // to play position 1, so playback begins once the row is laid out. Every other row
                // starts masked.
                if (position == 1) {
                    mask.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollUtil.checkPosition(1);
                        }
                    }, 300);
                } else
                    mask.setVisibility(View.VISIBLE);
                // Tapping a masked row makes it the playing row.
                mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollUtil.checkPosition(position);
                    }
                });
                // Copied into a final local so the click listener can capture the index chosen by
                // the switch.
                final int i = mIndex;
                type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("smallvideo").with("index", i).go(SmallVideoListActivity.this);
                        // The player is released after routing away so this row does not keep
                        // playing behind the new screen.
                        videoPlayer.release();
                    }
                });
            }
        };
        headerAndFooterWrapper = new HeaderAndFooterWrapper<CatchSmallBean.NewsDetail>(commonAdapter);

        // The same layout is inflated twice because one view instance cannot serve as both header
        // and footer.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_video_list_index_view, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_video_list_index_view, null);
        if (headerView != null) {
            headerAndFooterWrapper.addHeaderView(headerView);
        }
        if (footerView != null) {
            headerAndFooterWrapper.addFootView(footerView);
        }
        recycleView.setAdapter(headerAndFooterWrapper);
        scrollUtil = new RecyclerViewScrollUtil(recycleView);
        scrollUtil.setType(2);
    }

    private void setListener() {
        // The next hint stays hidden until the progress timer shows it near the end of a video.
        next.setVisibility(View.GONE);
        scrollUtil.setListener(new RecyclerViewScrollUtil.ScrollListener() {
            @Override
            public void change(int position) {
                // For a real video row, each row from 1 to getItemCount()-2 that is currently
                // bound is visited. The chosen row is unmasked, started and tracked by the timer,
                // and the rest are masked. Rows that are not on screen return null and are
                // skipped.
                if (position != 0 && position != headerAndFooterWrapper.getItemCount() - 1) {
                    for (int i = 1; i < headerAndFooterWrapper.getItemCount() - 1; i++) {
                        ViewHolder holder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            View mask = holder.getView(R.id.mask);
                            QYVideoPlayer2 videoPlayer = holder.getView(R.id.video_player);
                            if (i == position) {
                                mask.setVisibility(View.GONE);
                                videoPlayer.startPlayLogic();
                                startProgressTimer(videoPlayer);
                            } else
                                mask.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Landing on the header plays the first video row and masks the second.
                    if (position == 0) {
                        ViewHolder holder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(1);
                        ViewHolder holder2 = (ViewHolder) recycleView.findViewHolderForAdapterPosition(2);
                        if (holder != null) {
                            QYVideoPlayer2 videoPlayer = holder.getView(R.id.video_player);
                            startProgressTimer(videoPlayer);
                            View mask = holder.getView(R.id.mask);
                            mask.setVisibility(View.GONE);
                            videoPlayer.startPlayLogic();
                        }
                        if (holder2 != null) {
                            View mask = holder2.getView(R.id.mask);
                            mask.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Landing on the footer plays the last video row and masks the one before
                        // it. With three videos getItemCount() is 5, so row 3 plays and row 2 is
                        // masked.
                        ViewHolder holder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(headerAndFooterWrapper.getItemCount() - 2);
                        ViewHolder holder2 = (ViewHolder) recycleView.findViewHolderForAdapterPosition(headerAndFooterWrapper.getItemCount() - 3);
                        if (holder != null) {
                            QYVideoPlayer2 videoPlayer = holder.getView(R.id.video_player);
                            startProgressTimer(videoPlayer);
                            View mask = holder.getView(R.id.mask);
                            mask.setVisibility(View.GONE);
                            videoPlayer.startPlayLogic();
                        }
                        if (holder2 != null) {
                            View mask = holder2.getView(R.id.mask);
                            mask.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void stopSrcoll(int position) {
                // When scrolling stops, any dialog left open by the player at that position is
                // dismissed.
                ViewHolder holder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    QYVideoPlayer2 videoPlayer = (QYVideoPlayer2) holder.getView(R.id.video_player);
                    videoPlayer.dismissDialog();
                }
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping anywhere on a row asks scrollUtil to make that row the playing one.
                scrollUtil.checkPosition(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setVideoList(List<CatchSmallBean.NewsDetail> beanList) {
        // A null result leaves only the seeded first item. The wrapper is refreshed either way.
        if (beanList != null) {
            mDataList.addAll(beanList);
        }
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // The toast text is fixed and does not use msg. The refresh still redraws the seeded row.
        Toasty.normal(this, "暂无更多视频").show();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player together with the activity.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players are released and the timer is stopped. Otherwise the Timer thread would keep
        // posting work after the activity is gone.
        GSYVideoPlayer.releaseAllVideos();
        cancelProgressTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up button closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * At most one timer and one task are live at a time, because startProgressTimer cancels the
     * old pair before creating new ones.
     */
    protected Timer processTimer;
    protected ProgressTimerTask mProgressTimerTask;
    /**
     * Each tick runs on the Timer thread, checks the remaining time of one player and moves the
     * view change onto the UI thread.
     */
    private class ProgressTimerTask extends TimerTask {
        QYVideoPlayer2 videoPlayer;
        public ProgressTimerTask(QYVideoPlayer2 videoPlayer) {
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A zero duration is skipped. Remaining time is (duration - position) / 1000
                    // with integer division: a duration of 60000 and a position of 56001 give 3,
                    // which shows the hint, while 56000 gives 4, which does not. next is
                    // null-checked before use.
                    if (videoPlayer.getDuration() != 0) {
                        if ((videoPlayer.getDuration() - videoPlayer.getCurrentPositionWhenPlaying()) / 1000 <= 3 && next != null)
                            next.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    protected void startProgressTimer(QYVideoPlayer2 videoPlayer) {
        cancelProgressTimer();
        processTimer = new Timer();
        mProgressTimerTask = new ProgressTimerTask(videoPlayer);
        // The first check runs one second after start, then every second.
        processTimer.schedule(mProgressTimerTask, 1000, 1000);
    }

    /**
     * Can be called when nothing is running. Both fields are set to null, so the next start begins
     * with a new pair.
     */
    protected void cancelProgressTimer() {
        if (processTimer != null) {
            processTimer.cancel();
            processTimer = null;
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
            mProgressTimerTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
