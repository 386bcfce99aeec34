/*
 * Supplies the live / on-demand pager with its pre-built fragments and the tab titles given by
 * setData, in the same order.
 */
package com.ixnevex.cloud.webtv.yunshang.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.cloud.webtv.yunshang.circle.CirclePagerAdapter;

import java.util.List;

public class NewLivePageAdapter extends CirclePagerAdapter {

    public NewLivePageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager, data);
    }
}
