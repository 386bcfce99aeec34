/*
 * Runs the app's start flow and the screens reached from home under Robolectric, with a fresh
 * StubServer for each test. Tests that need the backend out of reach call offline first. Other
 * state is seeded through Hawk keys (config, adv, home, gather, history) and the static
 * MyConfig.appName, which stopServer clears after AppHost.closeAll. Fragments are shown through
 * host inside a plain AppCompatActivity. Asynchronous results are awaited either with waitFor,
 * which idles the main looper between checks, or with AppHost.until. The shows helper finds
 * visible text in a view tree and pull sends a drag, and the feed and search tests use both to
 * check lists and refreshes.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeFragment2;
import com.ixnevex.cloud.webtv.yunshang.home.search.SearchActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity;
import com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.splash.SplashActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The start (launcher, start-up ad and app configuration) with the backend out of reach, and the
 * screens reached from home against the server stand-in: the advert page, the home feed, search
 * and the placeholder page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        AppHost.closeAll();
        if (server != null) {
            server.close();
        }
        // MyConfig.appName is static, so a value set by a test or loaded during a start would
        // otherwise carry into the next test.
        MyConfig.appName = null;
    }

    /** The backend's hosts can't be reached: every request fails. */
    private void offline() {
        server.close();
        // Nulling the field makes stopServer skip the close, since the server is already closed
        // here.
        server = null;
    }

    /**
     * The ad has duration 3, jumpover "1" and one advert whose image file name is ad.png. The
     * stored-ad test writes a file of that same name into MainActivity's PATH directory.
     */
    private static final String AD = "{\"id\":7,\"name\":\"开业\",\"duration\":3,\"jumpover\":\"1\","
            + "\"advertise\":[{\"id\":1,\"imageUrl\":\"http://img.example/ad.png\",\"link\":\"\"}]}";

    private static AppConfigBean config(String extra) {
        // extra is spliced in verbatim before the closing brace, so it must be empty or begin with
        // a comma, e.g. ",\"tabMenus\":[...]"; passing "" gives a config with only appName, cmsUrl
        // and tagName.
        return new Gson().fromJson("{\"appName\":\"云上台\",\"cmsUrl\":\"http://cms.example\",\"tagName\":\"qixia\""
                + extra + "}", AppConfigBean.class);
    }

    /**
     * Two secondary menus with typeId 1 and 3; the cached-menu tests look for these two names on
     * the home page.
     */
    private static final String MENUS = "{\"secMenus\":[{\"menuName\":\"资讯\",\"typeId\":1},"
            + "{\"menuName\":\"直播\",\"typeId\":3}]}";

    /** The home menus and an empty feed, as a former visit left them. */
    private static void cacheHome() {
        Hawk.put("home", new Gson().fromJson(MENUS, HomeBean.class));
        Hawk.put("gather", new Gson().fromJson("{\"code\":200,\"data\":[]}", JsonGather.class));
    }

    /** Shows the fragment as the page of a plain activity. */
    private static View host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling the main looper after commitNow runs work the fragment posted while it was
        // created, before the caller inspects the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getWindow().getDecorView();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 1000 rounds, each idling the main looper so posted callbacks run, then
        // sleeping 10 ms, so the wait is about 10 s plus check time at most. The final assert
        // fails the test if the condition still does not hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's pull on the view from one height to another. */
    private static void pull(View view, float fromY, float toY) {
        // All three events share one downTime, with the move at +50 ms and the up at +100 ms, both
        // at x 100. For example, pull(refresh, 400, 100) drags up 300 px and pull(refresh, 100,
        // 400) drags down 300 px.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static boolean shows(View view, String text) {
        // A TextView matches only on exact text and when isShown is true, so text inside a hidden
        // view or under a hidden parent does not count; groups are searched depth-first.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLauncherIsTheSplashWhichHandsOnAtOnce() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create through resume, so a splash that hands on during start-up is already
        // finishing when this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableConfigFallsBackToTheCachedOneAndTheCountdownLeaves() throws Exception {
        offline();
        // Cleared here so that the wait below succeeds only once this start has applied the cached
        // config.
        MyConfig.appName = null;
        Hawk.put("config", config(""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "云上台".equals(MyConfig.appName));
        assertEquals("http://cms.example", MyConfig.HttpCodeUrl);
        assertEquals(View.GONE, main.findViewById(R.id.skip_btn).getVisibility());
        // Moving the looper clock ahead 4 seconds runs the posted countdown. With no ad the skip
        // button stays hidden, and the activity must still leave for HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(main.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoConfigAtAllTheStartOffersToFetchItAgain() throws Exception {
        offline();
        // This test stores no config of its own and the server is closed, so the start must show
        // the retry text in the loading mask and keep the activity open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mask = main.findViewById(R.id.loading_mask);
        waitFor(() -> shows(mask, "配置信息获取失败，点击重新获取..."));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void aStoredStartUpAdShowsWithASkippableCountdown() throws Exception {
        offline();
        // PATH is a private static field of MainActivity that is read as a directory path.
        // Reflection gets it so the test can place a one-byte ad.png there, matching the image
        // name in AD.
        Field path = MainActivity.class.getDeclaredField("PATH");
        path.setAccessible(true);
        File dir = new File((String) path.get(null));
        dir.mkdirs();
        Files.write(new File(dir, "ad.png").toPath(), new byte[]{1});
        AppConfigBean.startAdvNew ad = new Gson().fromJson(AD, AppConfigBean.startAdvNew.class);
        Hawk.put("adv", ad);
        Hawk.put("config", config(",\"startAdvNew\":" + AD));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView skip = main.findViewById(R.id.skip_btn);
        // Only the end of the skip text is checked, because the part before it changes as the
        // countdown runs.
        waitFor(() -> skip.isShown() && skip.getText().toString().endsWith("跳过"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adv_layout).getVisibility());
        // The click must leave at once, without the clock being moved ahead.
        skip.performClick();
        assertTrue(main.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeHostHasAPagePerConfiguredTabAndLeavesOnASecondBack() throws Exception {
        // Of three tab entries, one has an empty menuName. The pager must end up with two pages
        // and the tab bar with two children showing the two named labels.
        Hawk.put("config", config(",\"tabMenus\":[{\"typeId\":1,\"menuName\":\"首页\"},"
                + "{\"typeId\":4,\"menuName\":\"\"},{\"typeId\":99,\"menuName\":\"更多\"}]"));
        HomeActivity home = (HomeActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewPager pages = home.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof HomeFragment);
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(1) instanceof TestFragment);
        View tabs = home.findViewById(R.id.tabbar);
        assertTrue(shows(tabs, "首页") && shows(tabs, "更多"));
        assertEquals(2, ((ViewGroup) tabs).getChildCount());

        // The first back press must not finish the activity; only a second press right after it
        // does.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theAdvertPageShowsItsTitleOrTheAdvertLabel() {
        // With a title extra that text is shown; without one the activity must show its default
        // label.
        Intent intent = new Intent().putExtra("url", "http://adv.example/page").putExtra("title", "春季促销");
        Activity adv = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        assertEquals("春季促销", ((TextView) adv.findViewById(R.id.title)).getText().toString());
        adv = Robolectric.buildActivity(AdvertisementActivity.class, new Intent().putExtra("url", "http://adv.example/page")).setup().get();
        assertEquals("广告", ((TextView) adv.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anAdvertPageWithAnIdCountsTheClick() throws Exception {
        Robolectric.buildActivity(AdvertisementActivity.class, new Intent()
                .putExtra("url", "http://ad.example/library.html").putExtra("id", "11")).setup();
        // Passes only once the server's store holds an adv_clicks record whose advertiseId is
        // "11", the id extra given above.
        assertTrue(AppHost.until(() -> server.store().first("adv_clicks", "advertiseId", "11") != null, 5000));
    }

    @Test
    public void theHomeFeedLoadsItsNextPageOnAPullUpAndStartsOverOnAPullDown() throws Exception {
        View page = host(HomeFragment.newInstance(false, null));
        RecyclerView feed = page.findViewById(R.id.listview);
        assertTrue(AppHost.until(() -> shows(page, "全市公交线路优化方案公布"), 5000));
        // The item count of the first page: the pull up must raise it, and the pull down must
        // bring it back to exactly this number, so a refresh replaces the list rather than adding
        // to it.
        int firstPage = feed.getAdapter().getItemCount();
        View refresh = page.findViewById(R.id.refresh);

        // The list is scrolled to its last item before the upward drag, and to position 0 before
        // the downward one, so that the drag on the refresh layout can load more or refresh.
        feed.scrollToPosition(firstPage - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, 400, 100);
        assertTrue(AppHost.until(() -> feed.getAdapter().getItemCount() > firstPage, 5000));
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.until(() -> shows(page, "体育公园足球场免费开放"), 5000));

        feed.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, 100, 400);
        assertTrue(AppHost.until(() -> feed.getAdapter().getItemCount() == firstPage, 5000));
    }

    /** Searches for the title and taps the one article found: the screen it opens. */
    private static Intent openFound(SearchActivity search, String title) throws InterruptedException {
        ((TextView) search.findViewById(R.id.search_edit)).setText(title);
        search.findViewById(R.id.gosearch).performClick();
        RecyclerView results = search.findViewById(R.id.listview);
        assertTrue(AppHost.until(() -> shows(results, title), 5000));
        // Assumes the found article is the row at adapter position 0;
        // findViewHolderForAdapterPosition returns null if that row is not laid out.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchListsTheMatchingArticlesAndKeepsTheKeyword() throws Exception {
        // Wraps the server's own search handler: each request's title parameter is recorded and
        // then answered as before, so the results stay the same while the test can see what was
        // asked.
        StubServer.Handler find = server.handler("/App_Config/news/search");
        List<String> asked = new CopyOnWriteArrayList<>();
        server.on("/App_Config/news/search", request -> {
            asked.add(request.param("title"));
            return find.answer(request);
        });
        // An empty history, so the history shown later holds only what this test searches for.
        Hawk.put("history", new ArrayList<>());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_edit)).setText("食堂");
        search.findViewById(R.id.gosearch).performClick();
        View results = search.findViewById(R.id.listview);
        assertTrue(AppHost.until(() -> shows(results, "社区食堂开张 老人用餐更方便"), 5000));
        assertEquals(1, ((RecyclerView) results).getAdapter().getItemCount());
        // a pull asks again for the keyword searched for, not for text typed since
        ((TextView) search.findViewById(R.id.search_edit)).setText("电梯");
        SmartRefreshLayout refresh = search.findViewById(R.id.refresh);
        refresh.autoRefresh();
        // Index 0 comes from the search click and index 1 from the refresh.
        assertTrue(AppHost.until(() -> asked.size() == 2, 5000));
        assertEquals("食堂", asked.get(1));
        // the pull's answer is in (its header gone) before the next search
        assertTrue(AppHost.until(() -> AppHost.refreshHeader(refresh).getVisibility() == View.GONE, 5000));
        // a hot article opens the hot-news screen, a video article the video screen
        assertEquals(CatchNewsActivity.class.getName(), openFound(search, "老旧小区加装电梯获赞").getComponent().getClassName());
        assertEquals(VideoNewsActivity.class.getName(), openFound(search, "龙舟队备战端午赛").getComponent().getClassName());

        ((TextView) search.findViewById(R.id.search_edit)).setText("地铁");
        search.findViewById(R.id.gosearch).performClick();
        View mask = search.findViewById(R.id.loading_mask);
        assertTrue(AppHost.until(() -> shows(mask, "搜索不到相应的信息！"), 5000));
        // Tapping the search box brings up the history list, and idling lets it lay out before it
        // is read. The first keyword must be listed, while the one that found nothing is not.
        search.findViewById(R.id.search_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View history = search.findViewById(R.id.history_recyclerView);
        assertTrue(shows(history, "食堂") && !shows(history, "地铁"));
    }

    @Test
    public void theDefaultPageShowsTheMenuTitleAndGoesBack() {
        Activity page = Robolectric.buildActivity(DefaultActivity.class, new Intent().putExtra("title", "电子报")).setup().get();
        assertEquals("电子报", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchHistoryIsOfferedReusedClearedAndKept() {
        // Two stored keywords. The row at position 1 must be the second keyword, and tapping it
        // fills the search box and hides the list.
        Hawk.put("history", new ArrayList<>(Arrays.asList("台风", "高考")));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        // An empty search box must raise the toast shown below.
        search.findViewById(R.id.gosearch).performClick();
        assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.search_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = search.findViewById(R.id.history_recyclerView);
        assertTrue(shows(history, "台风") && shows(history, "高考"));
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("高考", ((TextView) search.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(View.GONE, history.getVisibility());

        search.findViewById(R.id.clear_history).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        // After pause, stop and destroy, the history stored under "history" must be empty.
        controller.pause().stop().destroy();
        assertEquals(0, ((List<?>) Hawk.get("history")).size());
    }

    @Test
    public void theHomeFeedShowsTheAppNameAndTheCachedMenus() {
        // Both the name and the menus are set before the fragment is created, and the checks run
        // right after host with no waiting for the server.
        MyConfig.appName = "云上台";
        cacheHome();
        View page = host(HomeFragment.newInstance(false, null));
        assertTrue(shows(page, "云上台"));
        assertTrue(shows(page, "资讯") && shows(page, "直播"));
        assertEquals(View.GONE, page.findViewById(R.id.circleMessage).getVisibility());
    }

    @Test
    public void aConfigAnswerWithoutDataHidesTheMenusAndTheFeedGoesOn() throws Exception {
        // The home endpoint answers ok with null data. The cached menus must disappear while the
        // feed still loads its first article.
        server.on("/App_Config/app/home", request -> StubServer.ok(null));
        cacheHome();
        View page = host(HomeFragment.newInstance(false, null));
        assertTrue(AppHost.until(() -> !shows(page, "资讯") && shows(page, "全市公交线路优化方案公布"), 5000));
    }

    @Test
    public void theSecondHomeStyleOpensOnARecommendedTabWithTheCachedMenus() {
        cacheHome();
        HomeFragment2 home = HomeFragment2.newInstance("4", null, null, null, false);
        View page = host(home);
        // Marking the fragment visible and then idling the looper lets it act as the shown page
        // before the tab layout and menus are checked.
        home.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(page.findViewById(R.id.home2tablayout), "推荐"));
        assertTrue(shows(page, "资讯") && shows(page, "直播"));
    }
}
