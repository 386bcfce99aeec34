/*
 * Shows the user's own scoop posts in a pull-to-refresh list, with a loading mask for the first
 * load, errors, no network and the empty case. onCreate binds the views, builds a
 * ScoopMinePresenter and asks it for the list with brokeId "0". The presenter forwards the request
 * to ScoopMineModel, whose HTTP callback reports back through the presenter to the ScoopMineView
 * methods here. Each of those callbacks ends both the refresh and load-more spinners. An event bus
 * subscription keeps each row's attention state in step with events that carry a changed post.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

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

/**
 * Registered with the router under "scoop_mine", which is how other screens open this page.
 */
@Route(value = "scoop_mine")
public class ScoopMineActivity extends BaseActivity implements ScoopMineContract.ScoopMineView {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    private MultiItemTypeAdapter mAdapter;
    /**
     * Backing list for mAdapter, which was built on this instance. setData and refreshMessage
     * change it in place and then notify the adapter, so it must never be replaced.
     */
    private List<ScoopListBean> mDataList;
    private ScoopMinePresenter mPresenter;
    /**
     * Paging key sent with every request. The model treats "0" as a first-page request, whose rows
     * replace the list, and any other value as a later page, whose rows are appended.
     */
    private String brokeId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_topic);
        // The light status bar flag needs API 23, so the white bar with dark icons is only set
        // from there on.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //需要设置这个才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener use them, and setListener needs the
        // adapter that initView creates. The first request is sent last so its reply finds the
        // list ready.
        ButterKnife.bind(this);
        mPresenter = new ScoopMinePresenter(this);
        initView();
        setListener();
        mPresenter.getMine(brokeId);
    }

    private void initView() {
        // The mask shows a spinner until the first reply moves it to Success, Error, No_Network or
        // Empty.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers this activity so refreshMessage receives attention updates.
        BusFactory.getBus().register(this);
        mDataList = new ArrayList<>();
        mTitle.setText("我的问答");

        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));

        refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refresh.setEnableLoadmore(true);//是否启用上拉加载功能

        listview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(this, R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        // A single adapter holds four delegates, and the adapter picks one of them for each item;
        // all four get the same false flag.
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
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
                // Pull-to-refresh starts over from the first page by resetting the key to "0".
                brokeId = "0";
                mPresenter.getMine(brokeId);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends whatever key brokeId holds at that moment.
                mPresenter.getMine(brokeId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the mask also starts again at "0". The busy text stays on the
                // button until setData or an error handler puts the retry text back.
                brokeId = "0";
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMine(brokeId);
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
                // Opens the detail screen with the clicked post's id. The adapter has no header
                // rows, so position indexes mDataList directly.
                Router.build("scoop_detail")
                        .with("id", mDataList.get(position).getBrokeNews().getId()).go(ScoopMineActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Restores the retry text that onReload swapped out.
        loadMask.setReloadButtonText("点击重试~~");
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
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.i("scoop_topic", msg);
    }

    /**
     * Delivered on the main thread, so the list and the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        if (event != null) {
            MyConfig.isPraise = true;
            ScoopListBean bean = event.getBean();
            // Every row whose post id matches the event's post gets its attention flag and value
            // copied in. If the same post appears in several rows, all of them change.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page-start and resume call here pairs with the page-end and pause call in onPause
        // under the same page name.
        StatService.onResume(this);
        StatService.onPageStart(this, "我的内容");
        MobclickAgent.onPageStart("我的内容");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // If audio from a row is playing, it is released, its text view's animation is ended and
        // the post's audio duration is set back as the text. All video players are released as
        // well before the page pauses.
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "我的内容");
        MobclickAgent.onPageEnd("我的内容");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
