/*
 * Feeds a pager from a fragment list that the caller supplies, page i being list item i. The list
 * is kept by reference, so later changes to it take effect only after the pager is notified.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页标签页适配器：每个底部标签一页
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
