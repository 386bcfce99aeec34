/*
 * Opens the town, government and special lists both as activities with title and sectionId extras
 * and as fragments added to a bare FragmentActivity, against a StubServer started and closed
 * around each test. Helpers build an activity from key-value string pairs, wait for a list's
 * adapter to reach a count and lay it out, and tap a row to read the Intent it starts. The pull
 * test renames a section in the server's store and triggers the SmartRefreshLayout, expecting the
 * new name. The town2 tests cover the vertical pager with one tab per town, including removal and
 * recreation of its fragment.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListMainFragment;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalTabLayout;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.Store;
import stubs.server.StubServer;

/** The towns, government and specials lists against the server stand-in, opened as their routes and home tabs open them. */
@RunWith(RobolectricTestRunner.class)
public class UnionScreensTest {
    /**
     * New for each test. Tests replace single routes with on while the other routes keep their
     * default answers.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // extras must come as key, value pairs. For example "title", "乡镇", "sectionId", "11" makes
        // two extras, while an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's rows once the server's answer is in, laid out. */
    private static AbsListView rows(Activity activity, int id, int count) throws InterruptedException {
        AbsListView list = activity.findViewById(id);
        // Waits for an exact count, then measures and lays the list out at 1080 by 1920 so
        // getChildAt returns row views.
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == count, 5000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the row and returns the screen it opens. */
    private static Intent tap(Activity activity, AbsListView list, int position) {
        // performItemClick goes to the list's item click listener with the child, its position,
        // and the position again as row id. The started Intent is removed from the shadow as it is
        // returned.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void townListShowsTheSectionsTownsAndOpensOne() throws Exception {
        TownListActivity activity = open(TownListActivity.class, "title", "乡镇", "sectionId", "11");
        assertEquals("乡镇", text(activity, R.id.title));
        AbsListView list = rows(activity, R.id.listview, 2);
        assertEquals("东街道", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("西街道", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        Intent detail = tap(activity, list, 0);
        assertEquals(TownDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries id, title and cover as strings, the same keys
        // UnionDetailScreensTest passes by hand through its detail helper.
        assertEquals("21", detail.getStringExtra("id"));
        assertEquals("东街道", detail.getStringExtra("title"));
        assertEquals("http://img.example/town/21.jpg", detail.getStringExtra("cover"));
    }

    @Test
    public void governmentAndSpecialListsShowTheirUnitsAndOpenOne() throws Exception {
        GovernmentListActivity government = open(GovernmentListActivity.class, "title", "政务", "sectionId", "12");
        // Government units sit in a grid under R.id.gridview, which is also an AbsListView, so
        // rows and tap work on it unchanged.
        AbsListView units = rows(government, R.id.gridview, 1);
        assertEquals("民政局", ((TextView) units.getChildAt(0).findViewById(R.id.title)).getText().toString());
        Intent unit = tap(government, units, 0);
        assertEquals(GovernmentDetailActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals("31", unit.getStringExtra("id"));

        SpecialListActivity specials = open(SpecialListActivity.class, "title", "专题", "sectionId", "13");
        AbsListView topics = rows(specials, R.id.listview, 1);
        assertEquals("两会专题", ((TextView) topics.getChildAt(0).findViewById(R.id.title)).getText().toString());
        Intent topic = tap(specials, topics, 0);
        assertEquals(SpecialDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("41", topic.getStringExtra("id"));
    }

    /** The title the list's first row shows, or null. */
    private static String firstTitle(AbsListView list) {
        // Returns null while no row is laid out, so the until conditions below keep waiting
        // instead of throwing.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
    }

    /** Once the screen's list shows the section first, renames it on the server, pulls the list and waits for the new name. */
    private boolean pulledShowsRenamed(View screen, int id, String section) throws InterruptedException {
        AbsListView list = screen.findViewById(id);
        JsonObject row = server.store().first("union_sections", "id", section);
        String name = Store.text(row, "name");
        // The original name must show first, so the initial load is finished and cannot be
        // mistaken for the refreshed answer.
        assertTrue(AppHost.until(() -> name.equals(firstTitle(list)), 5000));
        // The name is changed on the row returned by first, so the list's next request can pick up
        // the new name.
        row.addProperty("name", name + "（新）");
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh();
        return AppHost.until(() -> (name + "（新）").equals(firstTitle(list)), 5000);
    }

    @Test
    public void aPulledListShowsItsSectionsAsTheServerHasThemNow() throws Exception {
        // Each route and tab is checked against a different section: 21, 31 and 41 are expected
        // first under sections 11, 12 and 13.
        assertTrue("town", pulledShowsRenamed(open(TownListActivity.class, "sectionId", "11").getWindow().getDecorView(), R.id.listview, "21"));
        assertTrue("government", pulledShowsRenamed(open(GovernmentListActivity.class, "sectionId", "12").getWindow().getDecorView(), R.id.gridview, "31"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The special tab is made with false here and with true in homeTabsShowTheirMenuName.
        Fragment[] tabs = {TownListFragment.newInstance("乡镇", "11"), GovernmentListFragment.newInstance("政务", "12"), SpecialListFragment.newInstance("专题", "13", false)};
        int[] lists = {R.id.listview, R.id.gridview, R.id.listview};
        String[] sections = {"21", "31", "41"};
        for (int i = 0; i < tabs.length; i++) {
            // commitNow attaches the fragment and creates its view at once, so getView is non-null
            // on the next line. replace leaves only the current tab in the container.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabs[i]).commitNow();
            assertTrue("tab " + i, pulledShowsRenamed(tabs[i].getView(), lists[i], sections[i]));
        }
    }

    @Test
    public void aSectionWithoutSubSectionsShowsItIsEmpty() throws Exception {
        TownListActivity activity = open(TownListActivity.class, "title", "西街道", "sectionId", "22");
        // Section 22 has no sub-sections, so the empty-state text shows and the adapter stays at 0
        // items.
        assertTrue(AppHost.until(() -> AppHost.texts(activity).contains("暂无任何内容！"), 5000));
        assertEquals(0, ((AbsListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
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
            // Unlike the pull test's replace, add stacks every tab in the same container. Each one
            // is read through its own getView, so the overlap does not matter.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs[i]).commitNow();
            assertEquals(names[i], ((TextView) tabs[i].getView().findViewById(R.id.title)).getText().toString());
        }
        Town2ListMainFragment town2 = Town2ListMainFragment.newInstance("11");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, town2).commitNow();
        // Only the vertical pager's presence is checked here. Its content is awaited in the town2
        // tests below.
        assertNotNull(town2.getView().findViewById(R.id.verticalviewpager));
    }

    @Test
    public void town2TabLeftBeforeItsAnswerTakesTheAnswerQuietly() throws Exception {
        StubServer.Handler sections = server.handler("/App_Config/news/subSection");
        AtomicBoolean served = new AtomicBoolean();
        server.on("/App_Config/news/subSection", request -> {
            // The default sub-section handler is wrapped to set served once it has answered, so
            // the test can wait for an answer produced for a fragment that is already gone.
            Object answer = sections.answer(request);
            served.set(true);
            return answer;
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Town2ListMainFragment town2 = Town2ListMainFragment.newInstance("11");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, town2).commitNow();
        // Removed right after being added, before the server's answer can arrive.
        host.getSupportFragmentManager().beginTransaction().remove(town2).commitNow();
        assertTrue(AppHost.until(served::get, 5000));
        // The false condition makes until run for its full 1000 ms, and its result is ignored. The
        // test passes as long as nothing is thrown in that time.
        AppHost.until(() -> false, 1000); // the answer reaches the main thread
    }

    @Test
    public void town2TabRestoredBuildsItsSectionAgain() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Town2ListMainFragment.newInstance("11"), "town2").commitNow();
        // recreate destroys and rebuilds the host, and its fragment manager restores the fragment
        // under the tag "town2", so the lookup below finds the restored instance.
        host.recreate();
        View restored = host.get().getSupportFragmentManager().findFragmentByTag("town2").getView();
        VerticalViewPager pager = restored.findViewById(R.id.verticalviewpager);
        // The restored fragment has a new view, so its pager must be filled again. This waits for
        // that adapter.
        assertTrue(AppHost.until(() -> pager.getAdapter() != null, 5000));
        assertEquals("东街道", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void town2ShowsOneTabPerTownWithItsSubSections() throws Exception {
        Town2ListActivity activity = open(Town2ListActivity.class, "id", "11", "title", "乡镇街道");
        assertEquals("乡镇街道", text(activity, R.id.title));
        VerticalViewPager pager = activity.findViewById(R.id.verticalviewpager);
        assertTrue(AppHost.until(() -> pager.getAdapter() != null, 5000));
        // Runs the tasks already posted to the main looper before the tabs are read.
        ShadowLooper.idleMainLooper();

        VerticalTabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("东街道", pager.getAdapter().getPageTitle(0));
        assertEquals("西街道", pager.getAdapter().getPageTitle(1));
        // Tab 0 starts checked, and the first town's sub-section text is on screen.
        assertTrue(tabs.getTabAt(0).isChecked());
        assertTrue(AppHost.texts(activity).contains("便民公告"));

        // A tab click moves the pager, and setCurrentItem below checks the matching tab, so
        // selection is kept in step both ways with one tab checked.
        tabs.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isChecked());
        assertFalse(tabs.getTabAt(0).isChecked());

        pager.setCurrentItem(0);
        assertTrue(tabs.getTabAt(0).isChecked());
    }

    @Test
    public void town2RecreatedStillShowsTheFirstTownsSubSections() throws Exception {
        ActivityController<Town2ListActivity> screen = Robolectric.buildActivity(Town2ListActivity.class, new Intent().putExtra("id", "11")).setup();
        assertTrue(AppHost.until(() -> AppHost.texts(screen.get()).contains("便民公告"), 5000));
        // The same text is awaited before and after recreate, so the rebuilt screen must load the
        // first town's sub-sections again.
        screen.recreate();
        assertTrue(AppHost.until(() -> AppHost.texts(screen.get()).contains("便民公告"), 5000));
    }
}
