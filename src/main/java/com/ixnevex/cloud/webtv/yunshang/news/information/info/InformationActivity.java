/*
 * Shows one channel's sections as swipeable tabs, each page backed by its own list fragment.
 * onCreate styles the status bar and reads the title, id and type from the launching intent. It
 * then shows a loading mask and asks the presenter for the section list. The presenter answers
 * through setData, setEmpty, setError or setNetError, and each of these switches the mask to the
 * matching state. The mask's reload button repeats the same request, and analytics page timing
 * runs from onResume to onPause.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment.InformationFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route(value = "info")
public class InformationActivity extends BaseActivity implements InformationContract.InformationView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Title, id and type come only from intent extras; id and type are resent unchanged on every
     * reload.
     */
    private String mTitle;
    private String id;
    private String type;
    /**
     * mFragmentList and mList are kept parallel: fragment i shows section i, and the adapter
     * counts its pages by mList.
     */
    private List<Fragment> mFragmentList;
    private List<SectionBean> mList;
    private InformationPageAdapter mViewPageadapter;
    private InformationPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        //注意以下状态栏处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.Transparent));
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // On M and later this replaces the flags set just above: it keeps dark status bar icons
        // and adds layout-fullscreen, so the content draws under the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Binding must follow setContentView and come before initView, which touches the bound
        // views.
        ButterKnife.bind(this);
        mPresenter = new InformationPresenter(this);
        mTitle = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        initView();
        setListener();
        // The request starts only after the views are bound and the mask shows Loading, so any
        // callback finds them ready.
        mPresenter.getData(id, type);
    }

    private void initView() {
        //展示进度条
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        // A null title extra falls back to the fixed default title.
        title.setText(mTitle == null ? "资讯" : mTitle);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text reads as loading until one of the result callbacks resets it to
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(id, type);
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
    public void setData(List<SectionBean> beanList) {
        // The model calls this only with a non-empty list, so the tab at index 0 below always
        // exists.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        mList = beanList;
        for (int i = 0; i < mList.size(); i++) {
            // Each section's id becomes a string argument for its fragment; three sections give
            // three fragments, added in the same order.
            mFragmentList.add(InformationFragment.newInstance(mList.get(i).getSectionId() + ""));
        }

        mViewPageadapter = new InformationPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(mList);
        mViewPager.setAdapter(mViewPageadapter);
        // Sets SlidingTabLayout's private mTabPadding to 15 dp by reflection. This must happen
        // before setViewPager, which builds the tabs. If the field is absent, the exception is
        // swallowed and the library's own padding stays.
        try {
            //在设置viewpager的颜色和大小前设置mTabPadding
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());

        // The pager opens on page 0, so the first tab title starts bold.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true); //设置当前选中
        mViewPageadapter.notifyDataSetChanged();
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * 用于百度统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are matched by the same page name here and in onPause, so the two must
        // change together.
        StatService.onResume(this);
        StatService.onPageStart(this, "资讯");
        //友盟统计
        MobclickAgent.onPageStart("资讯");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "资讯");
        //友盟统计
        MobclickAgent.onPageEnd("资讯");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
