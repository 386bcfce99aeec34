/*
 * Runs CityFragment inside a bare FragmentActivity under Robolectric while a StubServer, started
 * before and closed after each test, answers its requests. One test reads the header menu grid and
 * the group list the fragment fills, then taps a menu and inspects the Intent it starts. The other
 * closes the server before a refresh and checks the error text and the refresh header. Both tests
 * wait for the menu adapter to hold five entries before touching rows, since the lists fill only
 * after the fragment's view exists.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The city square tab against the server stand-in: the site's menus and menu groups (no location fix here). */
@RunWith(RobolectricTestRunner.class)
public class CityFragmentTest {
    /**
     * Set to null when a test closes it early, so stopServer does not close it a second time.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    private static void layout(View view) {
        // The width is exactly 1080 and the height is unbounded, then the view is laid out at its
        // measured height, so the AbsListView has laid-out child rows for getChildAt to return.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static String text(View root, int id) {
        // Assumes the id names a TextView under root: a missing view throws NullPointerException
        // and any other view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSitesMenusAndGroupsAndOpensATownList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityFragment fragment = CityFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // no location fix, so no weather
        assertEquals("---", text(root, R.id.current_temperature));

        AbsListView menus = root.findViewById(R.id.city_header_gv);
        AbsListView groups = root.findViewById(R.id.city_fragment_lv);
        // Rows are read only after the menu adapter reports five entries, because the lists are
        // empty until the request's answer arrives.
        assertTrue(AppHost.until(() -> menus.getAdapter().getCount() == 5, 5000));
        layout(menus);
        layout(groups);
        assertEquals("美好生活", text(menus.getChildAt(0), R.id.title));
        assertEquals("小视频", text(menus.getChildAt(4), R.id.title));
        assertEquals("便民服务", text(groups.getChildAt(0), R.id.title));
        assertEquals("生活缴费", text(groups.getChildAt(1), R.id.title));

        // Position 1 and id 1 select the second menu, so the started Intent must carry that menu's
        // sectionId and title.
        menus.performItemClick(menus.getChildAt(1), 1, 1);
        Intent town = shadowOf(activity).getNextStartedActivity();
        assertEquals(TownListActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("11", town.getStringExtra("sectionId"));
        assertEquals("乡镇街道", town.getStringExtra("title"));
    }

    @Test
    public void aPullThatFailsEndsTheRefreshAndShowsTheNetworkError() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityFragment fragment = CityFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        AbsListView menus = root.findViewById(R.id.city_header_gv);
        assertTrue(AppHost.until(() -> menus.getAdapter().getCount() == 5, 5000));

        // Closing the server makes the refresh's request fail, and nulling the field keeps
        // stopServer from closing it again.
        server.close();
        server = null;
        SmartRefreshLayout refresh = root.findViewById(R.id.city_refresh);
        // autoRefresh starts the refresh from code, in place of a finger's pull.
        refresh.autoRefresh();
        assertTrue(AppHost.until(() -> AppHost.labelled(root, "网络异常，加载失败！") != null, 5000));
        // the refresh header is gone again, so the next pull can start
        assertEquals(View.GONE, AppHost.refreshHeader(refresh).getVisibility());
    }
}
