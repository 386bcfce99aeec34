/*
 * Supplies the teletext live detail pager (live, chat, summary) with its pre-built fragments and
 * the tab titles given by setData, in the same order.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.cloud.webtv.yunshang.circle.CirclePagerAdapter;

import java.util.List;

public class TeleTextPageAdapter extends CirclePagerAdapter {

    public TeleTextPageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager, data);
    }
}
