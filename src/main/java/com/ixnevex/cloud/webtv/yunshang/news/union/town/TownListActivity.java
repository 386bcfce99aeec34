/*
 * Full-screen list of town entries for one section. The section id and title arrive as intent
 * extras. On create, the activity builds a TownListPresenter, which builds its own TownListModel,
 * then sets up the list and listeners and asks for the data. The model's result comes back through
 * the presenter to one of the four view callbacks. Each callback stops the refresh spinner and
 * switches the LoadingLayout mask. Tapping a row routes to the town detail page with that row's
 * id, name and logo. The shared state is mList, which the adapter reads and setDatas refills.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇列表
 */

@Route("town")
public class TownListActivity extends BaseActivity implements TownListContract.TownListView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private List<UnionBean> mList;
    private TownListPresenter mPresenter;
    private String sectionId;
    private String mTitle;
    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_town);
        // The status-bar colour and the light-status-bar flag are only available from API 23.
        // Older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//这里 Build.VERSION_CODES.M 是6.0的版本号
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制状态栏背景
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏字体为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // The presenter must exist before setListener runs, because every listener calls
        // mPresenter.
        mPresenter = new TownListPresenter(this);

        // Either extra may be missing. A null title falls back to the default label in initView,
        // while a null sectionId is passed on to the request unchanged.
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");

        initView();
        setListener();
        // The first load comes last because its callbacks touch mList, loadMask and refresh, which
        // initView prepares.
        mPresenter.getDatas(sectionId);
    }

    private void initView() {
        // The mask stays in Loading until one of the four result callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        title.setText(StringUtils.isEmpty(mTitle) ? "乡镇" : mTitle);
        // One options object is shared by every row. It shows the default cover both while loading
        // and when the logo fails, and rounds the corners with radius 4.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        // Only pull-to-refresh is enabled, with no paging. Every load replaces the whole list.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);

        // The adapter wraps mList itself, not a copy, so new data has to be written into that same
        // list object.
        listview.setAdapter(new CommonAdapter<UnionBean>(this, R.layout.item_union_town, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(TownListActivity.this)
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
    }


    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button label shows a loading text while the request runs. Every result
                // callback sets it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly. No header view is added to this ListView,
                // so list positions and data positions line up.
                Router.build("detail_town")
                        .with("id", mList.get(position).getId())
                        .with("title", mList.get(position).getName())
                        .with("cover", mList.get(position).getLogo())
                        .go(TownListActivity.this);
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
    public void setDatas(List<UnionBean> beanList) {
        // Every result path ends the refresh first. This stops the pull-to-refresh spinner whether
        // the load succeeded or failed.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Clearing and refilling, rather than reassigning, keeps the list instance the adapter was
        // built with.
        mList.clear();
        mList.addAll(beanList);
        ((CommonAdapter) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        // The message must be set before the status switches, so the error screen appears with its
        // text.
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each tracking call here has a partner in onPause under the same page name. The start and
        // end names must match for the page to be counted.
        StatService.onResume(this);
        StatService.onPageStart(this, "乡镇");
        MobclickAgent.onPageStart("乡镇");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "乡镇");
        MobclickAgent.onPageEnd("乡镇");
        MobclickAgent.onPause(this);
    }
}
