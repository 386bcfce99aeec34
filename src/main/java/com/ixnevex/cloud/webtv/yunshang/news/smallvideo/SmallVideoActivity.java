/*
 * Shows the small-video screen: a titled page with one tab per fixed content section, each tab
 * backed by its own SmallVideoFragment. onCreate sets up the window, binds views, reads the
 * "title" and "index" intent extras, then builds the sections, the fragments, the adapter and the
 * tab strip, in that order. The activity also forwards permission results and reports page start
 * and end to two analytics services. The back key first goes to the last fragment created, and the
 * activity closes only if that fragment does not handle it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment.SmallVideoFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route("smallvideo")
public class SmallVideoActivity extends BaseActivity implements SmallVideoContract.SmallVideoView {
    private SmallVideoPresenter mPresenter;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;

    private String title;
    private int mIndex;  //默认显示第几项

    private SmallVideoFragment fragment;
    private List<Fragment> mFragmentList;
    private List<SectionsData> mList;
    private SmallVideoPageAdapter mPageAdapter;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which is why the transition setup sits
        // ahead of it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        setContentView(R.layout.activity_news_smallvideo);
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // The light-status-bar flag draws dark icons so they stay visible on the white bar set
            // just above.
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView, since the bound views exist only after the layout
        // is inflated.
        ButterKnife.bind(this);
        mPresenter = new SmallVideoPresenter(this);
        title = getIntent().getStringExtra("title");
        // With no "index" extra the first tab is selected.
        mIndex = getIntent().getIntExtra("index", 0);
        initView();
    }

    private void initView() {
        mTitle.setText(StringUtils.isEmpty(title) ? "小视频" : title);

        // initData fills mList, and the fragment loop below reads it, so this call must come
        // first.
        initData();
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Each pass overwrites the field, so after the loop it holds the last section's
            // fragment ("1000010"), and onBackPressed uses that one.
            fragment = SmallVideoFragment.newInstance(mList.get(i).getSectionId());
            mFragmentList.add(fragment);
        }
        mPageAdapter = new SmallVideoPageAdapter(getSupportFragmentManager(), mFragmentList);
        mPageAdapter.setData(mList);
        viewPager.setAdapter(mPageAdapter);
        // With six sections this limit keeps every page's fragment alive instead of recreating it
        // on swipes.
        viewPager.setOffscreenPageLimit(6);
        try {
            // Writes SlidingTabLayout's private mTabPadding field by reflection, setting it to
            // 15dp before setViewPager lays out the tabs. If the field is absent, the exception is
            // only printed and the default padding remains.
            Field f = tabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(tabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Only the first tab is made bold, even when mIndex selects another tab.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);//标签内容加粗
        // ViewPager clamps an index beyond the last page, so an "index" of 9 lands on the sixth
        // tab.
        viewPager.setCurrentItem(mIndex);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fixed order matters: the list position is the tab and page position that "index" refers to.
     */
    private void initData() {
        mList = new ArrayList<>();
        mList.add(new SectionsData("0", "最新"));
        mList.add(new SectionsData("1000006", "搞笑"));
        mList.add(new SectionsData("1000007", "萌物"));
        mList.add(new SectionsData("1000008", "运动"));
        mList.add(new SectionsData("1000009", "娱乐"));
        mList.add(new SectionsData("1000010", "现场"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        //调用权限请求结果方法
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //拿到视频pageView的初识
        StatService.onResume(this);
        // The same page name is ended in onPause, so the two services time this page from resume
        // to pause.
        StatService.onPageStart(this, "小视频首页");
        MobclickAgent.onPageStart("小视频首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束onPageView页面计时
        StatService.onPause(this);
        StatService.onPageEnd(this, "小视频首页");
        MobclickAgent.onPageEnd("小视频首页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment means it consumed the back press.
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    /**
     * Pairs a section id, passed to each fragment, with its tab title. The class is non-static, so
     * each instance holds a reference to the activity.
     */
    class SectionsData implements Serializable {
        public String sectionId;
        public String title;

        public SectionsData(String sectionId, String title) {
            this.sectionId = sectionId;
            this.title = title;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
