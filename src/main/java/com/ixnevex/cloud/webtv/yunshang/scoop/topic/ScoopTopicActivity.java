/*
 * Shows the list of scoop posts for one topic, whose id and title arrive as intent extras. The
 * activity builds the view, then asks ScoopTopicPresenter for data. The presenter calls
 * ScoopTopicModel, whose HTTP callback returns through the presenter to setData or to one of the
 * error methods here. mDataList is the single list the adapter renders, so every update mutates it
 * in place and then notifies the adapter. Event bus messages about login and attention changes
 * trigger reloads or in-place item updates.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(value = "scoop_topic")
public class ScoopTopicActivity extends BaseActivity implements ScoopTopicContract.ScoopTopicView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private ScoopTopicPresenter mPresenter;
    private String topicId;
    private String title;
    /**
     * Shared by reference with mAdapter. setData clears and refills this same list rather than
     * replacing it, so reassigning the field would leave the adapter rendering a stale list.
     */
    private List<ScoopListBean> mDataList;
    /**
     * Paging value sent with every request. The value "0" makes the model report the result as a
     * first page, so the list is replaced, and route failures to the full-screen load mask.
     */
    private String brokeId = "0";
    private MultiItemTypeAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_topic);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the white bar with dark icons is
        // set only on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView and precede initView, which uses the bound views.
        ButterKnife.bind(this);
        mPresenter = new ScoopTopicPresenter(this);
        topicId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // initView must run before setListener, because setListener attaches the click listener to
        // mAdapter, which initView creates.
        initView();
        setListener();
        mPresenter.getData(MyConfig.userName, brokeId, topicId);
    }

    private void initView() {
        // This status stays until the first response reaches one of the view callbacks below, each
        // of which sets its own status.
        loadMask.setStatus(4);
        // Paired with the unregister in onDestroy; without this registration the two @Subscribe
        // methods are never called.
        BusFactory.getBus().register(this);
        mDataList = new ArrayList<ScoopListBean>();
        mTitle.setText(title);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadmore(true);
        listview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(this, R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiItemTypeAdapter<ScoopListBean>(this, mDataList);
        // The adapter asks each delegate in turn whether it renders an item. The order of these
        // calls decides which delegate wins if more than one accepts the same item.
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, this));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, this));
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, this));
        mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false, this));
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to "0" makes the model treat the reply as a first page, so setData
                // clears the list instead of appending.
                brokeId = "0";
                mPresenter.getData(MyConfig.userName, brokeId, topicId);
                // A playing audio item may belong to the list being replaced. Playback is stopped,
                // and its text view is set back to the clip's duration.
                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Sends the current brokeId as is. Any value other than "0" makes the model report
                // results with isMore true and route failures to a toast or a log line.
                mPresenter.getData(MyConfig.userName, brokeId, topicId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                brokeId = "0";
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(MyConfig.userName, brokeId, topicId);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mDataList directly, which holds because this adapter has no
                // header rows.
                Router.build("scoop_detail")
                        .with("id", mDataList.get(position).getBrokeNews().getId())
                        .go(ScoopTopicActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        // Both finish calls are made because the view does not track whether pull-to-refresh or
        // load-more started the request.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(0);
        loadMask.setReloadButtonText("点击重试~~");
        // Example: 10 rows are shown and 10 more arrive. With isMore true the list has 20 rows;
        // with isMore false it has only the new 10.
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        if (!mDataList.isEmpty()) {
            brokeId = String.valueOf(mDataList.get(mDataList.size() - 1).getBrokeNews().getId());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Used for a first-page server error (presenter code 4), so the mask covers the list.
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Used for a first-page network failure (presenter code 0).
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Used when the first page comes back empty or with server code 202 (presenter code 2).
        loadMask.setStatus(1);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Used for later-page failures (codes 1 and 5), so rows already loaded stay visible and
        // only a toast appears.
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Receives "no more" (code 3) when a later page is empty; the list is left unchanged.
        Log.i("scoop_topic", msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            brokeId = "0";
            if (event.isLogin()) {
                mPresenter.getData(MyConfig.userName, brokeId, topicId);
            } else {
                mPresenter.getData(MyConfig.userName, brokeId, topicId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        if (event != null) {
            MyConfig.isPraise = true;
            ScoopListBean bean = event.getBean();
            for (int i = 0; i < mDataList.size(); i++)
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "内容话题");
        MobclickAgent.onPageStart("内容话题");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Audio and video are stopped before super.onPause so nothing keeps playing after the
        // screen is left. The audio text view is reset the same way as on refresh.
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "内容话题");
        MobclickAgent.onPageEnd("内容话题");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus no longer holds this finished activity.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
