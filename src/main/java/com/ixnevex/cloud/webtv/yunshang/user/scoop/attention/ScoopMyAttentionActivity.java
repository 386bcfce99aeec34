/*
 * Shows a paged list of the user's followed scoop items with pull-to-refresh, load-more and a
 * full-screen loading mask. Requests go through ScoopMyAttentionPresenter to the model, which
 * calls back into the view methods here. brokeId is the paging cursor: "0" for the first page,
 * otherwise the id of the last loaded item. Pull-to-refresh, the mask's reload button and a
 * refreshMessage event on the bus reset the cursor to "0", while load-more sends the current one.
 * The activity registers on the event bus in initView, unregisters in onDestroy and stops audio
 * and video playback when paused.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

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
import android.widget.ImageView;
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

@Route("scoop_attention")
public class ScoopMyAttentionActivity extends BaseActivity implements ScoopMyAttentionContract.ScoopMyAttentionView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private List<ScoopListBean> mDataList;
    private MultiItemTypeAdapter mAdapter;
    /**
     * Paging cursor sent with every request; the model treats "0" as a first-page load, which
     * decides whether the list is replaced or appended and which error view is shown.
     */
    private String brokeId = "0";
    private ScoopMyAttentionPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_topic);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the white status bar with dark icons is
        // only applied from Marshmallow on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must happen before initView and setListener, which use the injected views.
        ButterKnife.bind(this);

        mPresenter = new ScoopMyAttentionPresenter(this);

        // initView must run before setListener, because setListener attaches the item click
        // listener to mAdapter, which initView creates.
        initView();
        setListener();
        mPresenter.getAttention(brokeId);
    }

    private void initView() {
        // loading
        loadMask.setStatus(4);

        // Registered here and unregistered in onDestroy, so refreshMessage events reach this
        // activity for its whole lifetime.
        BusFactory.getBus().register(this);
        mDataList = new ArrayList<>();

        mTitle.setText("问答关注");

        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Content is disabled while a refresh or load-more runs, so the list cannot be scrolled or
        // tapped while mDataList is about to change.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadmore(true);
        listview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(this, R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on mDataList, which setData clears and fills before
        // notifyDataSetChanged; each delegate decides which items it renders.
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, this, true));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, this, true));
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, this, true));
        mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false, this, true));

        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                brokeId = "0";
                mPresenter.getAttention(brokeId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps brokeId as setData left it, so the request asks for items after
                // the last one shown.
                mPresenter.getAttention(brokeId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                brokeId = "0";
                // The button shows a loading text until the next setData or error callback sets it
                // back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getAttention(brokeId);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes mDataList directly, and the detail screen gets the id of the
                // tapped item's broke news.
                Router.build("scoop_detail").with("id", mDataList.get(position).getBrokeNews().getId()).go(ScoopMyAttentionActivity.this);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        // Both spinners are finished because either a refresh or a load-more may have started this
        // request; the same pair appears in every view callback below.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // success
        loadMask.setStatus(0);
        loadMask.setReloadButtonText("点击重试~~");

        // isMore is true for any request whose cursor was not "0", and that page is appended;
        // otherwise the list is replaced.
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);

        }
        if (!mDataList.isEmpty()) {
            // The cursor moves to the last item's broke news id, e.g. items with ids 57, 52 and 48
            // give brokeId "48" for the next load-more. An empty list leaves the cursor unchanged.
            brokeId = String.valueOf(mDataList.get(mDataList.size() - 1).getBrokeNews().getId());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // error
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // no network
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // empty
        loadMask.setStatus(1);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Reached for later-page failures, so the loaded list stays visible and only a toast
        // appears.
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Only logs: the presenter routes the end-of-list result of a load-more here, so the list
        // is left as it is.
        Log.i("scoop_topic", msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        // Any non-null event reloads the first page, which replaces the current list.
        if (event != null) {
            brokeId = "0";
            mPresenter.getAttention(brokeId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The same page name goes to the start calls here and to the end calls in onPause, which
        // pairs them.
        StatService.onPageStart(this, "内容关注");
        MobclickAgent.onPageStart("内容关注");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        MediaManager me = MediaManager.getIntance();
        // Audio playing from a list item is stopped, and its text view is reset to show the clip
        // duration again, before the activity leaves the foreground.
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }

        // Videos are released before super.onPause, so no player keeps running after the screen is
        // left.
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "内容关注");
        MobclickAgent.onPageEnd("内容关注");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the video player is in full-screen, the back press only leaves full-screen and the
        // activity stays open.
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();

    }
}
