/*
 * Embeddable fragment form of the section screen: a vertical tab strip of first-level items beside
 * a vertical pager of Town2ListFragment grids. The section id comes from newInstance rather than
 * from an intent. Nothing is built or requested until the fragment is both visible to the user and
 * has its view. The presenter reports back through setData, setEmpty, setError or setNetError.
 * setData groups the flat list and builds tabs and pages in matching order.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.QTabView;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.TabAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.TabView;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalTabLayout;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalViewPager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Town2ListMainFragment extends BaseFragment implements Town2ListContract.Town2ListView {

    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private Town2ListPresenter mPresenter;
    private List<UnionBean> mDataList;
    private View view;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private Town2ListPagerAdapter mPagerAdapter;
    private String sectionId;

    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    /**
     * The value passed as url is stored as the section id that getData and group use, and kept in
     * the arguments for a fragment the system restores.
     */
    public static Town2ListMainFragment newInstance(String url) {
        Town2ListMainFragment programFragment = new Town2ListMainFragment();
        programFragment.setUrl(url);
        Bundle args = new Bundle();
        args.putString("url", url);
        programFragment.setArguments(args);
        return programFragment;
    }

    private void setUrl(String url) {
        this.sectionId = url;
    }

    /**
     * The visibility hint can change before or after onCreateView. Calling lazyLoad from both
     * places means whichever event comes last starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its bindings are created only once. Later calls return the cached view
        // without rebinding or reloading. The layout is inflated with no parent.
        // A restored fragment is rebuilt through the default constructor, so its section id comes
        // back from the arguments.
        if (sectionId == null && getArguments() != null) {
            sectionId = getArguments().getString("url");
        }
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_town2_list_main, null);
            ButterKnife.bind(this, view);
            mPresenter = new Town2ListPresenter(this);
            // Marks the views as bound before lazyLoad checks this flag.
            mIsPrepared = true;
            lazyLoad();
        }
        return view;
    }

    /**
     * mIsPrepared means the views are bound. mIsInited ensures that initialisation and the first
     * request happen at most once.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    private void lazyLoad() {
        // All three conditions must hold: visible, views bound, not yet started. Example: a true
        // hint arrives first while mIsPrepared is false, so nothing happens; onCreateView then
        // sets mIsPrepared, and its own lazyLoad call starts the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            mIsInited = true;
            initView();
            setListener();
            mPresenter.getData(sectionId);
        }
    }

    private void setListener() {
        // Reloading repeats the request for the same section id and shows a loading label until
        // one of the set callbacks restores the retry label.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(sectionId);
            }
        });
        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                verticalViewPager.setCurrentItem(position);
                // The loop runs over titleList, so it relies on one tab existing per title. The
                // selected tab becomes white and all others take the global background colour.
                for (int i = 0; i < titleList.size(); i++) {
                    if (i == position) {
                        tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        tablayout.getTabAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.global_background));
                    }
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the pager is swiped instead of a tab being
                // tapped.
                tablayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        // The lists are created only here, just before the first getData, so they exist by the
        // time setData runs.
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }


    @Override
    public void setData(List<UnionBean> beanList) {
        // The request is never cancelled, so the answer can arrive after the fragment has been
        // removed; a detached fragment has no context to build the tabs and pages with.
        if (!isAdded()) {
            return;
        }
        // The mask leaves its loading state before parsing, so a grouping failure can still
        // replace it with the error view.
        loadMask.setStatus(0);
        loadMask.setReloadButtonText("点击重试~");
        mDataList = beanList;
        fragmentList.clear();
        Map<UnionBean, List<UnionBean>> listMap = group(mDataList);
        // A null map means grouping threw an exception, which is shown as an error instead of an
        // empty pager.
        if (listMap == null) {
            setError("解析异常，加载失败！");
        } else {
            // Map iteration order gives tab order, which follows the first-level items' order in
            // the response.
            for (Map.Entry<UnionBean, List<UnionBean>> vo : listMap.entrySet()) {
                titleList.add(vo.getKey().getName());
                fragmentList.add(Town2ListFragment.newInstance(vo.getValue()));
            }
            tablayout.setTabAdapter(new MyTabAdapter(titleList));
            // The first tab is highlighted by hand because onTabSelected has not run for it. Any
            // exception is only logged, and setup continues.
            try {
                tablayout.getTabAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } catch (Exception e) {
                Log.e("error_town2", e.getMessage() == null ? "null" : e.getMessage());
            }
            // Pages are managed by this fragment's child manager. The adapter shares fragmentList
            // and titleList with the tab strip.
            mPagerAdapter = new Town2ListPagerAdapter(getChildFragmentManager(), fragmentList);
            mPagerAdapter.setData(titleList);
            verticalViewPager.setAdapter(mPagerAdapter);
            verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
            verticalViewPager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
            // Scale is max(0.75, 1 − |position|), and alpha equals scale because both minimums are
            // 0.75. Example: position −0.5 gives scale and alpha 0.75, position −0.1 gives 0.9.
            // Positions beyond ±1 are hidden.
            verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {

                    int pageWidth = page.getWidth();
                    int pageHeight = page.getHeight();

                    if (position < -1) { // [-Infinity,-1)
                        page.setAlpha(0);

                    } else if (position <= 1) { // [-1,1]

                        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                        if (position < 0) {
                            page.setTranslationY(vertMargin - horzMargin / 2);
                        } else {
                            page.setTranslationY(-vertMargin + horzMargin / 2);
                        }

                        // Scale the page down (between MIN_SCALE and 1)
                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);

                        // Fade the page relative to its size.
                        page.setAlpha(MIN_ALPHA +
                                (scaleFactor - MIN_SCALE) /
                                        (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                    } else { // (1,+Infinity]
                        page.setAlpha(0);
                    }
                }
            });
        }
    }

    /**
     * Keys are beans whose parentid equals sectionId, and each value holds that key's direct
     * children in list order. A null parentid anywhere in the list throws inside the try, which
     * discards the partial map and returns null.
     */
    private Map<UnionBean, List<UnionBean>> group(List<UnionBean> unionBeanList) {
        Map<UnionBean, List<UnionBean>> resultMap = new LinkedHashMap<>();
        try {
            for (int i = 0; i < unionBeanList.size(); i++) {
                if (unionBeanList.get(i).getParentid().equals(sectionId)) {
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
            Log.e("error", e.getMessage() == null ? "null" : e.getMessage());
            resultMap = null;
        }
        return resultMap;
    }

    /**
     * Shows msg as error text and restores the retry label; setData also calls this when grouping
     * fails.
     */
    @Override
    public void setError(String msg) {
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
    }

    /**
     * Shows msg as empty-state text. The reload listener can then repeat the request.
     */
    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(1);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setEmptyText(msg);
    }

    /**
     * Shows msg as no-network text with the retry label restored.
     */
    @Override
    public void setNetError(String msg) {
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * One text-only tab per title, with badge 0, no icon and background 0. It keeps the caller's
     * list reference, so getCount and getTitle reflect titleList as it is when the layout asks.
     */
    class MyTabAdapter implements TabAdapter {
        List<String> titles;

        public MyTabAdapter(List<String> titles) {
            this.titles = titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getBadge(int position) {
            return 0;
        }

        @Override
        public QTabView.TabIcon getIcon(int position) {
            return null;
        }

        @Override
        public QTabView.TabTitle getTitle(int position) {
            return new QTabView.TabTitle.Builder(getActivity())
                    .setContent(titles.get(position))
                    .setTextColor(getResources().getColor(R.color.global_base), getResources().getColor(R.color.global_black_lv1))
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return 0;
        }
    }
}
