/*
 * Shows a paged list of mixed video and audio items, opened through the "mix_live" route with
 * "type" and "title" extras. Pages are requested from the presenter with newsId as a cursor. The
 * cursor starts at "0" and is set to the id of the last item of each page that arrives. First
 * load, pull-to-refresh and mask reload all reset it, while load-more reuses it. The presenter
 * answers through the MixLiveView methods, which update mDataList, the adapter, the refresh
 * control and the loading mask. Tapping an item routes to a video or radio screen based on the
 * item's type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route("mix_live")
public class MixLiveListActivity extends BaseActivity implements MixLiveListContract.MixLiveView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private MixLiveListPresenter mPresenter;
    /**
     * Backing list shared with mAdapter. It must be changed in place with clear and addAll,
     * because the adapter keeps this same instance.
     */
    private List<MixListBean> mDataList;
    private CommonAdapter mAdapter;
    /**
     * Paging cursor. "0" asks for the first page; any other value is the id of the last item
     * already shown.
     */
    private String newsId;
    private String title;
    /**
     * Forwarded with every request. It is replaced by an empty string when the extra is missing or
     * empty.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_list);
        // The light-status-bar flag needs API 23, so the white bar with dark icons is set only
        // from Marshmallow up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        mPresenter = new MixLiveListPresenter(this);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        initView();
        setListener();
        // initView has already set newsId to "0", so this first request fetches the first page.
        mPresenter.getList(newsId, type);
    }

    private void initView() {
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        newsId = "0";
        if (StringUtils.isEmpty(type)) {
            type = "";
        }
        mTitle.setText(title);
        refresh.setEnableLoadmore(true);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        // The adapter is stored in mAdapter as it is attached, so setList can notify it later.
        listview.setAdapter(mAdapter = new CommonAdapter<MixListBean>(this, R.layout.item_mixlive_list, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, MixListBean item, int position) {
                ImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(MixLiveListActivity.this)
                        .load(item.getCoverImg())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default)
                                .transform(new GlideRoundTransform(4))
                        )
                        .into(cover);
                TextView title = viewHolder.getView(R.id.title);
                title.setText(item.getName());
                TextView scanNum = viewHolder.getView(R.id.scan_num);
                // Any type other than 1 gets the listened label. Hits pass through
                // StringUtils.transformNum before the suffix is added.
                if (item.getType() == 1) {
                    // 视频
                    scanNum.setText(StringUtils.transformNum("" + item.getHits()) + "人看过");
                } else {
                    scanNum.setText(StringUtils.transformNum("" + item.getHits()) + "人听过");
                }
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Resets the cursor so the retry from the mask fetches the first page again.
                newsId = "0";
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getList(newsId, type);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Keeps the cursor, so the next page starts after the last item loaded.
                mPresenter.getList(newsId, type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to "0" makes the presenter return a replacement first page rather than
                // an extra one.
                newsId = "0";
                mPresenter.getList(newsId, type);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types other than 1 open the "live_radio" route. The item id is passed as a
                // string extra.
                if (mDataList.get(position).getType() == 1) {
                    // 视频
                    Router.build("live_video").with("id", "" + mDataList.get(position).getId()).go(MixLiveListActivity.this);
                } else {
                    // 音频
                    Router.build("live_radio").with("id", "" + mDataList.get(position).getId()).go(MixLiveListActivity.this);
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setList(List<MixListBean> beanList, boolean isMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(0);
        // beanList must be non-empty, because the cursor comes from its last item. For example, a
        // page ending with id 57 makes the next load-more request send newsId "57".
        newsId = "" + beanList.get(beanList.size() - 1).getId();
        // isMore appends a page and ends load-more. Otherwise the list is replaced and the refresh
        // animation ends.
        if (isMore) {
            refresh.finishLoadmore();
            mDataList.addAll(beanList);
        } else {
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNetError(String msg) {
        // The error states end only a pull-to-refresh. A pending load-more is ended by showLog or
        // showMessage.
        refresh.finishRefresh();
        loadMask.setStatus(3);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(1);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(2);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        Log.i("info", msg);
        refresh.finishLoadmore();
    }

    @Override
    public void showMessage(String msg) {
        Toasty.normal(this, msg).show();
        refresh.finishLoadmore();
    }

    @Override
    public void onResume() {
        // Starts page tracking in both analytics SDKs. onPause ends it with the same page name.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "混合音视频列表");
        MobclickAgent.onPageStart("混合音视频列表");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        // The page name must match the one in onResume so that both SDKs pair the start and end.
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "混合音视频列表");
        MobclickAgent.onPageEnd("混合音视频列表");
        MobclickAgent.onPause(this);
    }
}
