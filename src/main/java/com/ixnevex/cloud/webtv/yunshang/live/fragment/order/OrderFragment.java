/*
 * Shows the child catalogs of one section as an expandable list of headers and items, and opens a
 * news list when an item is tapped. Once its view exists and it is visible, it asks the presenter
 * for data; the model's HTTP result comes back through the presenter to setData or one of the
 * three status methods here. setData groups the flat list by parent id into headers and their
 * children and builds a new list helper on each call. The section id comes from newInstance or the
 * fragment arguments and is the parent id that grouping starts from. The reload button and
 * pull-to-refresh fetch again without the first-load check.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.Item;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.ItemClickListener;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.Section;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.SectionedExpandableLayoutHelper;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends ViewPageFragment implements OrderFragmentContract.OrderView, ItemClickListener {
    private OrderFragmentPresenter mPresenter;
    private View view;
    private List<UnionBean> mList;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper;
    private String section;
    /**
     * True once the first load for the current view has started, so lazyLoad never fires a second
     * initial request for it.
     * Reload and pull-to-refresh bypass it.
     */
    private boolean mIsInited;
    /**
     * Set once onCreateView has bound the views; lazyLoad needs it because a visibility hint can
     * arrive before the views exist.
     */
    private boolean mIsPrepared;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A section set through setSection wins; otherwise the arguments supply it, which also
        // covers a fragment the system recreated with its no-argument constructor.
        if (section == null && getArguments() != null) {
            section = getArguments().getString("section");
        }
        view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        // Each new view resets the flag, so a recreated view loads its data again.
        mIsInited = false;
        return view;
    }

    public static OrderFragment newInstance(String catalogId) {
        OrderFragment fragment = new OrderFragment();
        // The id is stored both in the field and in the arguments so it survives recreation.
        fragment.setSection(catalogId);
        Bundle args = new Bundle();
        args.putString("section", catalogId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before lazyLoad, because loadData calls it; views are already
        // bound here since onCreateView has run.
        mPresenter = new OrderFragmentPresenter(this);
        initView();
        setListener();
        lazyLoad();
    }

    private void loadData() {
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getData(section);

    }

    public void lazyLoad() {
        // Loads only when all three hold: visible, views bound, and no first load started for this
        // view.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden triggers nothing; only the switch to visible may start the first load.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        // The loading state stays until setData or a status method replaces it; load-more is off,
        // so only pull-down refresh is offered.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadmore(false);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This label is set back by setData and each status method once the request ends.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(section);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getData(section);
            }
        });
    }

    @Override
    public void setData(List<UnionBean> beanList) {
        // Stops the refresh header whether or not a pull started this request.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mList.clear();
        mList.addAll(beanList);
        // A new helper each call, so sections from an earlier load are not kept.
        sectionedExpandableLayoutHelper = new SectionedExpandableLayoutHelper(getContext(), mRecyclerView, this, 2);
        Map<UnionBean, List<UnionBean>> listMap = group(mList);
        // Null means grouping threw, for example on a bean with a null parent id.
        if (listMap == null) {
            setError("解析异常，加载失败！");
        } else {
            // The LinkedHashMap keeps headers in the order they appear in the response.
            for (Map.Entry<UnionBean, List<UnionBean>> vo : listMap.entrySet()) {
                ArrayList<Item> arrayList = new ArrayList<>();
                for (UnionBean unionBean : vo.getValue()) {
                    arrayList.add(new Item(unionBean.getId(), unionBean.getName()));
                }
                sectionedExpandableLayoutHelper.addSection(vo.getKey(), arrayList);
            }
        }
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    // Maps each direct child of the current section to its own children; null if the data can't be grouped
    private Map<UnionBean, List<UnionBean>> group(List<UnionBean> unionBeanList) {
        // Beans whose parent is neither the section nor a header are left out, so only two levels
        // are shown.
        Map<UnionBean, List<UnionBean>> resultMap = new LinkedHashMap<>();
        try {
            // Example: section "5", list A(id 7, parent 5), B(8, parent 7), C(9, parent 7), D(10,
            // parent 5) gives {A: [B, C], D: []}, with A and D as headers.
            for (int i = 0; i < unionBeanList.size(); i++) {
                if (unionBeanList.get(i).getParentid().equals(section)) {
                    List<UnionBean> tmpList = new ArrayList<>();
                    for (int j = 0; j < unionBeanList.size(); j++) {
                        if (unionBeanList.get(j).getParentid().equals(unionBeanList.get(i).getId())) {
                            tmpList.add(unionBeanList.get(j));
                        }
                    }
                    resultMap.put(unionBeanList.get(i), tmpList);
                }
            }
        } catch (Exception e) {
            // A null exception message is logged as the text "null".
            Log.e("error", e.getMessage() == null ? "null" : e.getMessage());
            resultMap = null;
        }
        return resultMap;
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        // Each status method follows the same pattern: stop refresh, reset the reload label, then
        // switch the layout state and its text.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Error);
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

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics libraries record a page start here, paired with the page end in onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(),"点播列表");
        MobclickAgent.onPageStart("点播列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(),"点播列表");
        MobclickAgent.onPageEnd("点播列表");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void itemClicked(Item item) {
        // Opens the "newslist" route with the item's catalog id and name as "id" and "title".
        Router.build("newslist").with("id",item.getCatalogId()).with("title",item.getName()).go(this);
    }

    @Override
    public void itemClicked(Section section) {

    }
}
