/*
 * Shows a full-screen list of live rooms and opens the matching player or detail page when a row
 * is tapped. onCreate binds the views, creates a LivesListPresenter, reads an optional "title"
 * extra and runs init, which sets up pull-to-refresh, the row adapter and the listeners, then
 * starts the first load. The presenter asks LiveListModel for the list and calls back error,
 * success or empty on this activity. success replaces the contents of mData in place and notifies
 * the adapter. A pull or the loading layout's reload button fetches the whole list again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with Router under "liveList", so other screens open it by that name and can pass a
 * "title" extra.
 */
@Route(value = "liveList")
public class LiveListActivity extends BaseActivity implements LivesListContract.LiveListView {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)

    ImageView titleRight;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout mLliveRefresh;
    @BindView(R.id.live_recyclerView)
    ListView mLiveRecyclerView;
    @BindView(R.id.lives_loading)
    LoadingLayout mLoading;
    /**
     * 适配器
     */
    private CommonAdapter<LiveRoomBean> mAdatapter;
    /**
     * 数据源
     */
    List<LiveRoomBean> mData = new ArrayList<>();

    private LivesListPresenter mPresenter;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        //设置状态栏黑色字体
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView and come before init, because init uses every bound
        // view.
        ButterKnife.bind(this);
        // The presenter must exist before init, because init ends with getLiveList and its
        // listeners call the presenter too.
        mPresenter = new LivesListPresenter(this);
        // The extra may be absent; init then falls back to the default title text.
        title = getIntent().getStringExtra("title");
        init();
    }

    private void init() {
        titleLeft.setVisibility(View.VISIBLE);
        mTitle.setText(StringUtils.isEmpty(title) ? "直播列表" : title);
        // Load-more is off: each request returns the full list, and it replaces mData rather than
        // adding to it.
        mLliveRefresh.setEnableLoadmore(false);
        // Content is disabled while refreshing, so rows can't be tapped while mData is about to be
        // swapped.
        mLliveRefresh.setDisableContentWhenRefresh(true);
        mLliveRefresh.setRefreshHeader(new MaterialHeader(this));
        mLliveRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The loading state stays until error, success or empty switches it.
        mLoading.setStatus(LoadingLayout.Loading);
        // The adapter keeps a reference to mData, so success must refill that same list and never
        // assign a new one.
        mLiveRecyclerView.setAdapter(mAdatapter = new CommonAdapter<LiveRoomBean>(this, R.layout.item_lives_list, mData) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
                holder.setText(R.id.item_live_title, liveRoomBean.getTitle());
                // The hit count is shown as text. For example, "120" becomes "120人参与", and a null
                // or empty value becomes "0人参与".
                String hitCount = liveRoomBean.getHitcount();
                if (!StringUtils.isEmpty(hitCount)) {
                    holder.setText(R.id.item_live_friends, hitCount + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView bg = holder.getView(R.id.item_live_logo);
                ImageView tag = holder.getView(R.id.item_live_tagtype);
                ImageView review = holder.getView(R.id.live_status);
                Glide.with(LiveListActivity.this)
                        .load(liveRoomBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.icon_live_no_img)).into(bg);
                // Rows are recycled, so the status badge is hidden on every bind. Only liveNews
                // rows with a matching status show it again; without this reset a reused row would
                // keep an old badge.
                review.setVisibility(View.GONE);
                // The tag icon is chosen by livetype. For "program" rows the getType value
                // decides: "1" gives the TV icon and anything else the radio icon. Unknown or null
                // types get icon_lives_no.
                String type = liveRoomBean.getLivetype();
                if ("media".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(type)) {
                    // Clearing the drawable stops a recycled row from keeping the previous row's
                    // icon.
                    tag.setImageDrawable(null);
                } else if ("interactive".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_tv);
                } else if ("program".equals(type)) {
                    if ("1".equals(liveRoomBean.getType())) {
                        tag.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tag.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(type)) {
                    tag.setImageResource(R.drawable.icon_lives_media);
                    // A null or non-numeric status is treated as no status, so the badge stays
                    // hidden.
                    int status;
                    try {
                        status = Integer.parseInt(liveRoomBean.getStatus());
                    } catch (NumberFormatException e) {
                        status = 0;
                    }
                    // Status 2 or 6 shows the live badge, 3 the ended badge and 7 the review
                    // badge. Any other value, including the 0 fallback, leaves the badge hidden.
                    switch (status) {
                        case 2:
                        case 6:
                            review.setVisibility(View.VISIBLE);
                            review.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 3:
                            review.setVisibility(View.VISIBLE);
                            review.setImageResource(R.drawable.icon_lives_end);
                            break;
                        case 7:
                            review.setVisibility(View.VISIBLE);
                            review.setImageResource(R.drawable.icon_lives_review);
                            break;
                    }
                } else {
                    tag.setImageResource(R.drawable.icon_lives_no);
                }
            }
        });
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLliveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getLiveList();
            }
        });
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text changes while the request runs; success sets it back to "点击重试".
                mLoading.setReloadButtonText("加载中...");
                mPresenter.getLiveList();
            }
        });
        mLiveRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the click position indexes mData directly.
                LiveRoomBean liveBean = mData.get(position);
                String type = liveBean.getLivetype();
                if ("media".equals(type)) {
                    Router.build("live_video").with("id", liveBean.getId()).go(LiveListActivity.this);
                } else if ("camera".equals(type)) {

                } else if ("interactive".equals(type)) {
                    Router.build("room_act").with("roomId", liveBean.getRoomId()).go(LiveListActivity.this);
                } else if ("audio".equals(type)) {
                    Router.build("live_radio").with("id", liveBean.getId()).go(LiveListActivity.this);
                } else if ("liveNews".equals(type)) {
                    // A liveNews row with status "6" always opens teletext_detail. Otherwise type
                    // "1" opens teletext_video and any other type opens teletext_detail. For
                    // example, status "3" with type "1" goes to teletext_video.
                    if ("6".equals(liveBean.getStatus())) {
                        // Appending "" turns the room id into a String for the route parameter.
                        Router.build("teletext_detail").with("id", liveBean.getRoomId() + "").go(LiveListActivity.this);
                    } else {
                        if ("1".equals(liveBean.getType())) {
                            Router.build("teletext_video").with("id", liveBean.getRoomId() + "").go(LiveListActivity.this);
                        } else {
                            Router.build("teletext_detail").with("id", liveBean.getRoomId() + "").go(LiveListActivity.this);
                        }
                    }
                } else if ("program".equals(type)) {
                    if ("1".equals(liveBean.getType())) {
                        // Program rows pass the room id, not getId, as "id"; type "1" picks the
                        // video player and any other type picks the radio player.
                        Router.build("live_video").with("id", liveBean.getRoomId() + "").go(LiveListActivity.this);
                    } else {
                        Router.build("live_radio").with("id", liveBean.getRoomId() + "").go(LiveListActivity.this);
                    }
                }

            }
        });
        // First load. Its result arrives later through error, success or empty.
        mPresenter.getLiveList();
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Stops the refresh spinner first, then leaves showing the message on the loading layout to
     * BaseActivity.errorLoad.
     */
    @Override
    public void error(String message) {
        mLliveRefresh.finishRefresh();
        errorLoad(message, mLoading);
    }

    @Override
    public void success(List<LiveRoomBean> response) {
        // Switches to the content state and restores the reload text that onReload changed. It
        // refills mData before notifying the adapter, then ends the refresh.
        mLoading.setStatus(LoadingLayout.Success);
        mLoading.setReloadButtonText("点击重试");
        mData.clear();
        mData.addAll(response);
        mAdatapter.notifyDataSetChanged();
        mLliveRefresh.finishRefresh();
    }

    @Override
    public void empty() {
        mLliveRefresh.finishRefresh();
        emptyLoad(mLoading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu and Umeng page tracking run as start/end pairs with the same page name; onPause
        // must end the page under the same "直播列表" name.
        StatService.onResume(this);
        StatService.onPageStart(this, "直播列表");
        MobclickAgent.onPageStart("直播列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "直播列表");
        MobclickAgent.onPageEnd("直播列表");
        MobclickAgent.onPause(this);
    }
}
