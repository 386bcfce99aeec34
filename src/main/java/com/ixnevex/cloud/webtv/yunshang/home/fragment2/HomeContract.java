/*
 * Contract for a menu-driven home screen: the presenter takes third-level menus and has onDestroy,
 * and the view gets fragments paired with title strings.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {
    interface HomeViewPresenter {
        void setConfig(List<AppConfigBean.ThreeMenus> menus);

        void onDestroy();
    }

    interface HomeView {
        void setNavigation(ArrayList<Fragment> fragments, String[] strings);
    }
}
