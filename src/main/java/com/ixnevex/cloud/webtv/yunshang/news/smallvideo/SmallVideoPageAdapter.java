/*
 * Supplies the small-video pager with its pre-built section fragments and takes the tab titles
 * from the section list.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SmallVideoPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<SmallVideoActivity.SectionsData> data;

    public SmallVideoPageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager);
        mFragment = data;
    }

    /**
     * Must be called before the adapter is attached to a pager: the count and titles come from it.
     */
    public void setData(List<SmallVideoActivity.SectionsData> sectionsData) {
        this.data = sectionsData;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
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
