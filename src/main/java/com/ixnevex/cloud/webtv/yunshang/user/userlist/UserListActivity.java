/*
 * Hosts a two-tab pager for a user's circle relationships. The first tab holds a fragment built
 * with type 1 and the second a fragment built with type 2, and the "type" intent extra decides
 * which tab opens first. Both fragments are created up front and kept alive by the pager.
 * Analytics page timing starts in onResume and ends in onPause under the same page name.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment.UserListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：圈子用户列表页面
 */
@Route("user_list")
public class UserListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Read from the "type" intent extra, defaulting to 0; any value other than 0 opens the second
     * tab.
     */
    private int type;//0是关注页面，1是粉丝页面

    private List<Fragment> mFragmentList;
    /**
     * Tab titles, index-aligned with mFragmentList; the adapter receives them through setData.
     */
    private List<String> mList;

    private UserListPageAdapter mViewPageAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        // The light-status-bar flag needs API 23, so only those devices get a white bar with dark
        // icons; older ones keep their default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        // The activity's own mask is set to Success at once; each fragment shows its own loading
        // state.
        loadMask.setStatus(LoadingLayout.Success);

        mFragmentList = new ArrayList<>();
        mList = new ArrayList<>();

        mList.add("关注");
        mList.add("粉丝");

        // A fragment of type 1 loads the follow list and any other type loads fans, so tab 0
        // ("关注") gets 1 and tab 1 ("粉丝") gets 2.
        mFragmentList.add(UserListFragment.newInstance(1));
        mFragmentList.add(UserListFragment.newInstance(2));

        mViewPageAdapter = new UserListPageAdapter(this.getSupportFragmentManager(), mFragmentList);
        mViewPageAdapter.setData(mList);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(mViewPageAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when swiping and each
        // keeps its loaded list.
        viewPager.setOffscreenPageLimit(2);
        // Tabs are built from the adapter's page titles, so the adapter must be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        mViewPageAdapter.notifyDataSetChanged();


        // Example: an intent with type 1 takes the else branch and opens the fans tab.
        if (type == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        ActionLogUtils.getInstance().onPause(this, "circleFans");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子用户列表");

        MobclickAgent.onPageStart("圈子用户列表");
        MobclickAgent.onResume(this);

        ActionLogUtils.getInstance().onResume(this, "circleFans");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Uses the same page name as onResume, so the start and end calls pair up.
        StatService.onPageEnd(this, "圈子用户列表");

        MobclickAgent.onPageEnd("圈子用户列表");
        MobclickAgent.onPause(this);
    }

}
