/*
 * Builds a HomeTab beside a NoScrollViewPager that has a three-page adapter, and sets the tab's
 * icons, colours and titles before linking the two. It then taps the third tab and checks that the
 * pager moved there and that only that tab's title takes the selected colour. Tabs are read as one
 * ViewGroup per tab, with the title TextView as its second child.
 */
package com.ixnevex.cloud.webtv.yunshang.view.ltab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab bar: a tap on a tab shows its page and colours that tab as selected. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void tapShowsThePageAndSelectsTheTab() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setId(View.generateViewId());
        HomeTab tab = new HomeTab(activity);
        // The pager gets a fixed 400 by 400 size, so it has room to lay out its pages.
        root.addView(pager, new LinearLayout.LayoutParams(400, 400));
        root.addView(tab);
        activity.setContentView(root);
        // Scroll animation is turned off, so the page change caused by the tap needs no animation
        // to run.
        pager.setHasScrollAnim(false);
        // A minimal adapter of three blank pages, each a plain View added to and removed from the
        // container, is enough for the pager to take indices 0 to 2.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Icon URLs are empty because the test checks only the page, the title text and the title
        // colour, not the icons.
        tab.setNormalUrls(new String[]{"", "", ""});
        tab.setSeleUrls(new String[]{"", "", ""});
        tab.setSeleColor(Color.RED);
        tab.setNormalColor(Color.GRAY);
        tab.setDataText(new String[]{"首页", "直播", "我的"});
        tab.setupWithViewPager(pager);

        ((ViewGroup) tab.getChildAt(2)).performClick();

        assertEquals(2, pager.getCurrentItem());
        // The tapped tab has the selected colour (RED), while tab 0 keeps the normal colour
        // (GRAY).
        assertEquals(Color.RED, title(tab, 2).getCurrentTextColor());
        assertEquals(Color.GRAY, title(tab, 0).getCurrentTextColor());
        assertEquals("我的", title(tab, 2).getText().toString());
    }

    /**
     * Relies on each tab being a ViewGroup whose child 1 is the title; if the tab item layout
     * changes, this lookup gives a ClassCastException or null.
     */
    private static TextView title(HomeTab tab, int index) {
        return (TextView) ((ViewGroup) tab.getChildAt(index)).getChildAt(1);
    }
}
