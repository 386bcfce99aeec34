/*
 * Drives the good-life screens under Robolectric against a StubServer started fresh for each test:
 * the home page with its banner and list, a catalog's list, and the detail page. Each test builds
 * its activity with the intent extras that screen reads. It then polls with AppHost.until until
 * the list count, the title text or the store's hit count reaches the expected value. Opening a
 * story is checked through the intent the list starts, and the catalog test feeds that intent back
 * in to build the detail.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail.GoodLifeDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.list.GoodLifeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The good-life screens against the server stand-in: the page with its banner and stories, a
 * catalog's stories, and one article.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodLifeScreensTest {
    /**
     * One server per test; closed in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.close();
        // Only the catalog test sets the interface address; clearing it keeps it from reaching
        // later tests, since MyConfig's fields are static.
        MyConfig.HttpCodeUrl = null;
    }

    /**
     * Takes any root view, so it reads a text from the decor view as well as from a single list
     * row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheTopStoriesAndTheOthersAndOpensOne() throws Exception {
        GoodLifeActivity activity = Robolectric.buildActivity(GoodLifeActivity.class).setup().get();
        assertEquals("新趣汇", text(activity.getWindow().getDecorView(), R.id.title));

        ListView list = activity.findViewById(R.id.listview);
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 2, 5000));
        // The list has no parent to lay it out, so it is measured at an exact width of 1080 with
        // unbounded height and laid out by hand; without this getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals("老字号面馆搬新址", text(list.getChildAt(0), R.id.title));
        assertEquals("亲子农场草莓可以采了", text(list.getChildAt(1), R.id.title));
        // the top story fills the banner
        assertTrue(AppHost.until(() -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE, 5000));

        // Position and id 1 pick the second row, whose story id 7103 must be passed as newsId.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodLifeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7103", detail.getStringExtra("newsId"));
    }

    @Test
    public void aCatalogListsItsStoriesAndOpensOneWhichIsCounted() throws Exception {
        MyConfig.HttpCodeUrl = "http://cms.example/interface";
        Intent intent = new Intent().putExtra("id", "9836").putExtra("title", "趣物");
        GoodLifeListActivity activity = Robolectric.buildActivity(GoodLifeListActivity.class, intent).setup().get();
        assertEquals("趣物", text(activity.getWindow().getDecorView(), R.id.title));
        // the catalog's story (a row of the news) opens in the good-life detail
        ListView list = activity.findViewById(R.id.listview);
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 1, 5000));
        // No row view is passed; position 0 is the catalog's only story.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodLifeDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the detail from the started intent hands it exactly the extras the list put
        // there.
        GoodLifeDetailActivity detail = Robolectric.buildActivity(GoodLifeDetailActivity.class, next).setup().get();
        assertTrue(AppHost.until(() -> "手作市集周末开张".equals(text(detail.getWindow().getDecorView(), R.id.detail_title)), 5000));
        assertEquals("二十家手作摊位", text(detail.getWindow().getDecorView(), R.id.summary));
        // The count lands in the news table, not life_news, since the catalog's story is a news
        // row.
        assertTrue(AppHost.until(() -> "41".equals(Store.text(server.store().first("news", "ID", "4001"), "HitCount")), 5000));
    }

    /**
     * Builds the detail with only a newsId extra, as the list screens pass it.
     */
    private static GoodLifeDetailActivity detail(String newsId) {
        return Robolectric.buildActivity(GoodLifeDetailActivity.class, new Intent().putExtra("newsId", newsId)).setup().get();
    }

    @Test
    public void detailShowsTheArticle() throws Exception {
        GoodLifeDetailActivity activity = detail("7101");
        // Share starts disabled and stays so until the article has loaded.
        assertFalse(activity.findViewById(R.id.share_btn).isEnabled());
        assertTrue(AppHost.until(() -> "湖边新开的咖啡馆".equals(text(activity.getWindow().getDecorView(), R.id.detail_title)), 5000));
        assertEquals("安静的湖景座位", text(activity.getWindow().getDecorView(), R.id.summary));
        // the view is counted; the count shown is the one before or after it, whichever answer comes first
        assertTrue(AppHost.until(() -> "67".equals(Store.text(server.store().first("life_news", "ID", "7101"), "HitCount")), 5000));
        assertTrue(Arrays.asList("66", "67").contains(text(activity.getWindow().getDecorView(), R.id.scan)));
    }

    @Test
    public void anUnknownArticleShowsThereIsNothing() throws Exception {
        GoodLifeDetailActivity activity = detail("7999");
        assertTrue(AppHost.until(() -> AppHost.texts(activity).contains("暂无任何内容！"), 5000));
        // With no article loaded there is nothing to share, so the button stays disabled.
        assertFalse(activity.findViewById(R.id.share_btn).isEnabled());
    }
}
