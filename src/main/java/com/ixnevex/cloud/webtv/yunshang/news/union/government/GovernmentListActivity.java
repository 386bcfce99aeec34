/*
 * Shows a grid of government units for one section as a standalone screen. GovernmentListPresenter
 * asks GovernmentListModel for the data and calls back into this activity's GovernmentListView
 * methods. onCreate reads the section id and title from the intent, builds the views and
 * listeners, then starts the first request; pull-to-refresh and the loading layout's reload button
 * repeat that same request. Every callback ends the refresh spinner and switches the loading
 * layout to a result state. Tapping a cell routes to "detail_gov" with that item's id, name and
 * logo.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

@Route("gov")
public class GovernmentListActivity extends BaseActivity implements GovernmentListContract.GovernmentListView {

    /**
     * Created in onCreate after the views are bound; it owns the model, so each getDatas call here
     * starts one network request.
     */
    private GovernmentListPresenter mPresenter;

    private String sectionId;
    private String mTitle;
    /**
     * The grid adapter and the item click handler share this list, so a click position indexes the
     * same item the cell shows; on success it is refilled in place rather than reassigned.
     */
    private List<UnionBean> mList;

    /**
     * Glide options shared by every cell: the default cover while loading or on failure, high
     * priority and a rounded-corner transform of 4.
     */
    private RequestOptions options;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.gridview)
    GridView gridview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_gov);
        // On API 23 and later the status bar gets a white background with dark icons; older
        // versions keep the theme's bar because the light-icon flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView and must come before initView and setListener, which
        // both use the bound views.
        ButterKnife.bind(this);

        mPresenter = new GovernmentListPresenter(this);
        // Either extra may be missing; a missing title falls back to the default label in
        // initView, while a null sectionId is sent with the request as it is.
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");
        initView();
        setListener();
        // Started last, after initView has created mList and put the mask in its Loading state,
        // because the callbacks clear mList and change the mask.
        mPresenter.getDatas(sectionId);

    }

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // An empty or missing title extra shows the fixed default label instead.
        title.setText(StringUtils.isEmpty(mTitle)?"政务":mTitle);
        options = new RequestOptions().placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        // The whole list comes in one request, so only pull-down refresh is used; content is
        // disabled while refreshing so cells can't be tapped mid-reload.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        gridview.setColumnWidth(4);
        gridview.setAdapter(new CommonAdapter<UnionBean>(this, R.layout.item_union_gov, mList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(GovernmentListActivity.this).load(item.getLogo()).apply(options).into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading hint until one of the four callbacks puts the retry
                // text back.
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
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the grid and matches mList because the adapter was built
                // over that same list object.
                Router.build("detail_gov")
                        .with("id",mList.get(position).getId())
                        .with("title",mList.get(position).getName())
                        .with("cover",mList.get(position).getLogo())
                        .go(GovernmentListActivity.this);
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
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Restores the retry label that onReload replaced with the loading hint; the three failure
        // callbacks do the same.
        loadMask.setReloadButtonText("点击重试~~");
        // Cleared and refilled in place because the adapter holds a reference to this list object.
        mList.clear();
        mList.addAll(beanList);
        ((CommonAdapter) gridview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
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
        // Baidu and Umeng page timing both use the same page name, started here and ended in
        // onPause, so each visible period is counted once.
        StatService.onResume(this);
        StatService.onPageStart(this, "政务");
        MobclickAgent.onPageStart("政务");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "政务");
        MobclickAgent.onPageEnd("政务");
        MobclickAgent.onPause(this);
    }
}
