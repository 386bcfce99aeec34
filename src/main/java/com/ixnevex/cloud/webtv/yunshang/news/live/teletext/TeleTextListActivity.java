/*
 * Shows the teletext live list with pull-to-refresh, and opens a detail or video screen when an
 * item is tapped. onCreate binds the views, creates the presenter, reads the optional "title"
 * extra, then runs initView, setListener and the first getDatas call, in that order. The presenter
 * answers through setDatas, setError, setEmpty or setNetError; each of these ends any running
 * refresh and sets the LoadingLayout state. The adapter and the click listener both read the same
 * mDataList, so results are copied into that list rather than replacing it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.content.Intent;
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
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route("teletext_list")
public class TeleTextListActivity extends BaseActivity implements TeleTextListContract.TeleTextListView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private List<TeleTextBean> mDataList;
    private TeleTextListPresenter mPresenter;
    private CommonAdapter<TeleTextBean> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_list);
        // A white status bar with dark icons is applied only on API 23 and above, because
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR has no effect on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before initView and setListener, since every @BindView field is null
        // until this call.
        ButterKnife.bind(this);
        mPresenter = new TeleTextListPresenter(this);
        Intent intent = getIntent();
        // The extra may be missing, giving null; initView then falls back to the default heading.
        title = intent.getStringExtra("title");
        initView();
        setListener();
        mPresenter.getDatas();
    }

    private void initView() {
        // The mask stays in the Loading state until one of the four view callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        // The list is created before the adapter, because the adapter keeps this exact reference
        // and setDatas later fills it in place.
        mDataList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);

        // Load-more is off because the model fetches the whole list in one request and has no
        // paging.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // The list content is disabled while a refresh runs, so the user cannot tap rows that
        // setDatas is about to replace.
        refresh.setDisableContentWhenRefresh(true);

        mAdapter = new CommonAdapter<TeleTextBean>(this, R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean item, int position) {
                holder.setText(R.id.item_live_title, item.getTitle());
                String hitCount = item.getHits();
                // A null or empty hit count is shown as zero participants instead of leaving the
                // label blank.
                if (!StringUtils.isEmpty(hitCount)) {
                    holder.setText(R.id.item_live_friends, hitCount + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView bg = holder.getView(R.id.item_live_logo);
                ImageView iconType = holder.getView(R.id.item_live_tagtype);
                iconType.setImageResource(R.drawable.icon_lives_media);
                ImageView review = holder.getView(R.id.live_status);
                Glide.with(TeleTextListActivity.this)
                        .load(item.getCoverPic())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(bg);

                // The status text is parsed and mapped to a badge: 2 and 6 show icon_lives_live, 3
                // shows icon_lives_end, and 7 shows icon_lives_review. Any other value hides the
                // badge view.
                int status = Integer.parseInt(item.getStatus());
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
                    default:
                        review.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows the loading text until the next callback sets it back to the
                // retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged on every tap, before the version check, so it is also
                // recorded when navigation is refused.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");

                // Opening an item is allowed only on Lollipop and above; older systems get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Status "6" is checked before type, so such an item always opens
                    // teletext_detail even if its type is "1". Otherwise type "1" opens
                    // teletext_video; for example, status "2" with type "1" goes to the video
                    // screen. The id is passed as a string by concatenating it with "".
                    if ("6".equals(mDataList.get(position).getStatus())) {
                        Router.build("teletext_detail").with("id",""+mDataList.get(position).getId()).go(TeleTextListActivity.this);
                    } else if ("1".equals(mDataList.get(position).getType())) {
                        Router.build("teletext_video").with("id", "" + mDataList.get(position).getId()).go(TeleTextListActivity.this);
                    } else {
                        Router.build("teletext_detail").with("id", "" + mDataList.get(position).getId()).go(TeleTextListActivity.this);
                    }
                } else {
                    Toasty.normal(TeleTextListActivity.this, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });
    }

    /**
     * The list is cleared and then refilled, so each refresh replaces the rows instead of
     * appending to them, and the adapter's reference stays valid.
     */
    @Override
    public void setDatas(List<TeleTextBean> beanList) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mDataList.clear();
        mDataList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // Each failure callback also stops the refresh header and resets the retry text that
        // onReload changed.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    /**
     * The page name used here must match the one in onPause, so both analytics services can pair
     * the page start with its end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "全媒体列表");
        MobclickAgent.onPageStart("全媒体列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "全媒体列表");
        MobclickAgent.onPageEnd("全媒体列表");
        MobclickAgent.onPause(this);
    }
}
