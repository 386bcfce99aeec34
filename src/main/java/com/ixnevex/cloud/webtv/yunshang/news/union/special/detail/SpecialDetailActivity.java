/*
 * Shows a special topic page: a cover image and a row of section tags above one list that holds
 * every section's news, with each section opened by a header row. Start-up reads the title, cover
 * and id extras and asks the presenter for the sections. setSection then joins their ids and asks
 * for the news, and setDatas flattens that result into the list. Pull-to-refresh and the reload
 * button both restart at the section request, while the error, empty and no-network callbacks end
 * the refresh and switch the loading mask. Tapping a tag scrolls to that section's header row, and
 * tapping a list row opens the matching item.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvCommonList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvGroupList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCatchNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonRightList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonThreePicsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemGoodLifeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTitleNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemUnionList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemUnionTagList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoRightList;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */
@Route("detail_special")
public class SpecialDetailActivity extends BaseActivity implements SpecialDetailContract.SpecialDetailView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.go_top)
    ImageView goTop;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.divider)
    ImageView divider;
    /**
     * Title and cover come from the launching intent and are reused for the toolbar text, the
     * header image and the share call.
     */
    private String mTitle;
    private String mCover;
    /**
     * cover and flowLayout live in headView, not in the activity layout, so initView looks them up
     * by hand instead of ButterKnife binding them.
     */
    private ImageView cover;
    private TagFlowLayout flowLayout;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private boolean hasPicture;
    private int lastNum;
    /**
     * Raw per-section results from the last setDatas; entry i is always paired with sectionList
     * entry i.
     */
    private List<SpecialDetailBean> mList;
    /**
     * Sections from the last setSection, in server order; tag positions index into it, so it is
     * replaced together with the tag adapter.
     */
    private List<UnionBean> sectionList;
    private SpecialDetailPresenter mPresenter;
    private View headView;
    /**
     * Comma-joined section ids sent with the news request, rebuilt from scratch on every
     * setSection.
     */
    private String mSections;
    /**
     * Glide options for the header cover: center-crop, with the default large cover shown while
     * loading and on failure.
     */
    private RequestOptions options;
    /**
     * Rows backing mAdapter; the adapter keeps this same list, so it is refilled in place and
     * never reassigned.
     */
    private List<GlobalNewsBean> mDataList;
    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;
    private String sectionId;
    /**
     * Scratch list that setDatas fills completely before copying it into mDataList.
     */
    private List<GlobalNewsBean> indexList;

    /**
     * Order matters here: views are bound before initView uses them, initView inflates the header
     * before setListener attaches the tag listener, and the first request goes out only after
     * both.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail_special);
        // Dark status-bar icons exist only from API 23, so the white bar with dark icons is set
        // only there; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE); //状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);

        mPresenter = new SpecialDetailPresenter(this);
        mTitle = getIntent().getStringExtra("title");
        mCover = getIntent().getStringExtra("cover");
        sectionId = getIntent().getStringExtra("id");

        initView();
        setListener();
        // Starts the chain: the section callback is the one that requests the news.
        mPresenter.getSecitons(sectionId);
    }

    private void initView() {
        // The mask stays on loading until one of the view callbacks sets another status.
        loadMask.setStatus(LoadingLayout.Loading);
        sectionList = new ArrayList<>();
        mList = new ArrayList<>();
        mDataList = new ArrayList<>();
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)// 占位图
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);

        // Inflated without a parent because the ListView takes it as a header view and gives it
        // its own layout params.
        headView = LayoutInflater.from(this).inflate(R.layout.header_special_detail, null);
        cover = (ImageView) headView.findViewById(R.id.cover);
        flowLayout = (TagFlowLayout) headView.findViewById(R.id.flowlayout);
        title.setText(mTitle);
        Glide.with(this).load(mCover).apply(options).into(cover);

        refresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-to-refresh is used, because every load fetches the whole topic and there is no
        // paging.
        refresh.setEnableLoadmore(false);
        refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作

        // Each delegate claims the rows it can draw, and the adapter asks them in turn for every
        // GlobalNewsBean to pick the row layout.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommonList(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroupList(this));
        mAdapter.addItemViewDelegate(new ItemAdvLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCatchNewsList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCommonRightList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeftList(this));
        mAdapter.addItemViewDelegate(new ItemGoodLifeList(this));
        mAdapter.addItemViewDelegate(new ItemNoPictureList());
        mAdapter.addItemViewDelegate(new ItemPictureList(this));
        mAdapter.addItemViewDelegate(new ItemTitleNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPictureList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLargeList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeftList(this));
        mAdapter.addItemViewDelegate(new ItemVideoRightList(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideoList(this));
        mAdapter.addItemViewDelegate(new ItemUnionList(this));
        mAdapter.addItemViewDelegate(new ItemUnionTagList());
        mAdapter.addItemViewDelegate(new ItemCommonThreePicsList(this));

        // The header is added before setAdapter, as older ListView versions require; it takes list
        // position 0 and shifts every data row by one.
        listview.addHeaderView(headView);
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from the sections, so a changed section list also rebuilds
                // the tags.
                mPresenter.getSecitons(sectionId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text is changed before the request, and every result callback sets it
                // back.
                loadMask.setReloadButtonText("\u52a0\u8f7d\u4e2d...");
                mPresenter.getSecitons(sectionId);
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Section header rows carry the section name as their title, so a name match
                    // finds the header. Every match scrolls, so if a news title equals a section
                    // name, the last match wins. The +1 skips the list header: a header at
                    // mDataList index 4 scrolls to list position 5.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).getTitle().equals(sectionList.get(position).getName())) {
                            int index = i;
                            listview.setSelectionFromTop(index + 1, 0);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the lookup is only logged, and the tap is still reported as
                    // handled.
                    Log.e("error", e.getMessage());
                }
                return true;
            }
        });

        // 回到顶部
        goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview.setSelection(0);
                goTop.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is requested before sharing; the answer comes back through
                // onRequestPermissionsResult below.
                MPermissionUtils.requestPermissionsResult(SpecialDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance().goShare(sectionId, 12, "", mTitle, mCover, SpecialDetailActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(SpecialDetailActivity.this);
                    }
                });
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so data rows start at 1; for example, position 3
                // maps to mDataList index 2.
                if (position != 0) {
                    GlobalNewsBean bean = mDataList.get(position - 1);
                    ItemSkipUtils.getInstance().itemSkip(bean, SpecialDetailActivity.this);
                }
            }
        });
    }

    /**
     * Hands permission results to MPermissionUtils, which was given the grant and deny listener in
     * the share click.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs once the sections arrive. It builds the id list, where ids 12, 15 and 20 become
     * "12,15,20" with no trailing comma, rebuilds the tags and then requests the news for all
     * sections in one call.
     */
    @Override
    public void setSection(List<UnionBean> beanList) {
        // Replaced before the tag adapter is built, so tag positions and header names agree.
        sectionList = beanList;

        mSections = "";

        for (int i = 0; i < beanList.size(); i++) {
            if (i == beanList.size() - 1) {
                mSections += beanList.get(i).getId();
            } else {
                mSections += beanList.get(i).getId() + ",";
            }
        }

        flowLayout.setAdapter(new TagAdapter<UnionBean>(sectionList) {
            @Override
            public View getView(FlowLayout parent, int position, UnionBean o) {
                // Inflated against flowLayout without attaching, so the tag keeps the layout
                // params from its XML.
                TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_special_detail_flowlayout, flowLayout, false);
                tv.setText(o.getName());
                return tv;

            }
        });

        // The news request needs the joined ids, so it starts only from here and never from
        // onCreate.
        mPresenter.getDatas(mSections);
    }

    @Override
    public void setError(String msg) {
        // Each failure path ends the pull-to-refresh animation first, so the header does not keep
        // spinning after a refresh-triggered load.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        // Restores the button text that the reload listener changed.
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    /**
     * Flattens the sections into rows: for each section, one header row followed by its news items
     * converted to GlobalNewsBean.
     */
    @Override
    public void setDatas(List<SpecialDetailBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
        mList = beanList;
        indexList = new ArrayList<>();
        // Entry i is labelled with sectionList entry i, so the response must come back in section
        // order and hold no more entries than the section list.
        for (int i = 0; i < mList.size(); i++) {
            // Header row built with type "100", the section name as title, the section count, the
            // 1-based section number i + 1 and the section value from the response. For example,
            // the second of three sections gets 3 and 2.
            indexList.add(new GlobalNewsBean(sectionList.get(i).getName(), "", "", "", sectionList.size(), "", "100",
                    i + 1, "", mList.get(i).getSection(), true, null));
            // Sections without news still get their header row.
            if (mList.get(i).getTopicNews() != null && mList.get(i).getTopicNews().size() > 0) {
                for (int j = 0; j < mList.get(i).getTopicNews().size(); j++) {
                    NewsBean bean = mList.get(i).getTopicNews().get(j);

                    // Starts from whether the logo counts as a usable picture; the image-list
                    // branches below override it.
                    boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                    String type = "", pOne = "", pTwo = "", pThree = "";
                    int style = 0;
                    // Maps the server's type codes to the list's own codes; an unknown code leaves
                    // type empty and style 0.
                    switch (bean.getType()) {
                        /**
                         * 直播
                         */
                        case "8":
                            // Live items are opened by room id, so the room id replaces the item
                            // id.
                            bean.setID(bean.getRoomId());
                            type = "5";
                            break;
                        /**
                         * 视频
                         */
                        case "5":
                            type = "3";
                            style = MyConfig.globalVideo;
                            break;
                        /**
                         * 广告
                         */
                        case "4":
                            type = "8";
                            break;
                        /**
                         * 3为专题
                         */
                        case "3":
                            type = "9";
                            break;
                        /**
                         * 101分类
                         */
                        case "101":
                            type = "10";
                            break;
                        /**
                         * 1为普通新闻
                         */
                        case "1":
                            type = "1";
                            // Plain news picks its layout from pluralPicsFlag: 0 and unknown
                            // values keep the server's common style, 1 uses picture-group style 4
                            // with up to three image URLs, and 2 uses style 3.
                            switch (bean.getPluralPicsFlag()) {
                                /**
                                 * pluralPicsFlag为0区分一大，右小，左小
                                 */
                                case 0:
                                    style = bean.getCommonStyle();
                                    break;
                                /**
                                 * pluralPicsFlag为1区分组图
                                 */
                                case 1:
                                    // Only the first three images are used: four images fill pOne
                                    // to pThree and drop the fourth, while none leaves hasPicture
                                    // false.
                                    if (bean.getImagess().size() == 1) {
                                        hasPicture = true;
                                        pOne = bean.getImagess().get(0).getImageUrlString();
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
                                    style = 4;
                                    break;
                                case 2:
                                    style = 3;
                                    break;
                                default:
                                    style = bean.getCommonStyle();
                                    break;
                            }
                            break;
                        /**
                         * 2为头条
                         */
                        case "2":
                            type = "2";
                            // Headline items take up to three image URLs in the same way but keep
                            // style 0.
                            if (bean.getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = bean.getImagess().get(0).getImageUrlString();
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
                    }

                    // Each converted item is appended right after its section header and earlier
                    // items, which keeps every section's rows together.
                    indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(),
                            bean.getLogo(), style, bean.getPublishDate(), type,
                            Integer.parseInt(bean.getHitCount()), bean.getSource(),
                            bean.getCatalogID(), hasPicture, pOne, pTwo, pThree, bean.getLivetype(),bean.getCommentCount()));
                }
            }
        }

        // Refills the adapter's own list in place and then notifies it; assigning a new list to
        // mDataList would leave the adapter drawing the old one.
        mDataList.clear();
        mDataList.addAll(indexList);
        mAdapter.notifyDataSetChanged();
    }
}
