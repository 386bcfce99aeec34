/*
 * Shows the signed-in user's activities as a pull-to-refresh list behind a loading mask, and opens
 * a vote or offline-activity page when one is tapped. onCreate builds MyActivityPresenter and asks
 * it for data. The presenter later calls back one of setData, setError, setEmpty or setNetError.
 * Each of these stops the refresh, restores the retry text and switches the mask. mDataList is
 * shared with the adapter and refilled in place, and analytics page start and end calls are paired
 * across onResume and onPause.
 */
package com.ixnevex.cloud.webtv.yunshang.user.activity;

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
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.view.ItemActivityStateBar;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动页面
 */
@Route("activity_mine")
public class MyActivityActivity extends BaseActivity implements MyActivityContract.MyActivityView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Glide options shared by every row: centre crop, with the default large cover used both as
     * placeholder and on load failure.
     */
    private RequestOptions options;
    private MyActivityPresenter mPresenter;

    /**
     * The same list instance backs commonAdapter and the item click lookup, so it must be changed
     * in place and never reassigned.
     */
    private List<ActivityListBean> mDataList;
    private CommonAdapter<ActivityListBean> commonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activity);
        // From API 23 the status bar is drawn white with dark icons, because the light-status-bar
        // flag exists only from that level; older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, which both touch the bound views.
        ButterKnife.bind(this);
        // The presenter is created before setListener and getData, since the refresh, reload and
        // click handlers all call it.
        mPresenter = new MyActivityPresenter(this);
        initView();
        setListener();
        // The first load runs last, after the adapter is attached, so its callback can fill
        // mDataList and notify the adapter.
        mPresenter.getData();
    }

    private void initView() {
        // The mask stays in the loading state until one of the result callbacks replaces it.
        loadingMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        title.setText("我的活动");
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-to-refresh is used because the whole list arrives in one request, so load-more
        // is off, and the content cannot be touched while a refresh runs.
        refresh.setEnableLoadmore(false);
        refresh.setDisableContentWhenRefresh(true);
        commonAdapter = new CommonAdapter<ActivityListBean>(this, R.layout.item_activity_list, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityListBean item, int position) {
                TextView mTitle = (TextView) viewHolder.getView(R.id.title);
                // A null name is shown as empty text.
                mTitle.setText((item.getName() == null) ? "" : item.getName());
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);
                Glide.with(MyActivityActivity.this).load(item.getPosterUrl()).apply(options).into(cover);
                ItemActivityStateBar stateBar = (ItemActivityStateBar) viewHolder.getView(R.id.statebar);
                // Status "2" passes false to the state bar and uses the darker title colour; every
                // other status, null included, passes true with the gray colour. Both branches
                // show the join number as text, and pass the end time or, when the end time is
                // null, an empty string.
                if ("2".equals(item.getStatus())) {
                    stateBar.isOffLine("" + item.getJoinNumber(), (item.getEndTime() == null ? "" : item.getEndTime()), false);
                    mTitle.setTextColor(getResources().getColor(R.color.global_black_lv1));
                } else {
                    stateBar.isOffLine("" + item.getJoinNumber(), (item.getEndTime() == null ? "" : item.getEndTime()), true);
                    mTitle.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                }
            }
        };
        listview.setAdapter(commonAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getData();
            }
        });
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button reads as loading while the request runs; every result callback
                // sets it back to the retry text.
                loadingMask.setReloadButtonText("加载中...");
                mPresenter.getData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDataList directly, which matches the rows because no header
                // view is added to this list.
                ActivityListBean bean = mDataList.get(position);
                // Type "1" opens the vote page and also passes the open-sign-up flag; type "2"
                // opens the offline page. Any other type does nothing. The ID and join number are
                // passed as strings.
                switch (bean.getType()) {
                    //1为投票
                    case "1":
                        Router.build("activity_vote").with("title", bean.getName())
                                .with("type", bean.getType())
                                .with("cover", bean.getPosterUrl())
                                .with("id", bean.getID() + "")
                                .with("person", bean.getJoinNumber() + "")
                                .with("isopen", bean.getOpenSignUp())
                                .go(MyActivityActivity.this);
                        break;
                    //2为线下活动
                    case "2":
                        Router.build("activity_offline").with("title", bean.getName())
                                .with("type", bean.getType())
                                .with("cover", bean.getPosterUrl())
                                .with("id", bean.getID() + "")
                                .with("person", bean.getJoinNumber() + "")
                                .go(MyActivityActivity.this);
                        break;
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
    public void setData(List<ActivityListBean> beanList) {
        // Stops the pull indicator whether the load came from a pull, a reload or onCreate.
        refresh.finishRefresh();
        loadingMask.setReloadButtonText("点击重试~~");
        loadingMask.setStatus(LoadingLayout.Success);
        // clear and addAll keep the adapter's list reference, and the new rows fully replace the
        // old ones.
        mDataList.clear();
        mDataList.addAll(beanList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadingMask.setReloadButtonText("点击重试~~");
        loadingMask.setStatus(LoadingLayout.Error);
        loadingMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadingMask.setReloadButtonText("点击重试~~");
        loadingMask.setStatus(LoadingLayout.Empty);
        loadingMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadingMask.setReloadButtonText("点击重试~~");
        loadingMask.setStatus(LoadingLayout.No_Network);
        loadingMask.setNoNetworkText(msg);
    }


    /**
     * Both analytics tools get a page start here and the matching end in onPause under the same
     * page name, so the name must stay identical in both methods.
     */
    @Override
    public void onResume() {
        super.onResume();
        //页面统计
        StatService.onResume(this);
        StatService.onPageStart(this, "我的活动");
        MobclickAgent.onPageStart("我的活动");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        StatService.onPause(this);
        StatService.onPageEnd(this, "我的活动");
        MobclickAgent.onPageEnd("我的活动");
        MobclickAgent.onPause(this);
    }
}
