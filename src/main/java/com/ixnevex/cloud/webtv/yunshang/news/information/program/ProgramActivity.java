/*
 * Shows a program screen: it reads menuId, title and type from the launching intent, asks the
 * presenter for sections and shows them in a two-column grid with cover images. When the sections
 * arrive, their ids are joined and used to request hot news for a second grid. The presenter
 * answers through the ProgramView callbacks, which end the pull-to-refresh and switch the loading
 * mask between success, empty, error and no-network. Pull-to-refresh and the reload button both
 * repeat the section request with the same menuId and type. Tapping a section opens the news list
 * route; tapping a news item maps its type to a display style and passes a GlobalNewsBean to
 * ItemSkipUtils.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "program" route; callers supply the string extras menuId, title and type.
 */
@Route("program")
public class ProgramActivity extends BaseActivity implements ProgramContract.ProgramView {

    private ProgramPresenter mPresenter;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.section_gv)
    MyGridView sectionGv;
    @BindView(R.id.news_gv)
    MyGridView newsGv;
    @BindView(R.id.news_layout)
    LinearLayout newsLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    private String mTitle;
    private List<SectionBean> sectionBeanList;
    private List<NewsBean> newsBeanList;
    /**
     * Glide options shared by both grids: the default cover as placeholder and error image, high
     * priority, and an optional rounded transform of 4.
     */
    private RequestOptions options;
    private String menuId;
    private String type;
    /**
     * Comma-joined section ids built in setSection and sent to getHotNews.
     */
    private String sections;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        // The light status bar flag needs API 23, so white background with dark icons is only
        // applied from Marshmallow on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before initView and setListener, which touch the bound views.
        ButterKnife.bind(this);
        mPresenter = new ProgramPresenter(this);
        menuId = getIntent().getStringExtra("menuId");
        mTitle = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // Lists, adapters and listeners are set up before the first request so the callbacks
        // always find them ready.
        initView();
        setListener();
        mPresenter.getSection(menuId, type);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // The adapters keep these exact list instances; setSection and setNews clear and refill
        // them in place, so the lists must never be reassigned.
        sectionBeanList = new ArrayList<>();
        newsBeanList = new ArrayList<>();
        // Falls back to a fixed title when the title extra is missing.
        title.setText(mTitle == null ? "节目" : mTitle);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-down refresh is used; there is no paging.
        refresh.setEnableLoadmore(false);
        // Content ignores touches while a refresh runs, so items cannot be tapped while their
        // lists are being replaced.
        refresh.setDisableContentWhenRefresh(true);
        sectionGv.setAdapter(new CommonAdapter<SectionBean>(this, R.layout.item_program_section, sectionBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, SectionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getSectionName());
                // Loads through the application context, so the request is not bound to this
                // activity's lifecycle.
                Glide.with(getApplicationContext())
                        .load(item.getSectionCover())
                        .apply(options)
                        .into(cover);
            }
        });
        newsGv.setAdapter(new CommonAdapter<NewsBean>(this, R.layout.item_program_news, newsBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                Glide.with(getApplicationContext())
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
        scrollview.scrollTo(0,0);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only sections are re-requested; hot news follows from setSection once they
                // arrive.
                mPresenter.getSection(menuId, type);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("点击重试~~");
                mPresenter.getSection(menuId, type);
            }
        });
        sectionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes sectionBeanList directly; the numeric section id is
                // passed on as a string.
                Router.build("newslist")
                        .with("title", sectionBeanList.get(position).getSectionName())
                        .with("id", sectionBeanList.get(position).getSectionId() + "")
                        .go(ProgramActivity.this);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean itemBean = newsBeanList.get(position);
                boolean have_pictureShow = false;
                // have_pictureShow starts from whether the logo passes isPictureSuccess; for type
                // "2" the gallery size then overrides it.
                boolean coverSuccess = StringUtils.isPictureSuccess(itemBean.getLogo());
                if (coverSuccess) {
                    have_pictureShow = true;
                }
                String url1 = "";
                String url2 = "";
                String url3 = "";
                String style = "";
                int type = 0;
                // Maps item type to style: "1" to "1" with commonStyle, "2" to "2" with gallery
                // urls, "5" to "3" with videoStyle, "101" to "10", "3" to "9", "4" to "8", "8" to
                // "5". Unlisted types keep style "" and type 0; a null type throws
                // NullPointerException in the switch.
                switch (itemBean.getType()) {
                    case "1":
                        style = "1";
                        type = itemBean.getCommonStyle();
                        break;
                    case "2":
                        style = "2";
                        // Takes at most the first three images: with four images url1 to url3 are
                        // filled, with none no pictures are shown even if the logo was valid.
                        if (itemBean.getImagess().size() == 1) {
                            have_pictureShow = true;
                            url1 = itemBean.getImagess().get(0).getImageUrlString();
                        } else if (itemBean.getImagess().size() == 2) {
                            have_pictureShow = true;
                            url1 = itemBean.getImagess().get(0).getImageUrlString();
                            url2 = itemBean.getImagess().get(1).getImageUrlString();
                        } else if (itemBean.getImagess().size() >= 3) {
                            have_pictureShow = true;
                            url1 = itemBean.getImagess().get(0).getImageUrlString();
                            url2 = itemBean.getImagess().get(1).getImageUrlString();
                            url3 = itemBean.getImagess().get(2).getImageUrlString();
                        } else {
                            have_pictureShow = false;
                        }
                        break;
                    case "5":
                        style = "3";
                        type = itemBean.getVideoStyle();
                        break;
                    case "101":
                        style = "10";
                        break;
                    case "3":
                        style = "9";
                        break;
                    case "4":
                        style = "8";
                        break;
                    case "8":
                        // Overwrites the list item's own ID with its room id, so the change stays
                        // on the bean for later taps.
                        itemBean.setID(itemBean.getRoomId());
                        style = "5";
                        break;
                }
                // An empty hit count becomes 0; non-numeric text makes parseInt throw
                // NumberFormatException.
                GlobalNewsBean newsBean = new GlobalNewsBean(itemBean.getTitle(), itemBean.getID(),
                        itemBean.getRedirectURL(), itemBean.getLogo(), type,
                        itemBean.getPublishDate(), style,
                        StringUtils.isEmpty(itemBean.getHitCount()) ? 0 : Integer.parseInt(itemBean.getHitCount()),
                        itemBean.getSource(), itemBean.getCatalogID(),have_pictureShow,url1,url2,url3,itemBean.getLivetype());
                ItemSkipUtils.getInstance().itemSkip(newsBean, ProgramActivity.this);
            }
        });

    }

    /**
     * Called with the section list; ends the refresh, shows content, refills the grid, sizes it,
     * then chains into the hot news request.
     */
    @Override
    public void setSection(List<SectionBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        sectionBeanList.clear();
        sectionBeanList.addAll(beanList);
        int size;
        if (sectionBeanList.size() == 0) {
            size = 0;
        } else if (sectionBeanList.size() % 2 == 0) {
            size = sectionBeanList.size() / 2;
        } else {
            size = sectionBeanList.size() / 2 + 1;
        }
        ListViewUtils.calGridViewWidthAndHeigh(2, sectionGv, size * 40);
        // Builds the id string: ids [7] give "7," and ids [3, 5, 9] give "3,5,9". An empty list
        // skips the loop and leaves sections empty.
        sections = "";
        for (int j = 0; j < sectionBeanList.size(); j++) {
            if (sectionBeanList.size() == 1) {
                sections = sectionBeanList.get(j).getSectionId() + ",";
            } else {
                if (j == 0) {
                    sections = String.valueOf(sectionBeanList.get(j).getSectionId());
                } else {
                    sections = sections + "," + sectionBeanList.get(j).getSectionId();
                }
            }

        }
        // Hot news is only requested when there are ids; otherwise the news area is hidden.
        if (StringUtils.isNotEmpty(sections)){
            mPresenter.getHotNews(sections);
        }else{
            newsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the news area, which newsError or an empty section list may have hidden, and replaces
     * the news items.
     */
    @Override
    public void setNews(List<NewsBean> beanList) {
        newsLayout.setVisibility(View.VISIBLE);
        newsBeanList.clear();
        newsBeanList.addAll(beanList);
        int size;
        if (newsBeanList.size() == 0) {
            size = 0;
        } else if (newsBeanList.size() % 2 == 0) {
            size = newsBeanList.size() / 2;
        } else {
            size = newsBeanList.size() / 2 + 1;
        }
        ListViewUtils.calGridViewWidthAndHeigh(2, newsGv, size * 40);
    }

    /**
     * Hides only the news area; the section grid and mask state stay as they were.
     */
    @Override
    public void newsError() {
        newsLayout.setVisibility(View.GONE);
    }

    /**
     * Each failure callback ends the refresh first so the header does not stay spinning, then
     * shows its text on the mask with the retry label.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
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
     * Page start and resume are reported under the same page name that onPause ends, keeping the
     * analytics calls paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
        StatService.onPageStart(this, "节目");
        MobclickAgent.onPageStart("节目");
        MobclickAgent.onResume(this);
    }

    /**
     * Mirrors onResume so each page visit is closed in both analytics services.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
        StatService.onPageEnd(this, "节目");
        MobclickAgent.onPageEnd("节目");
        MobclickAgent.onPause(this);
    }
}
