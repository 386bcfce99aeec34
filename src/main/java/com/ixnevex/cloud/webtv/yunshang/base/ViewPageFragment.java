/*
 * Base of the fragments that are pages of a ViewPager. A page inflates its view once into rootView
 * and keeps it; onFragmentVisibleChange tells it when it becomes the shown page and when it stops
 * being it (a pager page is not paused when the user swipes away).
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewPageFragment extends BaseFragment {
    protected View rootView;
    private boolean isFragmentVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // before the view exists, onViewCreated reports the first showing
        if (rootView != null && isVisibleToUser != isFragmentVisible) {
            isFragmentVisible = isVisibleToUser;
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    /** The page became the shown one (true) or stopped being it (false). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
