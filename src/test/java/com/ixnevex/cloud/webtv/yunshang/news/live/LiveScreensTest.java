/*
 * Drives the live screens under Robolectric against a StubServer started fresh for each test, and
 * checks both what each screen renders and what it writes back to the server's store. A test opens
 * a screen and then polls with AppHost.until until the network answer appears among the view
 * texts. It then taps rows or buttons and asserts on the next started intent, the latest toast,
 * the player's stream address or a store record. The screens read the base URL and the login
 * identity from static MyConfig fields, so startServer sets them before any screen opens and
 * stopServer clears them afterwards.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.live.NewLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.RoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.normal.LiveNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.StubServer;

/**
 * The live jobs against the server stand-in (seeded from stubs/server/data/live_rooms.json,
 * live_media.json, live_schedule.json, live_articles.json, teletext_scenes.json and
 * teletext_contents.json). Players never play here: the jobs run up to what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveScreensTest {
    /**
     * Created per test; tests seed rows into its store(), read back what the screens sent, and can
     * register extra routes with on().
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        MyConfig.HttpCodeUrl = "http://cms.example/interface"; // set by the app config at start
        // A set token and user name make the screens treat the run as logged in; reminded() and
        // the reward order check compare stored rows against this same user name.
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
    }

    @After
    public void stopServer() {
        // Screens are closed before the server goes down and before the static config they read is
        // cleared.
        AppHost.closeAll();
        server.close();
        MyConfig.HttpCodeUrl = null;
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        // Cleared every time, although only the room test sets it.
        MyConfig.nickName = null;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent route(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Needs an exact match with one shown text; mentions() below accepts any shown text that
        // merely contains the words, for lines where the wanted text sits inside a longer one.
        return AppHost.texts(activity).contains(text);
    }

    private static boolean mentions(Activity activity, String text) {
        return AppHost.texts(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    private static Activity host(Fragment fragment) {
        // The fragment goes into a bare AppCompatActivity's content view; commitNow runs the
        // transaction at once, so the fragment's view can be looked up on return.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        // Climbs from the labelled view to the row that is a direct child of the list; if the text
        // is not inside any list, the climb reaches the decor view, whose parent is not a View,
        // and the cast fails.
        View view = AppHost.labelled(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // AdapterView rows are clicked through performItemClick so that the list's item listener
        // fires with the row's position and id; RecyclerView rows carry their own click listener,
        // so a plain click is enough.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** Asks the app's login check once and waits for its answer, which answers the checks queued before it. */
    private static void awaitLoginChecks(Activity activity) throws InterruptedException {
        // A one-element array lets the anonymous callback set a flag that the polling lambda can
        // read.
        boolean[] answered = {false};
        LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                answered[0] = true;
            }

            @Override
            public void error(String error) {
                answered[0] = true;
            }
        });
        // A login answer and an error both count as answered; the test fails if neither comes
        // within five seconds.
        assertTrue(AppHost.until(() -> answered[0], 5000));
    }

    /** The stream the player was set up with (GSY keeps it to itself). */
    private static String stream(Activity activity) throws Exception {
        // Reads the private mUrl field by reflection, so a renamed field throws
        // NoSuchFieldException; a video_player view that is not a GSYBaseVideoPlayer makes the
        // read fail.
        Field url = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(activity.findViewById(R.id.video_player));
    }

    @Test
    public void liveListShowsTheSitesRoomsAndOpensATeletextRoom() throws Exception {
        LiveListActivity screen = open(LiveListActivity.class, route(LiveListActivity.class));
        assertEquals("直播列表", text(screen, R.id.title));
        assertTrue(AppHost.until(() -> shows(screen, "两会图文直播"), 5000));
        List<String> texts = AppHost.texts(screen);
        // The rows carry their participant counts, and a room with no participants still shows a
        // count of zero.
        assertTrue(texts.toString(), texts.containsAll(List.of("新闻综合频道", "1520人参与", "非遗手艺互动直播", "0人参与")));
        tapRow(screen, "两会图文直播");
        // Returns null if the tap started nothing, and the next line would then fail with
        // NullPointerException instead of an assertion message.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeleTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("id"));
    }

    @Test
    public void newLiveTvShowsLiveAndVisualLiveTabsWithTheProgramsOfTheirType() throws Exception {
        // Type 1 here is an int extra; with it the tabs are the live and visual-live pair.
        NewLiveListActivity screen = open(NewLiveListActivity.class, route(NewLiveListActivity.class)
                .putExtra("title", "电视直播").putExtra("id", "7").putExtra("type", 1));
        assertEquals("电视直播", text(screen, R.id.title));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        assertEquals("可视直播", tabs.getTabAt(1).getText().toString());
        assertTrue(AppHost.until(() -> shows(screen, "公共频道"), 5000));
        assertTrue(shows(screen, "新闻综合频道"));
        assertTrue(shows(screen, "1520人看过"));
    }

    @Test
    public void newLiveOtherwiseShowsLiveAndOnDemandTabs() {
        // With no title and no type, the screen falls back to a default title and a second tab for
        // on-demand programs; the id extra here is a comma-separated pair.
        NewLiveListActivity screen = open(NewLiveListActivity.class, route(NewLiveListActivity.class).putExtra("id", "12,34"));
        assertEquals("电视", text(screen, R.id.title));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("点播", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void mixLiveListShowsOnlyTheProgramsOfItsType() throws Exception {
        // Here the type is a String extra, unlike the int on the other list screen; programs of
        // other types are filtered out.
        MixLiveListActivity screen = open(MixLiveListActivity.class, route(MixLiveListActivity.class).putExtra("type", "2").putExtra("title", "广播"));
        assertEquals("广播", text(screen, R.id.title));
        assertTrue(AppHost.until(() -> shows(screen, "交通广播"), 5000));
        assertTrue(shows(screen, "430人听过"));
        assertFalse(shows(screen, "新闻综合频道"));
    }

    @Test
    public void liveVideoShowsTheChannelAndTodaysScheduleAndReplaysAPastProgram() throws Exception {
        LiveVideoActivity screen = open(LiveVideoActivity.class, route(LiveVideoActivity.class).putExtra("id", "1"));
        assertTrue(AppHost.until(() -> shows(screen, "民生直通车"), 5000));
        assertTrue(shows(screen, "新闻综合频道"));
        assertTrue(shows(screen, "晚间新闻"));
        assertFalse("yesterday's programs stay in their day", shows(screen, "午间播报"));
        // Opening the channel alone raised its stored hits to 1521.
        assertEquals("1521", server.store().first("live_media", "id", "1").get("hits").getAsString());

        // A program that has not started yet only raises a toast and does not touch the player.
        tapRow(screen, "晚间新闻");
        assertEquals("尚未开始，敬请期待...", ShadowToast.getTextOfLatestToast());
        tapRow(screen, "早间新闻");
        // The lambda cannot throw the checked exception from stream(), so it is rethrown unchecked
        // and fails the test.
        assertTrue(AppHost.until(() -> {
            try {
                return stream(screen).contains("playback");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
        // The playback address is the channel's playback stream with start and end parameters
        // taken from the tapped program's times.
        assertEquals("http://stream.example/news/playback.m3u8?start=20991218070000&end=20991218080000", stream(screen));
    }

    @Test
    public void liveVideoWithAScheduleOfNoDaysShowsTheEmptyMaskAndStartsNoTimer() throws Exception {
        // The stored row is changed before the screen opens, so the very first fetch already
        // returns the schedule with no days.
        server.store().first("live_media", "id", "3").addProperty("isNotice", 1);
        LiveVideoActivity screen = open(LiveVideoActivity.class, route(LiveVideoActivity.class).putExtra("id", "3"));
        assertTrue(AppHost.until(() -> shows(screen, "小编正在准备内容"), 5000));
        Field timer = LiveVideoActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertNull("a tick would read the first day", timer.get(screen));
    }

    @Test
    public void liveRadioShowsTheChannel() throws Exception {
        LiveRadioActivity screen = open(LiveRadioActivity.class, route(LiveRadioActivity.class).putExtra("id", "2"));
        // Before the channel has loaded, both time labels read zero and the status image already
        // has a drawable.
        assertEquals("00:00:00", text(screen, R.id.play_time));
        assertEquals("00:00:00", text(screen, R.id.total_time));
        assertNotNull(((ImageView) screen.findViewById(R.id.play_status)).getDrawable());
        assertTrue(AppHost.until(() -> "交通广播".equals(text(screen, R.id.txt_title)), 5000));
        assertTrue(text(screen, R.id.person_num).endsWith("人听过"));
    }

    @Test
    public void normalLiveShowsTheArticle() throws Exception {
        LiveNormalActivity screen = open(LiveNormalActivity.class, route(LiveNormalActivity.class).putExtra("newsId", "9").putExtra("liveType", "1"));
        assertTrue(AppHost.until(() -> shows(screen, "城市灯光秀直播"), 5000));
        assertTrue(shows(screen, "今晚八点江畔灯光秀。"));
        assertEquals("http://stream.example/light/index.m3u8", stream(screen));
    }

    @Test
    public void interactiveRoomShowsItsChatTakesAMessageAndBooksAnUnpaidReward() throws Exception {
        // The comment posted below is stored under this nickname, which is checked through its
        // user_name.
        MyConfig.nickName = "Reader";
        // The room id is an int extra, unlike the String ids used by the other screens.
        RoomActivity screen = open(RoomActivity.class, route(RoomActivity.class).putExtra("roomId", 6));
        assertNotNull(screen.findViewById(R.id.custom_videoplayer_standard));
        assertTrue(AppHost.until(() -> mentions(screen, "这个花样真好看"), 5000));
        assertEquals("非遗手艺互动直播", text(screen, R.id.title));
        assertTrue(mentions(screen, "欢迎来到直播间！"));
        RecyclerView rewards = screen.findViewById(R.id.reward_recycler);
        // The room's reward list starts with a single entry, and it is checked again after the
        // unpaid order below.
        assertEquals("the paid reward", 1, rewards.getAdapter().getItemCount());

        screen.<EditText>findViewById(R.id.message).setText("请问在哪里能买到？");
        screen.findViewById(R.id.sendMsg).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppHost.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Returns the first stored comment whose content matches, so the check reads the very row
        // this screen sent.
        JsonObject sent = server.store().first("room_comments", "content", "请问在哪里能买到？");
        assertEquals("Reader", sent.get("user_name").getAsString());
        // The sent line appears only after a later poll of the room's comments, not from the send
        // itself.
        assertTrue("the next poll brings it", AppHost.until(() -> mentions(screen, "请问在哪里能买到？"), 5000));

        screen.findViewById(R.id.reward_imgbtn).performClick();
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog reward = ShadowDialog.getLatestDialog();
        TagFlowLayout amounts = reward.findViewById(R.id.id_flowlayout);
        // Child 2 is the third amount chip in the dialog's flow layout; this amount is stored as a
        // total_amount of 10.
        amounts.getChildAt(2).performClick();
        reward.findViewById(R.id.pay_btn).performClick();
        // The pay step fails in the test run, yet the order row has already been stored with paid
        // set to false.
        assertTrue(AppHost.until(() -> "支付失败4000".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject order = server.store().first("room_orders", "userId", "13800000001");
        assertEquals("10", order.get("total_amount").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        // The condition never holds, so this just waits the full second; the result is discarded.
        AppHost.until(() -> false, 1000); // a poll or two more
        assertEquals("an unpaid reward is not listed", 1, rewards.getAdapter().getItemCount());
    }

    @Test
    public void teletextListShowsTheSitesLives() throws Exception {
        TeleTextListActivity screen = open(TeleTextListActivity.class, route(TeleTextListActivity.class));
        assertTrue(AppHost.until(() -> shows(screen, "两会图文直播") && shows(screen, "马拉松赛事预告"), 5000));
    }

    @Test
    public void teletextDetailShowsTheFeedAndCountsViewsAndLikes() throws Exception {
        // Opened through AppHost.open, whose result is cast to the screen type.
        TeleTextActivity screen = (TeleTextActivity) AppHost.open(route(TeleTextActivity.class).putExtra("id", "21"));
        assertEquals("“" + screen.getString(R.string.app_name) + "”为您直播", text(screen, R.id.tips));
        assertTrue(AppHost.until(() -> shows(screen, "代表们就教育议题展开讨论。"), 5000));
        assertTrue(shows(screen, "会议九点准时开幕。"));
        assertEquals("12", text(screen, R.id.praise_num));
        JsonObject scene = server.store().first("teletext_scenes", "id", "21");
        // Opening the detail screen raised the scene's stored hits to 861.
        assertEquals("861", scene.get("hits").getAsString());
        screen.findViewById(R.id.member_send_good).performClick();
        // The like raises the count from 12 to 13 on screen, and the same value is written to the
        // scene's love field.
        assertTrue(AppHost.until(() -> "13".equals(text(screen, R.id.praise_num)), 5000));
        assertEquals("13", scene.get("love").getAsString());
    }

    @Test
    public void teletextVideoRowStopsTheAudioRowThatIsPlaying() throws Exception {
        String clip = "http://media.example/teletext/speech.mp3";
        // Two feed rows are added to scene 21: one of type "2" with an audio clip and one of type
        // "1" with a video and a cover.
        server.store().insert("teletext_contents", new Gson().fromJson("{\"sceneId\": 21, \"type\": \"2\", \"publishtime\": \"2026-12-18 10:00:00\", "
                + "\"videoUrl\": \"" + clip + "\", \"audioDuration\": \"00:03\"}", JsonObject.class));
        server.store().insert("teletext_contents", new Gson().fromJson("{\"sceneId\": 21, \"type\": \"1\", \"publishtime\": \"2026-12-18 10:10:00\", "
                + "\"videoUrl\": \"http://media.example/teletext/hall.mp4\", \"videoCover\": \"http://img.example/teletext/hall.jpg\"}", JsonObject.class));
        // Robolectric's media player shadow needs media info registered for a data source; here
        // the clip lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TeleTextActivity screen = (TeleTextActivity) AppHost.open(route(TeleTextActivity.class).putExtra("id", "21"));
        // Both rows must have been bound before the clicks below can find their buttons.
        assertTrue(AppHost.until(() -> {
            View list = screen.findViewById(R.id.teletext_listview);
            return list != null && list.findViewById(R.id.radio_button) != null && list.findViewById(R.id.video_layout) != null;
        }, 5000));
        View feed = screen.findViewById(R.id.teletext_listview);
        // findViewById returns the first match inside the feed, which is the audio row's button.
        feed.findViewById(R.id.radio_button).performClick();
        assertTrue(AppHost.until(() -> MediaListManager.getIntance().isPlay(), 5000));
        feed.findViewById(R.id.video_layout).performClick();
        // Checked without waiting: the video row's click must stop the audio before it returns.
        assertFalse(MediaListManager.getIntance().isPlay());
    }

    @Test
    public void teletextForeshowReminderIsTurnedOnAndOffAndReopensAsStored() throws Exception {
        TeleTextActivity screen = (TeleTextActivity) AppHost.open(route(TeleTextActivity.class).putExtra("id", "22"));
        assertTrue(AppHost.until(() -> shows(screen, "马拉松赛事预告"), 5000));
        // Waiting here lets the screen's own login check finish before the toggle's state is read.
        awaitLoginChecks(screen);
        CompoundButton reminder = screen.findViewById(R.id.foreshow_tipBtn);
        assertFalse(reminder.isChecked());
        reminder.performClick();
        // Turning the reminder on stores a row for this user with on set to true; this may take up
        // to ten seconds.
        assertTrue(AppHost.until(() -> reminded("22"), 10000));
        assertTrue(AppHost.until(() -> "已开启开播提醒！".equals(ShadowToast.getTextOfLatestToast()), 5000));

        int[] sent = {0};
        // From here on, every request to this route is counted and answered with an empty success.
        server.on("/attention/remind", request -> {
            sent[0]++;
            return StubServer.ok("");
        });
        // Cleared so that any toast counted below can only come from the reopened screen.
        ShadowToast.reset();
        TeleTextActivity again = (TeleTextActivity) AppHost.open(route(TeleTextActivity.class).putExtra("id", "22"));
        assertTrue(AppHost.until(() -> shows(again, "马拉松赛事预告"), 5000));
        awaitLoginChecks(again);
        CompoundButton shown = again.findViewById(R.id.foreshow_tipBtn);
        // The reopened screen shows the stored reminder as checked.
        assertTrue(shown.isChecked());
        awaitLoginChecks(again); // a check the toggle itself would have started
        // For two seconds, restoring the checked state must send no remind request and show no
        // toast.
        assertFalse(AppHost.until(() -> sent[0] > 0 || ShadowToast.shownToastCount() > 0, 2000));

        shown.performClick();
        assertTrue(AppHost.until(() -> !reminded("22"), 10000));
        // Turning the reminder off flips the stored row without ever calling the counted route.
        assertEquals(0, sent[0]);
    }

    private boolean reminded(String sceneId) {
        // A missing row, a row for another user or a row whose on flag is false all count as not
        // reminded.
        JsonObject reminder = server.store().first("teletext_reminders", "sceneId", sceneId);
        return reminder != null && "13800000001".equals(reminder.get("userName").getAsString()) && reminder.get("on").getAsBoolean();
    }

    @Test
    public void teletextVideoReplaysTheOneStreamWithAReplayAddress() throws Exception {
        TeleTextVideoActivity screen = open(TeleTextVideoActivity.class, route(TeleTextVideoActivity.class).putExtra("id", "23"));
        assertEquals("“" + screen.getString(R.string.app_name) + "”为您直播", text(screen, R.id.tips));
        // The praise count of 45 shows once the scene has loaded.
        assertTrue(AppHost.until(() -> "45".equals(text(screen, R.id.praise_num)), 5000));
        // The player is set up with the scene's single replay address.
        assertEquals("http://stream.example/forum/replay.m3u8", stream(screen));
    }

    @Test
    public void liveTabsOpenInTheirHost() {
        // Each fragment's list view exists once it is hosted.
        assertNotNull(host(new LiveListFragment()).findViewById(R.id.live_recyclerView));
        assertNotNull(host(new MixLiveListFragment()).findViewById(R.id.listview));
        assertNotNull(host(new TeleTextFragment()).findViewById(R.id.listview));
    }
}
