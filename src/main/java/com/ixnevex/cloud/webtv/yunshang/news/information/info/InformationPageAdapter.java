/*
 * Supplies the tab pager with pre-built fragments and takes the tab titles from the section list.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class InformationPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<SectionBean> data;

    public InformationPageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager);
        mFragment = data;
    }

    /**
     * Must be called before the adapter is attached to a pager, since getCount and getPageTitle
     * read this list and fail while it is null.
     */
    public void setData(List<SectionBean> sectionsData) {
        this.data = sectionsData;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getSectionName();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    /**
     * The page count comes from the sections, not the fragments, so both lists must have the same
     * length.
     */
    @Override
    public int getCount() {
        return data.size();
    }
}
