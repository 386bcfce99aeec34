/*
 * Shows one section's sub-sections as a vertical tab strip beside a vertical pager of grids.
 * onCreate reads the section id and heading from the intent, builds a presenter around this
 * activity, and requests data. The presenter answers through setData, setEmpty, setError or
 * setNetError, and each of these drives the loading mask. setData groups the flat bean list into
 * first-level items and their children, making one tab and one Town2ListFragment per first-level
 * item. Tab selection and page selection each update the other, so the strip and the pager stay on
 * the same index.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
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

/**
 * Reached through the router by this path; callers pass the section id as the id extra and the
 * heading as the title extra.
 */
@Route(value = "union_town2")
public class Town2ListActivity extends BaseActivity implements Town2ListContract.Town2ListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;

    private String name;
    private String sectionId;
    private Town2ListPresenter mPresenter;
    private List<UnionBean> mDataList;
    /**
     * Titles and fragments are appended together in setData, so index i of each list belongs to
     * the same tab and page.
     */
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private Town2ListPagerAdapter mPagerAdapter;

    /**
     * Lower bounds for the page transformer: pages within one page of the centre never shrink
     * below 75% size or fade below 75% opacity. Because both bounds are equal, the computed alpha
     * always equals the scale factor.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_union_town2);

        // Only on API 23 and up: a white status bar needs the light-status-bar flag so its icons
        // are drawn dark and stay visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must follow setContentView, because the bound views are looked up in that
        // layout. It must also precede initView, which touches loadMask and title.
        ButterKnife.bind(this);
        sectionId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("title");

        mPresenter = new Town2ListPresenter(this);

        // The lists must exist before getData is sent, because setData clears and fills them.
        initView();
        setListener();

        mPresenter.getData(sectionId);
    }

    private void initView() {
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        title.setText(name);
    }

    private void setListener() {
        // Reloading repeats the request for the same section id and shows a loading label on the
        // button until one of the set callbacks restores the retry label.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(sectionId);
            }
        });
        // Selecting a tab moves the pager and repaints every tab: the chosen one white, the rest
        // in the global background colour. The loop runs to titleList.size(), so it relies on
        // there being one tab per title.
        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                verticalViewPager.setCurrentItem(position);
                for (int i = 0; i < titleList.size(); i++) {
                    if (i == position) {
                        tab.setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.white));
                    } else {
                        tablayout.getTabAt(i).setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.global_background));
                    }
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
        // Keeps the tab strip in step when the user swipes the pager instead of tapping a tab.
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
    public void setData(List<UnionBean> beanList) {
        // The mask leaves its loading state and the retry label is restored before the result is
        // parsed, so a later setError overrides both.
        loadMask.setStatus(0);
        loadMask.setReloadButtonText("点击重试~");
        mDataList = beanList;
        fragmentList.clear();
        // A null map means grouping threw an exception; that is reported as an error rather than
        // shown as an empty pager.
        Map<UnionBean, List<UnionBean>> listMap = group(mDataList);
        if (listMap == null) {
            setError("解析异常，加载失败！");
        } else {
            // LinkedHashMap iteration makes tab order follow the order in which first-level items
            // appear in the response.
            for (Map.Entry<UnionBean, List<UnionBean>> vo : listMap.entrySet()) {
                titleList.add(vo.getKey().getName());
                fragmentList.add(Town2ListFragment.newInstance(vo.getValue()));
            }
            tablayout.setTabAdapter(new MyTabAdapter(titleList));
            // The first tab is highlighted by hand because onTabSelected has not run for it. Any
            // exception here is only logged, so the pager is still set up.
            try {
                tablayout.getTabAt(0).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } catch (Exception e) {
                Log.e("error_town2", e.getMessage() == null ? "null" : e.getMessage());
            }
            // The pager adapter receives the same fragmentList and titleList, so page i shows the
            // children of the item behind tab i.
            mPagerAdapter = new Town2ListPagerAdapter(getSupportFragmentManager(), fragmentList);
            mPagerAdapter.setData(titleList);
            verticalViewPager.setAdapter(mPagerAdapter);
            verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
            verticalViewPager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
            // Pages within one page of the centre shrink and fade, and pages further away are
            // hidden. Example with position 0.2 on a 500 by 1000 page: scale 0.8, vertMargin 100,
            // horzMargin 50, translationY −100 + 25 = −75, alpha 0.8. At position 0 the page is
            // left untouched. From an absolute position of 0.25 outward, scale and alpha both stay
            // at 0.75.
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
                        // For negative positions the page shifts down by vertMargin −
                        // horzMargin/2; for positive positions it shifts up by the same amount.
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
     * Builds a two-level tree from the flat list. Every bean whose parentid equals sectionId
     * becomes a key, mapped to all beans whose parentid equals that key's id. Example with
     * sectionId "5": A(id 7, parent 5), B(id 8, parent 7) and C(id 9, parent 5) give {A=[B],
     * C=[]}, so a key with no children still gets a tab. The nested scan is quadratic in list
     * size. Any exception, such as a null parentid or null list, discards the partial map and
     * returns null.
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

    @Override
    public void setError(String msg) {
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(1);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * Gives VerticalTabLayout one plain text tab per title, with badge 0, no icon and background
     * 0. It keeps the caller's list reference rather than a copy, so getCount and getTitle read
     * the list as it is when queried.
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
            // Each tab title is built from the title at that position and given two text colours
            // from resources: global_base, then global_black_lv1.
            return new QTabView.TabTitle.Builder(Town2ListActivity.this)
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
