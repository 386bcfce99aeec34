/*
 * Hosts a tabbed lucky-draw screen. It asks LuckDrawPresenter for a menu's sections and, depending
 * on which view callback the presenter invokes, fills a ViewPager with one news list per section
 * plus a final LuckDrawFragment, or shows only that LuckDrawFragment, an error page or a
 * no-network page. The LoadingLayout mask starts in the loading state, and every callback moves it
 * out of that state and restores the retry button text, which the reload listener switches to a
 * loading label. The title and catalog id come from the launching intent.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route("luck_draw")
public class LuckDrawActivity extends BaseActivity implements LuckDrawContract.LuckDrawView {

    private List<Fragment> mFragmentList;
    private List<String> titleList;
    private StringBuilder sections;
    private LuckDrawPageAdapter mViewPageadapter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private LuckDrawPresenter mPresenter;
    private List<SectionBean> mList;
    private String catalogId;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content transitions must be requested before setContentView, which is why this block
        // precedes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Explode enterExplode = new Explode();
            getWindow().setEnterTransition(enterExplode);
            Explode exitExplode = new Explode();
            getWindow().setExitTransition(exitExplode);
        }
        setContentView(R.layout.activity_luck_draw);
        ButterKnife.bind(this);
        //Android 6.0以上版本适配修改状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The presenter builds its own model, so this one call sets up the whole view, presenter
        // and model chain.
        mPresenter = new LuckDrawPresenter(this);
        title = getIntent().getStringExtra("title");
        catalogId = getIntent().getStringExtra("id");

        initView();
        setListener();
        // The first request, like reloads from the mask, sends catalogId read from the intent.
        mPresenter.getSections(catalogId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // Falls back to a default heading when the intent carries no title.
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getSections(catalogId);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void setDatas(List<SectionBean> beanList) {

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);

        mList = beanList;
        // Fragments and titles are rebuilt from scratch on each call. For n sections both lists
        // end with n plus one entries: the home label titles the LuckDrawFragment, which comes
        // first, and each section's name titles its news list.
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");
        sections = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            mFragmentList.add(NewListFragment.newInstance("" + mList.get(i).getSectionId()));
            titleList.add(mList.get(i).getSectionName());
            // Joins section ids with commas and no trailing separator, so ids 3 and 7 give "3,7",
            // which the LuckDrawFragment receives along with catalogId.
            if (i == 0) {
                sections.append("" + mList.get(i).getSectionId());
            } else {
                sections.append("," + mList.get(i).getSectionId());
            }
        }
        mFragmentList.add(0, LuckDrawFragment.newInstance(sections.toString(),catalogId));
        mViewPageadapter = new LuckDrawPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            // Writes SlidingTabLayout's private mTabPadding field by reflection as 15dp in pixels
            // before the pager is attached. If the field is missing or inaccessible, the exception
            // is only printed and the library's own padding stays.
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        // Index 0 always exists because the title list starts with the home entry.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // The error and no-network states show the message from the presenter and reset the retry
        // label that the reload listener changed.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty() {
        // On an empty result the tabs are hidden and the pager holds only the LuckDrawFragment
        // with an empty section list, set up the same way as in setDatas.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");

        mFragmentList.add(LuckDrawFragment.newInstance("", catalogId));
        mViewPageadapter = new LuckDrawPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }

}
