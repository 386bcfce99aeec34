/*
 * The campaign list as a screen of its own (route "activity_list_temp", opened from the home
 * menus): it shows ActivityTempFragment with its title bar, filling the window.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

@Route("activity_list_temp")
public class ActivityListTempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ActivityTempFragment.newInstance(true))
                    .commit();
        }
    }
}
