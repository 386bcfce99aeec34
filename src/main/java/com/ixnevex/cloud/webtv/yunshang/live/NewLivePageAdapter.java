/*
 * Supplies the live / on-demand pager with its pre-built fragments and the tab titles given by
 * setData, in the same order.
 */
package com.ixnevex.cloud.webtv.yunshang.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NewLivePageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<String> data;

    public NewLivePageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager);
        mFragment = data;
    }

    public void setData(List<String> titles) {
        this.data = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
