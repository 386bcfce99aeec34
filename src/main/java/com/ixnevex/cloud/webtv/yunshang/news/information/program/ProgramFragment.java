/*
 * Shows a two-column grid of program sections and, under it, a grid of hot news from those
 * sections, fetching both through ProgramPresenter only once the fragment is both visible and
 * inflated. Loading starts in lazyLoad with a section request. setSection then joins the returned
 * section ids into a comma-separated string and asks for hot news, which arrives in setNews or, on
 * failure, in newsError. The two bean lists are created once and owned by the grid adapters, and
 * each result clears and refills them in place. Pull-to-refresh and the loading mask's reload
 * button both repeat the section request, so the news request always follows it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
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

public class ProgramFragment  extends BaseFragment implements ProgramContract.ProgramView {
    @BindView(R.id.refresh)                     SmartRefreshLayout          refresh;
    @BindView(R.id.scrollview)                  ScrollView                  scrollview;
    @BindView(R.id.section_gv)                  MyGridView                  sectionGv;
    @BindView(R.id.news_layout)                 LinearLayout                newsLayout;
    @BindView(R.id.news_gv)                     MyGridView                  newsGv;
    @BindView(R.id.load_mask)                   LoadingLayout               loadMask;

    private View view;
    /**
     * sections holds the comma-joined section ids built in setSection, while menuId and type are
     * set only through newInstance and are sent with every section request.
     */
    private String sections, menuId, type;
    private List<SectionBean> sectionBeanList;
    private List<NewsBean> newsBeanList;
    private ProgramPresenter mPresenter;

    private RequestOptions options;

    /**
     * These two flags gate lazyLoad: mIsPrepared becomes true once the view is bound, and
     * mIsInited becomes true after the first load so that later visibility changes do not load
     * again.
     */
    private boolean mIsInited;//fragment是否初始化
    private boolean mIsPrepared;//fragment是否准备就绪

    /**
     * The menu id and type are written straight to fields, and every section request reuses them.
     */
    public static ProgramFragment newInstance(String menuId, String type) {
        ProgramFragment fragment = new ProgramFragment();
        fragment.setMenuId(menuId);
        fragment.setType(type);
        return fragment;
    }

    //页面对用户可见时才加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The system can call this before onCreateView, and in that case lazyLoad does nothing
        // because mIsPrepared is still false.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//可见
            lazyLoad();
        }
    }

    private void setType(String type) {
        this.type = type;
    }

    private void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment is attached again it returns the same
        // view and does not bind again, create another presenter or load again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_program, null);
            ButterKnife.bind(this, view);
            mPresenter = new ProgramPresenter(this);
            mIsPrepared = true;//准备完毕
            // This call covers the case where the fragment was already marked visible before its
            // view existed.
            lazyLoad();
        }
        return view;
    }

    private void lazyLoad() {
        // Loading needs all three conditions, for example visible, prepared and not yet
        // initialised, and it runs at most once per fragment instance.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            mIsInited = true;//表示初始化工作完成(不需要再次重新加载
            //初始化执行获取数据加载等操作
            initView();
            setListener();
            mPresenter.getSection(menuId, type);
        }
    }

    /**
     * This runs once, and the two lists created here are handed to the adapters and must only be
     * changed in place so the adapters keep seeing them.
     */
    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        sectionBeanList = new ArrayList<>();
        newsBeanList = new ArrayList<>();

        // Both grids share these image options, and a missing or failed cover falls back to the
        // default drawable.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        refresh.setEnableLoadmore(false);
        // The content does not respond while a refresh is running, so taps cannot reach items
        // while the lists are being replaced.
        refresh.setDisableContentWhenRefresh(true);

        sectionGv.setAdapter(new CommonAdapter<SectionBean>(getActivity(), R.layout.item_program_section, sectionBeanList) {

            @Override
            protected void convert(ViewHolder viewHolder, SectionBean item, int position) {
                TextView title = (TextView) viewHolder.getView(R.id.title);
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);
                title.setText(item.getSectionName());
                Glide.with(getActivity()).load(item.getSectionCover()).apply(options).into(cover);
            }
        });

        newsGv.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.item_program_news, newsBeanList) {

            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = (TextView) viewHolder.getView(R.id.title);
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                Glide.with(getActivity()).load(item.getLogo()).apply(options).into(cover);
            }
        });
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads only the sections, and the hot news request is sent again from
                // setSection.
                mPresenter.getSection(menuId,type);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("点击重试~~");
                mPresenter.getSection(menuId,type);
            }
        });

        sectionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The section id is passed to the news list route as a string, together with the
                // section name as its title.
                Router.build("newslist").with("title",sectionBeanList.get(position).getSectionName())
                        .with("id",""+sectionBeanList.get(position).getSectionId()).go(getContext());
            }
        });

        newsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean bean = newsBeanList.get(position);
                // hasPicture starts from whether the logo is a usable picture, and type 2 then
                // replaces it based on how many images there are.
                boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                // This local type hides the field type and holds the type code for GlobalNewsBean,
                // not the menu type.
                String type = "", pOne = "", pTwo = "", pThree = "";
                int style = 0;
                // Bean types map to different GlobalNewsBean codes, for example "3" becomes "9"
                // and "5" becomes "3". An unmatched type keeps type "" and style 0.
                switch (bean.getType()) {

                    case "1":       //一般新闻
                        type = "1";
                        style = bean.getCommonStyle();
                        break;
                    case "2":      //数组图
                        type = "2";
                        // Up to three image URLs are taken, so with two images pThree stays "",
                        // and with none hasPicture becomes false.
                        if (bean.getImagess().size() == 1) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            pThree = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":       //专题
                        type = "9";
                        break;
                    case "4":       //直播/报名
                        type = "8";
                        break;
                    case "5":       //视频新闻
                        type = "3";
                        style = bean.getVideoStyle();
                        break;
                    case "8":
                        // This overwrites the list item's own ID with its room id, so the value
                        // passed on below is the room id.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // An empty hit count becomes 0, and any other value is parsed as an int.
                GlobalNewsBean bean1 = new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                        style, bean.getPublishDate(), type, StringUtils.isEmpty(bean.getHitCount()) ? 0 : Integer.parseInt(bean.getHitCount()),
                        bean.getSource(), bean.getCatalogID(), hasPicture, pOne, pTwo, pThree, bean.getLivetype());
                ItemSkipUtils.getInstance().itemSkip(bean1, getContext());
            }
        });
    }

    @Override
    public void setSection(List<SectionBean> beanList) {
        // Each response ends the pull-to-refresh animation and clears the loading mask.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        sectionBeanList.clear();
        sectionBeanList.addAll(beanList);

        // The row count is the item count divided by two and rounded up. For example, 5 sections
        // give 3 rows and a height argument of 120.
        int size = 0;       //用于改变Grid高度
        if (sectionBeanList.size() == 0) {
            size = 0;
        } else if (sectionBeanList.size() % 2 == 0) {
            size = sectionBeanList.size() / 2;
        } else {
            size = sectionBeanList.size() / 2 + 1;
        }
        ListViewUtils.calGridViewWidthAndHeigh(2, sectionGv, size * 40);

        // The ids are joined with commas, so ids 3, 8 and 12 become "3,8,12", while a single id 7
        // becomes "7,".
        for (int i = 0; i < sectionBeanList.size(); i++) {
            if (sectionBeanList.size() == 1) {
                sections = sectionBeanList.get(i).getSectionId() + ",";
            } else if (i == 0) {
                sections = sectionBeanList.get(i).getSectionId() + "";
            } else {
                sections += "," + sectionBeanList.get(i).getSectionId();
            }
        }

        // Hot news is requested only when the joined id string is non-empty, and otherwise the
        // news block is hidden.
        if (StringUtils.isNotEmpty(sections)) {
            mPresenter.getHotNews(sections);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNews(List<NewsBean> beanList) {
        // The block is shown here because newsError, or an earlier result with no sections, may
        // have hidden it.
        newsLayout.setVisibility(View.VISIBLE);

        newsBeanList.clear();
        newsBeanList.addAll(beanList);

        int size = 0;       //用于改变Grid高度
        if (newsBeanList.size() == 0) {
            size = 0;
        } else if (newsBeanList.size() % 2 == 0) {
            size = newsBeanList.size() / 2;
        } else {
            size = newsBeanList.size() / 2 + 1;
        }
        // The news grid is sized with the same rounded-up two-column row count, so 4 items give 2
        // rows and an argument of 80.
        ListViewUtils.calGridViewWidthAndHeigh(2, newsGv, size * 40);
    }

    @Override
    public void newsError() {
        // A news failure hides only the news block, and the sections and the loading mask stay as
        // they were.
        newsLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmpty(String msg) {
        // Each of the three failure views ends the refresh, puts the message in the matching mask
        // state and sets the retry text for the reload button.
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

    @Override
    public void onResume() {
        super.onResume();
        // Page start in onResume and page end in onPause use the same label, so both analytics
        // services time this page as a pair.
        StatService.onResume(getActivity());
        StatService.onPageStart(getActivity(), "节目");
        MobclickAgent.onPageStart("节目");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
        StatService.onPageEnd(getActivity(), "节目");
        MobclickAgent.onPageEnd("节目");
        MobclickAgent.onPause(getActivity());
    }
}
