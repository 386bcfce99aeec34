/*
 * Drives the app from its launcher through whatever activities it starts until a HomeActivity is
 * showing, then checks the home screen's tabs, the feed's first item and the MyConfig URLs the
 * start has set. A second test reads the router's generated route table and checks that each route
 * starts its mapped class and that the manifest declares it. A StubServer is started before each
 * test and closed after it, so every network call made during the start gets an answer.
 */
package com.ixnevex.cloud.webtv.yunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.chenenyu.router.AppRouteTable;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** The start job: from the launcher to the home tab host, against the server stand-in; and the routes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
    /**
     * Made anew for each test by startServer and closed by stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // The activities are destroyed before the server closes, so none of them is left laying
        // out answers that arrive late.
        AppHost.closeAll();
        server.close();
    }

    @Test
    public void theLauncherHandsOnToHomeWithTheConfiguredTabsAndTheFeed() throws Exception {
        Activity activity = AppHost.launch();
        // At most four hand-ons: each waits up to 8 s for the current screen to start another one.
        // If no HomeActivity appears within four hops, the loop ends and the assertTrue below
        // fails.
        for (int hops = 0; !(activity instanceof HomeActivity) && hops < 4; hops++) {
            Intent next = AppHost.run(activity, 8000);
            assertNotNull("nothing started after " + activity.getClass().getSimpleName(), next);
            activity = AppHost.open(next);
        }
        assertTrue(activity instanceof HomeActivity);
        List<String> texts = AppHost.texts(activity);
        // Up to 40 rounds of AppHost.run for 250 ms, about 10 s in all, because the feed arrives
        // after the screen is up. Any activity that run returns here is ignored.
        for (int waits = 0; waits < 40 && !texts.contains("全市公交线路优化方案公布"); waits++) {
            AppHost.run(activity, 250);
            texts = AppHost.texts(activity);
        }
        for (String tab : new String[]{"首页", "直播", "爆料", "圈子", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        assertTrue("the feed's first item in " + texts, texts.contains("全市公交线路优化方案公布"));
        // MyConfig fields are static, so these checks read what the start above left in them.
        assertEquals("http://cms.example/interface", MyConfig.cmsUrl);
        assertEquals(MyConfig.cmsUrl, MyConfig.HttpCodeUrl);
        assertEquals("http://ucenter.example/interface", MyConfig.HttpUrl);
    }

    @Test
    public void everyRouteOpensItsScreenWhichTheManifestDeclares() {
        // handle fills the map with each route path and the activity class it opens.
        Map<String, Class<?>> table = new HashMap<>();
        new AppRouteTable().handle(table);
        // A bare Activity serves as the caller so that its shadow records each startActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Map.Entry<String, Class<?>> route : table.entrySet()) {
            // getNextStartedActivity takes the intent off the shadow's queue, so each round sees
            // only the intent its own route started.
            Router.build(route.getKey()).go(activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(route.getKey(), started);
            assertEquals(route.getKey(), route.getValue().getName(), started.getComponent().getClassName());
            // resolveActivity returns null for a class the manifest does not declare, and that
            // fails this route.
            assertNotNull(route.getKey() + " in the manifest", activity.getPackageManager().resolveActivity(started, 0));
        }
    }
}
