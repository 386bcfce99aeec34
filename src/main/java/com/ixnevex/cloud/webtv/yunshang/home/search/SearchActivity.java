/*
 * Runs the news search screen. The search keyword goes through SearchPresenter to SearchModel, and
 * results come back through the SearchView callbacks below, which either replace or extend the
 * list of converted GlobalNewsBean rows. The paging cursor newsId holds the ID of the last result
 * received: refresh, reload and the search button send "0" for a first page, while load-more sends
 * the cursor. Keywords that return results are kept in lastSearches, capped at eight. That list is
 * loaded from Hawk at start and written back only in onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview.HistortyAdapter;
import com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview.HistoryItemTouchHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 储存上一次搜索的关键字搜搜，最多储存8个。
 */
@Route("search")
public class SearchActivity extends BaseActivity implements SearchContract.SearchView {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    RecyclerView listview;

    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.gosearch)
    TextView gosearch;
    @BindView(R.id.history_recyclerView)
    RecyclerView history_recyclerView;
    private HistortyAdapter histortyAdapter;
    @BindView(R.id.cleartext)
    ImageView cleartext;
    @BindView(R.id.clear_history)
    ImageView clear_history;
    @BindView(R.id.history_layout)
    RelativeLayout history_layout;

    private SearchPresenter mPresenter;
    /**
     * Paging cursor. "0" asks for the first page; setData replaces it with the ID of the last
     * received item, and load-more sends that value.
     */
    private String newsId = "0";
    /**
     * Keyword of the current search, reused by refresh, reload and load-more, and the value
     * setData adds to the history.
     */
    private String mKeyWord;
    /**
     * Latest text in the search box, kept by the text watcher. The search button reads this value,
     * not the EditText.
     */
    private String mInputText;

    /**
     * Holds at most eight entries, oldest first; setData drops index 0 when the list is full.
     */
    private List<String> lastSearches;//储存之前搜索的词条
    private MultiItemTypeAdapter mAdapter;

    /**
     * Rows shown in the result list. The adapter is built on this list, so it is changed in place
     * and never reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<GlobalNewsBean> mDataList;
    /**
     * Rows converted from the latest response. It is rebuilt on every setData call and then merged
     * into mDataList.
     */
    private List<GlobalNewsBean> indexList;
    /**
     * Per-item scratch value inside setData's loop. It is set anew for every bean and carries
     * nothing between items.
     */
    private boolean hasPicture;

    private HistoryItemTouchHelper historyItemTouchHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        ButterKnife.bind(this);
        // Starts empty, so history works when Hawk has nothing stored; setHistory may replace it.
        lastSearches = new ArrayList<>();
        // The light-status-bar flag switches the status bar icons to a dark colour so they stay
        // visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上修改状态栏
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mPresenter = new SearchPresenter(this);
        initView();
        // Order matters here. setHistory creates histortyAdapter, and setListener registers a
        // click listener on it, so calling setListener first would hit a null adapter.
        setHistory();
        setListener();
    }

    /**
     * 设置搜索栏的历史记录
     * 把以前的搜索记录从数据库取出来放到list里面去
     */
    private void setHistory() {
        // Without a stored entry, the empty list from onCreate is kept, so the adapter is always
        // given a list.
        if (Hawk.contains("history")) {
            lastSearches=Hawk.get("history");
        }
        histortyAdapter = new HistortyAdapter(lastSearches);
        history_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        history_recyclerView.setItemAnimator(new DefaultItemAnimator());
        historyItemTouchHelper = new HistoryItemTouchHelper(histortyAdapter);
        historyItemTouchHelper.attachToRecyclerView(history_recyclerView);
        history_recyclerView.setAdapter(histortyAdapter);
    }

    private void initView() {
        // Ripple drawables need API 21, so older devices keep the background from the layout.
        if (Build.VERSION.SDK_INT >= 21) {
            gosearch.setBackground(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ripple_click));
        }
        mDataList = new ArrayList<>();
        // Load-more is enabled here, and its footer triggers the cursor-based request set up in
        // setListener.
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setDisableContentWhenRefresh(true);

        mAdapter = new MultiItemTypeAdapter(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        mAdapter.addItemViewDelegate(new ItemCatchNews(this));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        mAdapter.addItemViewDelegate(new ItemCommonRight(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        mAdapter.addItemViewDelegate(new ItemGoodLife(this));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(this));
        mAdapter.addItemViewDelegate(new ItemTitleNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        mAdapter.addItemViewDelegate(new ItemVideoRight(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opening a result closes the history panel first, then ItemSkipUtils navigates
                // from the clicked bean. The position indexes mDataList because the adapter shows
                // that list.
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, SearchActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setListener() {
        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box reopens the history panel that searching, picking an entry and
                // scrolling hide.
                history_layout.setVisibility(View.VISIBLE);
                history_recyclerView.setVisibility(View.VISIBLE);
            }
        });

        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading label until one of the callbacks below resets it to
                // the retry text. Reload always asks for the first page of mKeyWord.
                loadingMask.setReloadButtonText("加载中...");
                mPresenter.getData(mKeyWord, "0");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from the first page, so the model answers with isMore false
                // and setData replaces the list.
                mPresenter.getData(mKeyWord, "0");
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends the ID of the last received item, and the model answers with
                // isMore true, so results are appended. When nothing more exists, code 4 ends in
                // showMessage and the list stays as it is.
                mPresenter.getData(mKeyWord, newsId);
            }
        });

        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
                // mInputText is filled only by the text watcher below, so it is null until the user
                // has typed something.
                if (StringUtils.isEmpty(mInputText)) {
                    Toasty.normal(SearchActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Only here does typed text become the active keyword. Edits made after a
                    // search do not change what refresh or load-more request until the button is
                    // pressed again.
                    mKeyWord = mInputText;
                    mPresenter.getData(mKeyWord, "0");
                }
            }
        });
        histortyAdapter.setOnItemClickListener(new HistortyAdapter.OnItemViewClickListener() {
            @Override
            public void ClickListener(int position) {
                // setText also fires the text watcher, and mKeyWord becomes this history entry.
                // setData then sees the keyword as already present and does not add it twice.
                search_edit.setText(lastSearches.get(position));
                mKeyWord = lastSearches.get(position);
                search_edit.setSelection(lastSearches.get(position).length());
                mPresenter.getData(lastSearches.get(position).toString(), "0");
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
            }
        });

        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box fires the text watcher, so mInputText becomes empty and the
                // search button will refuse to search. mKeyWord is left unchanged.
                search_edit.setText("");
            }
        });
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the history only in memory; Hawk receives the emptied list in onDestroy.
                lastSearches.clear();
                histortyAdapter.notifyDataSetChanged();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit updates mInputText, including setText calls made by this class.
                mInputText = editable.toString();
            }
        });
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the result list hides the history panel.
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void setData(List<NewsBean> beanList, boolean isMore) {
        // Either a refresh or a load-more may have started this request, so both are finished.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        indexList = new ArrayList<>();
        // A keyword enters history only after a search returns results; empty or failed searches
        // are not recorded. With eight entries stored, the one at index 0 is dropped first. For
        // example, nine distinct successful searches leave searches two to nine.
        if (!lastSearches.contains(mKeyWord)&&!TextUtils.isEmpty(mKeyWord)){
            if (lastSearches.size()>=8){
                lastSearches.remove(0);
            }
            lastSearches.add(mKeyWord);
        }
        histortyAdapter.notifyDataSetChanged();
        for (int i = 0; i < beanList.size(); i++) {
            if ("2".equalsIgnoreCase(beanList.get(i).getType())) {
                beanList.get(i).setCommonStyle(MyConfig.globalCommon);
                beanList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }

        if (beanList.size() > 0) {
            // newsId is read before the loop rewrites IDs. When the last item is type 8, the
            // cursor therefore keeps its original ID, not its room ID.
            newsId = beanList.get(beanList.size() - 1).getID();
            for (int i = 0; i < beanList.size(); i++) {
                NewsBean bean = beanList.get(i);
                // The default picture flag comes from the logo URL; for type 2, the branch below
                // overrides it with the image count.
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                int commonStyle = 0;
                String imageOne = "";
                String imageTwo = "";
                String imageThree = "";
                // Server types are translated to the row type code stored in GlobalNewsBean. Types
                // 1 and 2 keep their code; 3 becomes 9, 4 becomes 8, 5 becomes 3, 8 becomes 5 and
                // 101 becomes 10. Any other type leaves type empty and commonStyle 0.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        commonStyle = bean.getCommonStyle();
                        break;
                    case "2":
                        type = "2";
                        // Up to three image URLs are taken in order. For example, five images fill
                        // imageOne to imageThree from the first three, while no images clears
                        // hasPicture even when the logo is valid.
                        if (bean.getImagess().size() == 1) {
                            imageOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            imageOne = bean.getImagess().get(0).getImageUrlString();
                            imageTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            imageOne = bean.getImagess().get(0).getImageUrlString();
                            imageTwo = bean.getImagess().get(1).getImageUrlString();
                            imageThree = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        type = "3";
                        // Type 5 takes the video style, not the common style.
                        commonStyle = bean.getVideoStyle();
                        break;
                    case "8":
                        // Type 8 items carry their room ID as the row ID.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // One row is built per bean, keeping the server's order.
                indexList.add(new GlobalNewsBean(
                        bean.getTitle(),
                        bean.getID(),
                        bean.getRedirectURL(),
                        bean.getLogo(),
                        commonStyle,
                        bean.getPublishDate(),
                        type,
                        Integer.parseInt(bean.getHitCount()),
                        bean.getSource(),
                        bean.getCatalogID(),
                        hasPicture,
                        imageOne,
                        imageTwo,
                        imageThree, bean.getLivetype(), bean.getCommentCount()));
            }
            // With isMore set, the page is appended; otherwise the list is replaced, so a new
            // keyword drops the earlier results.
            if (isMore) {
                mDataList.addAll(indexList);
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached when a first-page search finds nothing. The loading mask switches to its empty state
     * and shows msg.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadingMask.setEmptyText(msg);
        loadingMask.setStatus(LoadingLayout.Empty);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Reached on a network failure of a first-page request. The mask switches to its no-network
     * state, and its reload button requests page "0" again.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadingMask.setNoNetworkText(msg);
        loadingMask.setStatus(LoadingLayout.No_Network);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Reached when load-more finds nothing. The mask returns to its success state, so the current
     * list stays in place, and a toast shows msg.
     */
    @Override
    public void showMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        Toasty.normal(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached on a network failure during load-more. The mask switches to its error state, and a
     * toast shows msg.
     */
    @Override
    public void showError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Error);
        loadingMask.setReloadButtonText("点击重试~~");
        Toasty.normal(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics SDKs and ActionLogUtils are told the search page became visible; onPause
        // closes the same page names.
        StatService.onResume(this);
        StatService.onPageStart(this, "搜索页");
        MobclickAgent.onPageStart("搜索页");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this,"search");
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "搜索页");
        MobclickAgent.onPageEnd("搜索页");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this,"search");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is written to Hawk only here, so entries added or cleared are lost if the
        // process ends without onDestroy.
        Hawk.put("history",lastSearches);
    }
}
