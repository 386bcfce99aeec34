/*
 * Supplies the circle tab pager with pre-built fragments and takes the tab titles from the title
 * list.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CirclePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<String> titles;

    public CirclePagerAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager);
        mFragment = data;
    }

    /**
     * Must be called before the adapter is attached to a pager; the page count and titles come
     * from this list, which must be as long as the fragment list.
     */
    public void setData(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
