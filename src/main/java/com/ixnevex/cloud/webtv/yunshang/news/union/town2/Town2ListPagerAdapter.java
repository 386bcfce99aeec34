/*
 * Pager adapter that shows the given fragments one per page; the page count follows the fragment
 * list, and setData supplies the titles by the same index.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per first-level item: page i shows fragment i and is titled with title i.
 */
public class Town2ListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public Town2ListPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void setData(List<String> titleList) {
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles set, every tab gets a null title; a title list shorter than the fragment
        // list throws for the pages past its end.
        return titleList == null ? null : titleList.get(position);
    }
}
