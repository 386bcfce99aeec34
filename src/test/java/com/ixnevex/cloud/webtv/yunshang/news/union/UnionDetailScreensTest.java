/*
 * Drives the town, government and special detail screens and the meeting room with Robolectric
 * against a StubServer that is started before each test and closed after it. Each test builds a
 * screen through open with id, title and cover extras. It waits through AppHost.until for the
 * server's rows to reach the adapter and lays the list out at 1080 by 1920 so row views exist. It
 * then reads texts, or clicks rows and checks the Intent the screen starts. The posting tests call
 * login first and go through add, which leaves the room's started Intent in a field so it can be
 * fed back later with receiveResult. They read what was posted from server.store().
 */
package com.ixnevex.cloud.webtv.yunshang.news.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting.AddMeetingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom.MeetingRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The detail pages of towns, government units and specials, and a street's meeting room, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnionDetailScreensTest {
    /**
     * New for each test. Tests swap single routes with on, and its store holds the rows the
     * screens read and the messages they post.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // Closes the server, then clears whatever AppHost still holds and the four login fields
        // that login sets, so the next test starts logged out.
        server.close();
        AppHost.closeAll();
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        MyConfig.nickName = null;
        MyConfig.headicon = null;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views can be
        // looked up as soon as this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent detail(String id, String title) {
        // Uses the same id, title and cover keys that UnionScreensTest checks on the Intent a
        // tapped list row starts, so a detail screen is opened as a list would open it.
        return new Intent().putExtra("id", id).putExtra("title", title).putExtra("cover", "http://img.example/c.png");
    }

    private static String text(Activity activity, int id) {
        // Casts whatever view has that id to TextView, so a non-text view throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Measures and lays the view out at a fixed 1080 by 1920 so a list creates its row views
        // before they are read by position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The screen once its sectioned news list (R.id.listView) holds count rows, laid out with its sub-section strip. */
    private static void sectioned(Activity activity, int count) throws InterruptedException {
        RecyclerView news = activity.findViewById(R.id.listView);
        // The count must match exactly. In the town test, 5 covers the section headers as well as
        // the stories, so a header row counts as an adapter item.
        assertTrue(AppHost.until(() -> news.getAdapter().getItemCount() == count, 5000));
        // Both the news list and the sub-section strip are laid out, so texts inside either one
        // show up in AppHost.texts.
        layout(news);
        layout(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void townDetailShowsSubSectionsSectionedNewsAndOpensItsMeetingRoom() throws Exception {
        // Town 21 is one the server has sections for. Town 22, used further down, has none.
        TownDetailActivity town = open(TownDetailActivity.class, detail("21", "东街道"));
        assertEquals("东街道", text(town, R.id.title));
        // two section headers with their three stories
        sectioned(town, 5);
        List<String> texts = AppHost.texts(town);
        assertTrue(texts.toString(), texts.contains("便民公告"));
        assertTrue(texts.toString(), texts.contains("东街道老旧小区改造启动"));
        assertTrue(texts.toString(), texts.contains("本周六停水通知"));
        assertEquals(View.VISIBLE, town.findViewById(R.id.banner).getVisibility());
        // The meeting name is awaited on its own rather than read right after sectioned, since the
        // news count being reached says nothing about it.
        assertTrue(AppHost.until(() -> "东街道议事厅".equals(text(town, R.id.meeting_name)), 5000));
        // a story opens as an article, with its title and body
        RecyclerView news = town.findViewById(R.id.listView);
        // Position 1 is the row after the first section header at position 0, and it opens the
        // story whose title is checked below.
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        // AppHost.open builds the activity the click started, so the article screen can be
        // inspected like one opened directly.
        Activity article = AppHost.open(shadowOf(town).getNextStartedActivity());
        WebView body = article.findViewById(R.id.webview);
        // The body reaches the WebView through loadDataWithBaseURL, and the shadow's record of
        // that call is awaited until it is non-null before its data is searched.
        assertTrue(AppHost.until(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("东街道三个老旧小区今年完成外墙和管网改造。"));
        assertEquals("东街道老旧小区改造启动", text(article, R.id.title));

        town.findViewById(R.id.to_meetingRoom).performClick();
        Intent room = shadowOf(town).getNextStartedActivity();
        assertEquals(MeetingRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id comes from the server as "3", not the town's own id 21. Rule 1 is the value
        // the posting tests below use for a room whose posts need no review.
        assertEquals("3", room.getStringExtra("id"));
        assertEquals(1, room.getIntExtra("rule", 0));
    }

    @Test
    public void governmentAndSpecialDetailsShowTheirSectionsNews() throws Exception {
        // Government unit 31 expects exactly two rows in its news list.
        GovernmentDetailActivity unit = open(GovernmentDetailActivity.class, detail("31", "民政局"));
        sectioned(unit, 2);
        assertTrue(AppHost.texts(unit).contains("低保标准今年上调"));
        assertTrue(AppHost.until(() -> "民政局留言板".equals(text(unit, R.id.meeting_name)), 5000));

        SpecialDetailActivity special = open(SpecialDetailActivity.class, detail("41", "两会专题"));
        assertEquals("两会专题", text(special, R.id.title));
        // The special screen keeps its rows in a ListView under R.id.listview, not the
        // RecyclerView R.id.listView the other detail screens use, so sectioned does not apply
        // here.
        ListView list = special.findViewById(R.id.listview);
        // the page's header row, then two section headers with their stories
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 5, 5000));
        // Laid out only after the count is reached, so every row's text exists for AppHost.texts.
        layout(list);
        List<String> texts = AppHost.texts(special);
        assertTrue(texts.toString(), texts.contains("代表声音"));
        assertTrue(texts.toString(), texts.contains("大会今天上午开幕"));
    }

    @Test
    public void whenTheRecommendationsFailATownsAndAUnitsPageStillShowsWithItsBanner() throws Exception {
        // The handler throws on every request to this route. The rest of the test checks that both
        // screens still show their news list and keep the banner visible.
        server.on("/App_Config/app/town", request -> {
            throw new IllegalStateException("recommendations down");
        });
        TownDetailActivity town = open(TownDetailActivity.class, detail("21", "东街道"));
        RecyclerView townNews = town.findViewById(R.id.listView);
        // isShown holds only once the view and all its ancestors are visible, so this waits for
        // the list to actually appear.
        assertTrue(AppHost.until(townNews::isShown, 5000));
        assertEquals(View.VISIBLE, town.findViewById(R.id.banner).getVisibility());

        GovernmentDetailActivity unit = open(GovernmentDetailActivity.class, detail("31", "民政局"));
        RecyclerView unitNews = unit.findViewById(R.id.listView);
        assertTrue(AppHost.until(unitNews::isShown, 5000));
        assertEquals(View.VISIBLE, unit.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void aTownWithoutSubSectionsShowsItIsEmpty() throws Exception {
        // Town 22 has no sub-sections on the server, so the empty-state text shows and the adapter
        // stays at 0 items.
        TownDetailActivity town = open(TownDetailActivity.class, detail("22", "西街道"));
        assertTrue(AppHost.until(() -> AppHost.texts(town).contains("暂无任何内容！"), 5000));
        assertEquals(0, ((RecyclerView) town.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    /**
     * Opens a room with a fixed title and the given rule, and waits until its list holds exactly
     * posts items. It then lays the list out so row can read children by index.
     */
    private static MeetingRoomActivity room(String id, int rule, int posts) throws InterruptedException {
        MeetingRoomActivity room = open(MeetingRoomActivity.class, new Intent().putExtra("id", id).putExtra("title", "议事厅").putExtra("rule", rule));
        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == posts, 5000));
        layout(list);
        return room;
    }

    private static String row(MeetingRoomActivity room, int position, int id) {
        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        // Reads a child by its index among the laid-out rows, where index 0 is the top row.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void meetingRoomShowsTheStreetsPostsNewestFirst() throws Exception {
        MeetingRoomActivity room = room("3", 1, 2);
        assertEquals("议事厅", text(room, R.id.mtitle));
        // Room 3's two posts are expected newest first, so row 0 is the later one.
        assertEquals("李阿姨", row(room, 0, R.id.nickname));
        assertEquals("建议增加公交班次", row(room, 0, R.id.summary));
        assertEquals("老张", row(room, 1, R.id.nickname));
        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        // Row 1 shows its image_two_layout block while its photo_tag view is GONE.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.image_two_layout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.photo_tag).getVisibility());
    }

    private static void login() {
        // Fills the static fields that stopServer clears. The posted message's stored nickName is
        // checked against the nickName set here.
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
        MyConfig.nickName = "Reader";
        MyConfig.headicon = "http://img.example/user/1.png";
    }

    /** What the room's add button started. */
    private Intent started;

    /** Taps the room's add button and opens the posting screen it starts. */
    private AddMeetingActivity add(MeetingRoomActivity room) throws InterruptedException {
        Toolbar toolbar = room.findViewById(R.id.mtoolbar);
        // Calls onOptionsItemSelected with the toolbar's add item instead of tapping a view.
        room.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.add_circle));
        // getNextStartedActivity removes the Intent it returns, so it is kept in started for the
        // receiveResult call that comes later.
        assertTrue(AppHost.until(() -> (started = shadowOf(room).getNextStartedActivity()) != null, 5000));
        assertEquals(AddMeetingActivity.class.getName(), started.getComponent().getClassName());
        return open(AddMeetingActivity.class, started);
    }

    @Test
    public void aPostedMessageJoinsTheRoomWhenItsRuleNeedsNoReview() throws Exception {
        login();
        MeetingRoomActivity room = room("3", 1, 2);
        AddMeetingActivity add = add(room);
        ((EditText) add.findViewById(R.id.content)).setText("垃圾分类点能否加个顶棚");
        // With rule 1 the screen finishes with RESULT_OK. The rule 0 test below shows it finishing
        // without that result.
        add.findViewById(R.id.add_submit).performClick();
        assertTrue(AppHost.until(add::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // get(2) is the third message stored for street 3, after the two the room already listed.
        JsonObject stored = server.store().where("meeting_messages", "streetId", "3").get(2);
        assertEquals("Reader", stored.get("nickName").getAsString());
        assertEquals("", stored.get("images").getAsString());

        // Handing RESULT_OK back to the room is what is expected to make it list the new post, on
        // top, as a third item.
        shadowOf(room).receiveResult(started, Activity.RESULT_OK, null);
        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 3, 5000));
        layout(list);
        assertEquals("垃圾分类点能否加个顶棚", row(room, 0, R.id.summary));
    }

    @Test
    public void aPostWithPhotosUploadsThemAndCarriesTheirAddresses() throws Exception {
        login();
        MeetingRoomActivity room = room("3", 1, 2);
        AddMeetingActivity add = add(room);
        RecyclerView pictures = add.findViewById(R.id.add_circle_image);
        layout(pictures);
        // Child 0 is the add tile. Before any photo is picked it is the only item, as the one-item
        // count in the review test shows.
        pictures.getChildAt(0).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        List<File> chosen = new ArrayList<>();
        String[] names = {"lamp.jpg", "road.jpg", "bench.jpg"};
        for (int i = 0; i < names.length; i++) {
            File photo = new File(add.getCacheDir(), names[i]);
            // Each file gets i + 1 zero bytes, so an uploaded address can later be matched back to
            // its position in chosen by its size.
            Files.write(photo.toPath(), new byte[i + 1]);
            chosen.add(photo);
        }
        // AppHost.pickAll answers the picker Intent with the three files.
        AppHost.pickAll(add, picker, chosen);
        // the three photos and the add tile
        assertEquals(4, pictures.getAdapter().getItemCount());

        // the first photo's upload ends last, as a slower one does
        StubServer.Handler upload = server.handler("/qiniu/upload");
        server.on("/qiniu/upload", request -> {
            // Only the request with x:index "0" is held. It sleeps 20 ms at a time until two
            // uploads are stored or 250 rounds, about 5 s, pass. The rest go straight through, so
            // index 0 finishes last and the order of images must follow chosen, not finish order.
            for (int i = 0; i < 250 && "0".equals(request.param("x:index")) && server.store().table("uploads").size() < 2; i++) {
                Thread.sleep(20);
            }
            return upload.answer(request);
        });
        ((EditText) add.findViewById(R.id.content)).setText("路灯修好了");
        add.findViewById(R.id.add_submit).performClick();
        assertTrue(AppHost.until(add::isFinishing, 5000));
        // Three stored uploads mean each photo was sent exactly once.
        assertEquals(3, server.store().table("uploads").size());
        String images = server.store().where("meeting_messages", "streetId", "3").get(2).get("images").getAsString();
        String[] urls = images.split(",");
        assertEquals(3, urls.length);
        // the addresses in the order chosen (the photos have 1, 2 and 3 bytes)
        for (int i = 0; i < urls.length; i++) {
            assertTrue(urls[i], urls[i].startsWith("http://img.upload.example/") && urls[i].endsWith(".jpg"));
            // server.upload maps an address back to its stored upload. Its size, i + 1, shows
            // which chosen photo landed at index i.
            assertEquals(i + 1, server.upload(urls[i]).get("size").getAsInt());
        }

        shadowOf(room).receiveResult(started, Activity.RESULT_OK, null);
        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 3, 5000));
        layout(list);
        assertEquals("路灯修好了", row(room, 0, R.id.summary));
        // The new post carries images, so its image block is visible in the top row.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_two_layout).getVisibility());
    }

    @Test
    public void aPostWaitsForReviewWhereTheRoomAsksAndAnEmptyOneIsNotSent() throws Exception {
        login();
        // Opened directly with room 4 and rule 0, so no room screen or add step is involved.
        AddMeetingActivity add = open(AddMeetingActivity.class, new Intent().putExtra("id", "4").putExtra("rule", 0));
        RecyclerView pictures = add.findViewById(R.id.add_circle_image);
        // Only the add tile is present, so this post has no photos.
        assertEquals(1, pictures.getAdapter().getItemCount());
        add.findViewById(R.id.add_submit).performClick();
        // An empty text only raises this toast. The store check below finds just one message for
        // street 4, so nothing was sent.
        assertEquals("不能发布空内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.content)).setText("办事窗口中午能否不休息");
        add.findViewById(R.id.add_submit).performClick();
        // With rule 0 the success toast says the post awaits review.
        assertTrue(AppHost.until(() -> "发布成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        List<JsonObject> held = server.store().where("meeting_messages", "streetId", "4");
        assertEquals(1, held.size());
        // The held message is stored with approved set to false.
        assertFalse(held.get(0).get("approved").getAsBoolean());
        assertTrue(add.isFinishing());
        // The screen finishes but without RESULT_OK, so the screen that started it gets no OK
        // result.
        assertFalse(shadowOf(add).getResultCode() == Activity.RESULT_OK);
    }
}
