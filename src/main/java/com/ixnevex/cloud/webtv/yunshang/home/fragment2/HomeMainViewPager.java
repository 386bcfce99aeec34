/*
 * A ViewPager with no added behaviour; the two-argument constructor lets it be inflated from
 * layout XML.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页二级菜单的页面容器
 */
public class HomeMainViewPager extends ViewPager {

    public HomeMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
