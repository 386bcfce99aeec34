package com.ixnevex.cloud.webtv.yunshang.news.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListMainFragment;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalTabLayout;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The towns, government and specials screens, opened as their routes and home tabs open them. */
@RunWith(RobolectricTestRunner.class)
public class UnionScreensTest {

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listScreensShowTheTitleTheyAreOpenedWith() {
        assertEquals("乡镇", text(open(TownListActivity.class, "title", "乡镇", "sectionId", "11"), R.id.title));
        assertEquals("政务", text(open(GovernmentListActivity.class, "title", "政务", "sectionId", "12"), R.id.title));
        assertEquals("专题", text(open(SpecialListActivity.class, "title", "专题", "sectionId", "13"), R.id.title));
    }

    @Test
    public void homeTabsShowTheirMenuName() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] tabs = {
                TownListFragment.newInstance("乡镇", "11"),
                GovernmentListFragment.newInstance("政务", "12"),
                SpecialListFragment.newInstance("专题", "13", true),
        };
        String[] names = {"乡镇", "政务", "专题"};
        for (int i = 0; i < tabs.length; i++) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs[i]).commitNow();
            assertEquals(names[i], ((TextView) tabs[i].getView().findViewById(R.id.title)).getText().toString());
        }
        Town2ListMainFragment town2 = Town2ListMainFragment.newInstance("5");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, town2).commitNow();
        assertNotNull(town2.getView().findViewById(R.id.verticalviewpager));
    }

    @Test
    public void town2ShowsOneTabAndOnePagePerFirstLevelItem() {
        Town2ListActivity activity = open(Town2ListActivity.class, "id", "5", "title", "乡镇街道");
        assertEquals("乡镇街道", text(activity, R.id.title));
        List<UnionBean> beans = new Gson().fromJson("["
                + "{\"id\":\"7\",\"parentid\":\"5\",\"name\":\"东街道\"},"
                + "{\"id\":\"8\",\"parentid\":\"7\",\"name\":\"东一村\"},"
                + "{\"id\":\"9\",\"parentid\":\"5\",\"name\":\"西街道\"}]", new TypeToken<List<UnionBean>>() {
        }.getType());
        activity.setData(beans);
        ShadowLooper.idleMainLooper();

        VerticalTabLayout tabs = activity.findViewById(R.id.tablayout);
        VerticalViewPager pager = activity.findViewById(R.id.verticalviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("西街道", pager.getAdapter().getPageTitle(1));
        assertTrue(tabs.getTabAt(0).isChecked());

        tabs.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isChecked());
        assertFalse(tabs.getTabAt(0).isChecked());

        pager.setCurrentItem(0);
        assertTrue(tabs.getTabAt(0).isChecked());
    }
}
