/*
 * Shows a pull-to-refresh list of activities and opens a detail screen for the one that is tapped.
 * onCreate binds the views, creates an ActivityListPresenter with this activity as its view, and
 * reads the optional "title" extra. It then builds the list in initView, wires listeners in
 * setListener and asks the presenter for data. The presenter answers through setData, showEmpty or
 * showError, which stop any running refresh and set the loading mask's state. mList is shared by
 * the adapter, the click handler and setData, so it is created once and then only changed in
 * place.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.ItemActivityStateBar;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

@Route("activity_list")
public class ActivityListActivity extends BaseActivity implements ActivityListContract.ActivityListView {

    private CommonAdapter commonAdapter;
    private EmptyWrapper emptyWrapper;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;

    private List<ActivityListBean> mList;
    private RequestOptions options;

    private String title;
    private ActivityListPresenter mPresenter;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);

        // The light status bar flag only exists from API 23. Older devices keep their default
        // status bar; newer ones get a white bar with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            //设置状态栏字体颜色为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding has to come before initView, which reads the bound views. initView has to come
        // before setListener, which attaches to the adapter that initView creates.
        ButterKnife.bind(this);
        mPresenter = new ActivityListPresenter(this);
        // When the extra is missing, title stays null and initView puts the fixed default heading
        // in its place.
        title = getIntent().getStringExtra("title");

        initView();
        setListener();
        mPresenter.getDataList();
    }

    private void initView() {
        // The mask shows the loading state until the first presenter callback switches it.
        loadingMask.setStatus(LoadingLayout.Loading);

        mList = new ArrayList<>();
        if (StringUtils.isEmpty(title)){
            mTitle.setText("活动");
        }else {
            mTitle.setText(title);
        }
        // Covers are center-cropped, show the same default drawable while loading and on failure,
        // and are requested at high priority.
        options = new RequestOptions().centerCrop().placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default).priority(Priority.HIGH);
        // The content is blocked while a refresh runs, and only pull-down refresh is offered,
        // because every fetch replaces the whole list.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableLoadmore(false);  //不使用加载更多
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter<ActivityListBean>(this, R.layout.item_activity_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityListBean item, int i) {
                // This local TextView is the row's title and hides the screen's mTitle field
                // inside convert.
                TextView mTitle = viewHolder.getView(R.id.title);
                mTitle.setText(item.getName() == null ? "" : item.getName());
                ImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(ActivityListActivity.this).load(item.getPosterUrl()).apply(options).into(cover);
                ItemActivityStateBar stateBar = viewHolder.getView(R.id.statebar);
                // Status "2" passes false and a dark title; any other status, null included,
                // passes true and a gray title. The time argument is an empty string when the
                // end time is null and the end time otherwise. The join number is turned into text
                // by concatenation.
                if ("2".equals(item.getStatus())){
                    stateBar.isOffLine(item.getJoinNumber()+"",item.getEndTime()==null?"":item.getEndTime(),false);
                    mTitle.setTextColor(getResources().getColor(R.color.global_black_lv1));
                }else {
                    stateBar.isOffLine(item.getJoinNumber()+"",item.getEndTime()==null?"":item.getEndTime(),true);
                    mTitle.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                }

            }
        };
        // The wrapper shows the shared empty layout when there are no rows. The RecyclerView holds
        // this wrapper, not commonAdapter.
        emptyWrapper = new EmptyWrapper<ActivityListBean>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        // Retrying from the mask's error or empty state just fetches again.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDataList();
            }
        });

        //跳转界面
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                //type: 1,投票， 2线下
                ActivityListBean bean = mList.get(i);
                // Type "1" opens the vote screen and also passes "isopen". Type "2" opens the
                // offline screen without it. Any other type does nothing. The id and join number
                // travel as strings made by concatenation, so an id of 15 is sent as "15".
                switch (bean.getType()){
                    case "1":
                        Router.build("activity_vote")
                                .with("title",bean.getName())
                                .with("type",bean.getType())
                                .with("cover",bean.getPosterUrl())
                                .with("id",bean.getID()+"")
                                .with("person",bean.getJoinNumber()+"")
                                .with("isopen",bean.getOpenSignUp()).go(ActivityListActivity.this);
                        break;
                    case "2":
                        Router.build("activity_offline")
                                .with("title",bean.getName())
                                .with("type",bean.getType())
                                .with("cover",bean.getPosterUrl())
                                .with("id",bean.getID()+"")
                                .with("person",bean.getJoinNumber()+"").go(ActivityListActivity.this);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        // Pull-down refresh asks for the whole list again. Each result callback calls
        // finishRefresh, which stops the header.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDataList();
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
    public void setData(List<ActivityListBean> list) {
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        // Clears and refills the list instance that was handed to the adapter in initView instead
        // of replacing it, then notifies the adapter.
        mList.clear();
        mList.addAll(list);
        commonAdapter.notifyDataSetChanged();

    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        // The presenter's message is ignored; the empty state shows only the empty image with
        // blank text.
        loadingMask.setEmptyText("");
        loadingMask.setEmptyImage(R.drawable.activity_empty);
        loadingMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        // Unlike showEmpty, this shows the presenter's message as the no-network text. The mask's
        // reload action leads back to getDataList.
        loadingMask.setNoNetworkText(msg);
        loadingMask.setStatus(LoadingLayout.No_Network);
    }

    /**
     * 统计分析
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both analytics services log the page under one fixed name. onPause ends that same name,
        // so each page start has a matching end.
        StatService.onResume(this);
        StatService.onPageStart(this, "活动列表");
        MobclickAgent.onPageStart("活动列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "活动列表");
        MobclickAgent.onPageEnd("活动列表");
        MobclickAgent.onPause(this);
    }
}
