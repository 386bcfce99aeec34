/*
 * Supplies the lucky-draw pager with its pre-built fragments and the tab titles set by setData.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.cloud.webtv.yunshang.circle.CirclePagerAdapter;

import java.util.List;

public class LuckDrawPageAdapter extends CirclePagerAdapter {

    public LuckDrawPageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager, data);
    }
}
