/*
 * Shows a page with a banner of header items, three category shortcuts and a list of body items,
 * all filled through a GoodLifePresenter. onCreate binds the views, builds the presenter, sets up
 * the adapter and the listeners, then requests header and body data. Pull-to-refresh and the
 * reload buttons repeat those requests. The presenter answers through the GoodLifeView callbacks.
 * These stop the refresh, set two loading masks (loadMask for the whole page, listMask for the
 * list) and replace the contents of headList or mList. Banner and row clicks open the detail route
 * with the ID taken from those same lists, so each list must match what is on screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with Router under the name goodlife.
 */
@Route("goodlife")
public class GoodLifeActivity extends BaseActivity implements GoodLifeContract.GoodLifeView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.play)
    TextView play;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.list_mask)
    LoadingLayout listMask;
    private GoodLifePresenter mPresenter;
    /**
     * Backs the banner. Banner click positions index straight into this list.
     */
    private List<NewsBean> headList;
    /**
     * This same list object is handed to the adapter, so bodySuccess must change it in place and
     * never swap it for a new list.
     */
    private List<NewsBean> mList;
    /**
     * Shared by the list covers and the banner images, so both use the same placeholder, error
     * image and priority.
     */
    private RequestOptions options;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife);
        // White status bar with dark icons only on API 23 and up, where the light-status-bar flag
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen after setContentView and before initView, which uses the bound
        // views.
        ButterKnife.bind(this);
        mPresenter = new GoodLifePresenter(this);
        initView();
        setListener();
        // Header and body load independently. Both callbacks set loadMask to Success, so the first
        // answer to arrive reveals the page.
        mPresenter.getHeaderData();
        mPresenter.getBodyData();
    }

    private void initView() {
        // The whole page stays masked until the first header or body callback arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        headList = new ArrayList<>();
        title.setText("新趣汇");
        // Only pull-down refresh is enabled, because each body load replaces the whole list.
        refresh.setEnableLoadmore(false);
        MaterialHeader header = new MaterialHeader(this);
        refresh.setRefreshHeader(header);
        // Touches on the content are blocked while a refresh is running.
        refresh.setDisableContentWhenRefresh(true);
        // The ripple background is applied only from API 21 up. Older devices keep the layout's
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            goods.setBackgroundResource(R.drawable.center_item_ripple);
            value.setBackgroundResource(R.drawable.center_item_ripple);
            play.setBackgroundResource(R.drawable.center_item_ripple);
        }
        options = new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default).priority(Priority.HIGH);
        listview.setAdapter(new CommonAdapter<NewsBean>(this,R.layout.item_glife_list,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = (TextView) viewHolder.getView(R.id.title);
                TextView summary = (TextView) viewHolder.getView(R.id.summary);
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                // An empty summary hides its view so the row collapses to the title and cover.
                if(StringUtils.isNotEmpty(item.getSummary())){
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(item.getSummary());
                }else{
                    summary.setVisibility(View.GONE);
                }
                Glide.with(GoodLifeActivity.this).load(item.getLogo()).apply(options).into(cover);
            }
        });
        scrollview.scrollTo(0,0);
    }

    private void setListener() {
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // position indexes headList directly, so headList must still hold the items the
                // banner was built from.
                Router.build("goodlifedetail").anim(R.anim.open_next,R.anim.close_main).with("newsId",headList.get(position).getID()).go(GoodLifeActivity.this);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        // Reloading from the list mask fetches only the body. Reloading from the page mask fetches
        // both header and body.
        listMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                listMask.setReloadButtonText("加载中...");
                mPresenter.getBodyData();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shortcut opens the same glife_list route and differs only in the id and
                // title it passes.
                Router.build("glife_list").with("id","9836").with("title","趣物").go(GoodLifeActivity.this);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id","9837").with("title","汇生活").go(GoodLifeActivity.this);
            }
        });
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id","9838").with("title","新知").go(GoodLifeActivity.this);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into mList.
                Router.build("goodlifedetail").anim(R.anim.open_next,R.anim.close_main).with("newsId",mList.get(position).getID()).go(GoodLifeActivity.this);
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
    public void headError() {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);
    }

    @Override
    public void headSuccess(List<NewsBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The old items are replaced, not added to, so a refresh never duplicates banner pages.
        headList.clear();
        headList.addAll(beanList);
        try{
            // The banner is shown only if there is at least one item and the first item has a
            // non-empty ID. If the check throws, the method logs, hides the banner and returns
            // before any pages are set.
            if(headList!=null&&beanList.size()>0&&StringUtils.isNotEmpty(headList.get(0).getID())){
                banner.setVisibility(View.VISIBLE);
            }else{
                banner.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e("error_banner",e.getMessage());
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            titleNames.add(headList.get(i).getTitle());
        }
        // The titles array keeps the same order as headList, so indicator titles line up with the
        // pages.
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // With one item, looping is turned off and its title is shown as text. With two or more
        // items, the pages loop.
        if (headList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleStrings[0]);
        } else {
            banner.setCanLoop(true);
        }
        // The banner uses headList itself as its pages and advances every 3000 ms.
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, headList).startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void bodyError(String message) {
        refresh.finishRefresh();
        listMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyEmpty(String message) {
        // An empty body result leaves the page visible and shows the empty state with the message
        // only in the list area.
        refresh.finishRefresh();
        listMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyNetError(String message) {
        refresh.finishRefresh();
        listMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.Success);
        // The list area switches to its no-network state while the page mask is set to Success.
        listMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodySuccess(List<NewsBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
        mList.clear();
        mList.addAll(beanList);
        ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "新趣汇首页");
        MobclickAgent.onPageStart("新趣汇首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "新趣汇首页");
        MobclickAgent.onPageEnd("新趣汇首页");
        MobclickAgent.onPause(this);
    }

    /**
     * A non-static inner class so it can reach the activity's options. Each holder owns one
     * ImageView for one banner page.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //数据加载AD布局
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
        /**
         * 数据填充
         * @param context 上下文
         * @param position data的position
         * @param data  data数据
         */
        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads through the application context, so the request is not bound to this
            // activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(options).into(imageView);
        }
    }
}
