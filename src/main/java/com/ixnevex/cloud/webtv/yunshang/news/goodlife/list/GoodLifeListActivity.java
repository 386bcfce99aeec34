/*
 * Shows one catalog's articles as a top banner plus a paged list, with pull-to-refresh and
 * load-more. Each load starts with a request for the number of leading articles to show in the
 * banner. That number comes back through the presenter to setTopNum, or to topNumError on failure.
 * Either one resets the cursor lastId to "0" and requests the first page. setData then splits that
 * page between the banner and the list, or appends a later page to the list. The remaining view
 * callbacks end the refresh indicators and switch the loading mask between its network-error,
 * error and empty states, or just show a toast or a log entry.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the route name "glife_list"; onCreate reads the catalog id from the "id" extra
 * and the heading from the "title" extra.
 */
@Route("glife_list")
public class GoodLifeListActivity extends BaseActivity implements GoodLifeListContract.GoodLifeListView {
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
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private GoodLifeListPresenter mPresenter;
    private List<NewsBean> mList;
    /**
     * Banner items of the current first page; banner clicks index into this list, so it has to be
     * filled before the banner is shown.
     */
    private List<NewsBean> indexList;
    private String id;
    /**
     * How many leading items of the first page go to the banner; 0 hides the banner.
     */
    private int topNum;
    /**
     * Paging cursor: the ID of the last item loaded, where "0" tells the model to fetch the first
     * page.
     */
    private String lastId;
    private String mTitle;
    private CommonAdapter<NewsBean> commonAdapter;

    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife_list);
        // The dark status-bar icon flag needs API 23, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 白色状态栏，深色状态栏图标
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        ButterKnife.bind(this);
        mPresenter = new GoodLifeListPresenter(this);
        id = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        // Start from the first page; setTopNum and topNumError reset this again before every
        // first-page request.
        lastId = "0";

        initView();
        setListener();
        // Starts the load chain: top count first, then the first page of data.
        mPresenter.getTopNum(id);
    }

    private void initView() {
        mList = new ArrayList<>();
        title.setText(mTitle);
        // The mask stays in its loading state until a view callback sets success or an error
        // state.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadmore(true);
        // The content ignores touches while a refresh or load-more is running, so mList cannot be
        // tapped while it is being replaced.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The adapter holds the same mList instance, so every change to mList must be followed by
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<NewsBean>(this, R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                TextView summary = viewHolder.getView(R.id.summary);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                // An item without a summary hides the summary view entirely, so no empty line is
                // left in the row.
                if (StringUtils.isNotEmpty(item.getSummary())) {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(item.getSummary());
                } else {
                    summary.setVisibility(View.GONE);
                }
                Glide.with(GoodLifeListActivity.this)
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        };
        listview.setAdapter(commonAdapter);
        // Starts the page scrolled to the top.
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList, which holds only the items not moved into the
                // banner.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", mList.get(position).getID()).go(GoodLifeListActivity.this);
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banner positions index indexList, not mList.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", indexList.get(position).getID()).go(GoodLifeListActivity.this);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh asks for the top count again, so the banner/list split is
                // recomputed before the first page reloads.
                mPresenter.getTopNum(id);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends the current cursor; the model treats any value other than "0" as
                // a later page and answers with isMore = true.
                mPresenter.getData(id, lastId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button reads as loading until any view callback sets the retry text again.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getTopNum(id);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setTopNum(int num) {
        // Resets the cursor so that the request below is a first-page load, whatever was paged
        // before.
        topNum = num;
        lastId = "0";
        mPresenter.getData(id, lastId);
    }

    @Override
    public void topNumError() {
        // A failed or unparsable top count is treated as no banner, so the list still loads.
        topNum = 0;
        lastId = "0";
        mPresenter.getData(id, lastId);
    }

    @Override
    public void setData(List<NewsBean> beanList, boolean isMore) {
        // Either indicator may be running, so every callback ends both.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        try {
            // Moves the cursor to the last item received. If this fails, the cursor falls back to
            // "0", and the next load-more fetches the first page again.
            lastId = beanList.get(beanList.size() - 1).getID();
        } catch (Exception e) {
            Log.e("error_last", e.getMessage());
            lastId = "0";
        }
        if (isMore) {
            // A later page is appended behind the items already shown.
            mList.addAll(beanList);
            commonAdapter.notifyDataSetChanged();
        } else {
            // First page with a banner: for example, with topNum 3 and a 10-item page, items 0–2
            // go to indexList, the other 7 replace mList, and lastId becomes the ID of item 9.
            if (topNum != 0) {
                banner.setVisibility(View.VISIBLE);
                indexList = new ArrayList<>();
                if (beanList.size() > topNum) {
                    for (int i = 0; i < topNum; i++) {
                        indexList.add(beanList.get(i));
                    }
                    // removeAll matches by equals, which removes the banner items from beanList
                    // before it fills the list.
                    beanList.removeAll(indexList);
                    mList.clear();
                    mList.addAll(beanList);
                    commonAdapter.notifyDataSetChanged();
                } else {
                    // When the page holds no more than topNum items, all of them go to the banner
                    // and mList is emptied.
                    indexList = beanList;
                    mList.clear();
                    commonAdapter.notifyDataSetChanged();
                }

                List<String> titleNames = new ArrayList<>();
                for (int i = 0; i < indexList.size(); i++) {
                    titleNames.add(indexList.get(i).getTitle());
                }
                String[] titleStrings = new String[titleNames.size()];
                titleNames.toArray(titleStrings);
                // A single banner item does not loop and shows its title as a text banner; two or
                // more items loop.
                if (indexList.size() == 1) {
                    banner.setCanLoop(false);
                    banner.setTextBanner(titleStrings[0]);
                } else {
                    banner.setCanLoop(true);
                }
                // The banner builds one BannerViewHolder per page from indexList and uses the
                // titles as the indicator captions.
                banner.setPages(new SimpleHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new BannerViewHolder();
                                    }
                                }, indexList)
                        .startTurning(3000)
                        .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                        .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            } else {
                // With no top count, the banner is hidden and the whole first page replaces the
                // list.
                banner.setVisibility(View.GONE);
                mList.clear();
                mList.addAll(beanList);
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.e("error_gflist", msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Creates one full-size ImageView per banner page, and UpdateUI loads that page's logo into it
     * using the shared placeholder options.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 用代码创建翻页控件
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            // Loads through the application context, so Glide ties the request to the application
            // lifecycle rather than the activity's.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start calls here pair with the page-end calls in onPause under the same page
        // name, so both analytics libraries time the visit.
        StatService.onResume(this);
        StatService.onPageStart(this, "新趣汇子栏目");
        MobclickAgent.onPageStart("新趣汇子栏目");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "新趣汇子栏目");
        MobclickAgent.onPageEnd("新趣汇子栏目");
        MobclickAgent.onPause(this);
    }
}
