/*
 * Shows a list of special topics for one section id and opens a topic's detail screen on tap.
 * onCreate reads the section id and title from the intent, binds views, builds the presenter, sets
 * up the list and listeners, then starts the first load. Pull-to-refresh and the loading layout's
 * reload button repeat the same presenter call. Results come back through the SpecialView methods,
 * which stop the refresh and switch the loading layout to its success, error, empty or no-network
 * state. mList is shared with the adapter and the click handler, so it is only ever changed in
 * place.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

@Route("special")
public class SpecialListActivity extends BaseActivity implements SpecialListContract.SpecialView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private RequestOptions options;
    private SpecialListPresenter mPresenter;
    private List<UnionBean> mList;
    private String sectionId;
    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_special);
        // A white status bar with dark icons needs the light status bar flag from API 23; older
        // devices keep their default bar.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFFFFFFF);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, which both use the bound views.
        ButterKnife.bind(this);
        mPresenter = new SpecialListPresenter(SpecialListActivity.this);
        // sectionId is passed to every load as is, even when the extra is missing; a missing or
        // empty title falls back to a default in initView.
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");
        initView();
        setListener();
        // The first load starts only after the listeners are set, so the reload button and refresh
        // already work if it fails.
        mPresenter.getDatas(sectionId);
    }

    private void initView() {
        //默认为加载的进度条动画的状态
        loadMask.setStatus(LoadingLayout.Loading);
        //初始化
        mList = new ArrayList<>();
        //设置标题
        title.setText(StringUtils.isEmpty(mTitle) ? "专题" : mTitle);

        // One options object serves every row: the same drawable is shown while loading and on
        // failure, with GlideRoundTransform(4) applied.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Only pull-down refresh is offered; there is no paging, and each load replaces the whole
        // list.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Blocks touches on the list while a refresh runs, so taps don't reach rows whose data is
        // being replaced.
        refresh.setDisableContentWhenRefresh(true);

        // The adapter wraps mList itself, so setDatas must refill this same list; assigning a new
        // list to mList would leave the adapter showing stale rows.
        listview.setAdapter(new CommonAdapter<UnionBean>(SpecialListActivity.this, R.layout.item_union_special, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getName());

                Glide.with(SpecialListActivity.this).load(item.getLogo()).apply(options).into(cover);
            }
        });
    }

    private void setListener() {

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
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
                // The position indexes mList directly, which holds because the list has no header
                // views.
                UnionBean item = mList.get(position);
                Router.build("detail_special")
                        .with("title", item.getName())
                        .with("id", item.getId())
                        .with("cover", item.getLogo())
                        .go(SpecialListActivity.this);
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
        // Each result handler finishes the refresh, whether the load came from a pull, a reload or
        // onCreate.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Every result handler restores this text, undoing the loading text set by onReload.
        loadMask.setReloadButtonText("点击重试~~");

        // Clearing and then adding replaces the contents in place; a null beanList would throw
        // from addAll.
        mList.clear();
        mList.addAll(beanList);
        ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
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


    /**
     * onResume and onPause must stay paired: both analytics services get a page start here and a
     * page end there, under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "专题");
        MobclickAgent.onPageStart("专题");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "专题");
        MobclickAgent.onPageEnd("专题");
        MobclickAgent.onPause(this);
    }

}
