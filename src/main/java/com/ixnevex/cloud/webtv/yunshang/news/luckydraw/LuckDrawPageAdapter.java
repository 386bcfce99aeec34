/*
 * Supplies the lucky-draw pager with its pre-built fragments and the tab titles set by setData.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LuckDrawPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<String> titles;

    public LuckDrawPageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager);
        mFragment = data;
    }

    /**
     * Must be called before the adapter is attached to a pager; title i names fragment i.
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
        return mFragment.size();
    }
}
