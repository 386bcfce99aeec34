package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment;

import android.support.v4.app.Fragment;

/**
 * The reward page of the interactive live room; the room lists the rewards in its side drawer.
 */
public class RewardFragment extends Fragment {

    public static RewardFragment newInstance() {
        return new RewardFragment();
    }
}
