/*
 * Shows a two-tab live screen whose tabs depend on the "type" intent extra. Type 1 gives two
 * LiveFragment lists (types "1" and "2"). Any other type gives a LiveFragment of type "3" next to
 * an OrderFragment for the section. onCreate reads the title, id and type extras, and initView
 * builds matching label and fragment lists, gives both to NewLivePageAdapter and links the
 * TabLayout to the ViewPager.
 */
package com.ixnevex.cloud.webtv.yunshang.live;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.live.fragment.live.LiveFragment;
import com.ixnevex.cloud.webtv.yunshang.live.fragment.order.OrderFragment;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route("newlive")
public class NewLiveListActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> mList;
    private String mTitle;
    private String sectionId;
    private int type;
    private List<Fragment> mFragmentList;
    private NewLivePageAdapter mViewPageadapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlive_list);
            // Light status bar icons exist only from API 23, so the white bar with dark icons is
            // set only there; older devices keep the theme's bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);//修改颜色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("title");
        sectionId = getIntent().getStringExtra("id");
        // A missing type defaults to 0, which takes the else branch in initView.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Success);
        mFragmentList = new ArrayList<>();
        mList = new ArrayList<>();
        // Falls back to the fixed "电视" title when no title extra was passed.
        title.setText(mTitle == null? "电视":mTitle);
        // mList and mFragmentList are filled in the same order, so tab label i matches page i.
        if  (type == 1) {
            mList.add("直播");
            mList.add("可视直播");
            mFragmentList.add(LiveFragment.newInstance("1"));
            mFragmentList.add(LiveFragment.newInstance("2"));
        }
        else {
            mList.add("直播");
            mList.add("点播");
            mFragmentList.add(LiveFragment.newInstance("3"));
            // The order page gets the part of the id after the first comma, e.g. "12,34" gives
            // "34"; with no comma indexOf returns -1 and the whole id is kept.
            mFragmentList.add(OrderFragment.newInstance(sectionId.substring(sectionId.indexOf(",") + 1)));
        }
        mViewPageadapter = new NewLivePageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(mList);
        tabLayout.setTabMode(android.support.design.widget.TabLayout.MODE_FIXED);
        viewPager.setAdapter(mViewPageadapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        mViewPageadapter.notifyDataSetChanged();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name here must match the one passed to the end calls in onPause so both
        // analytics SDKs pair the visit.
        StatService.onPageStart(this, "直播点播列表");
        MobclickAgent.onPageStart("直播点播列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "直播点播列表");
        MobclickAgent.onPageEnd("直播点播列表");
        MobclickAgent.onPause(this);
    }
}
