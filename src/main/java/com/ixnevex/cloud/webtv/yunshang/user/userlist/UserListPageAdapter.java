/*
 * Supplies the follow / fans pager with its fragments and tab titles.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.cloud.webtv.yunshang.circle.CirclePagerAdapter;

import java.util.List;

public class UserListPageAdapter extends CirclePagerAdapter {

    public UserListPageAdapter(FragmentManager manager, List<Fragment> data) {
        super(manager, data);
    }
}
