/*
 * Robolectric tests that drive the scoop screens through their intents, clicks and synthetic touch
 * events, and check the results both on screen and in the tables of a StubServer. Each test gets a
 * fresh server and a logged-in MyConfig user from startServer, and stopServer closes the server
 * and clears those static fields afterwards, so no test sees another's state. Loading is awaited
 * with AppHost.until polling, and screen text is read through AppHost.texts. Tests also seed and
 * inspect the server's store directly through the scoops and scoop_attentions tables. The posting
 * screens are opened with the topic list built by withTopics.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.topic.ScoopTopicActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.attention.ScoopMyAttentionActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.RecordButton;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.RecordStrategy;
import com.like.LikeButton;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import stubs.server.StubServer;

/**
 * The scoop jobs against the server stand-in (seeded from stubs/server/data/scoops.json,
 * scoop_topics.json and scoop_attentions.json): the feed and a topic, a scoop and its follow,
 * posting, and the user's own and followed scoops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScoopScreensTest {
    /**
     * One server per test. Tests call store() on it to seed extra rows before a screen opens and
     * to read back what a screen sent.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Scoops posted in these tests are later found by this user name in the scoops table's
        // creator column. Follows are found by it in scoop_attentions' userName column.
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
        MyConfig.nickName = "Reader";
        MyConfig.headicon = "http://img.example/head/reader.jpg";
    }

    @After
    public void stopServer() {
        // The MyConfig fields are static, so clearing them here keeps the logged-in user from
        // leaking into tests that expect none.
        server.close();
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        MyConfig.nickName = null;
        MyConfig.headicon = null;
    }

    private static String text(Activity activity, int id) {
        // Casts the found view to TextView. A missing id throws a NullPointerException, and a view
        // of another kind throws a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Matches a substring of any collected text, not a whole text. So "2人关注" is found inside a
        // longer line, and any text containing the given one counts.
        return AppHost.texts(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // first requests are already under way when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The feed hands the posting screens its topics, with "全部" first. */
    private static Intent withTopics(Class<? extends Activity> screen) {
        ArrayList<ScoopTopicBean> topics = new ArrayList<>();
        // The leading "全部" entry has id -1. The posting screens are expected to leave it out, so
        // these three entries become two tags (checked at 220 and 146).
        topics.add(new ScoopTopicBean("全部", -1, 130));
        topics.add(new ScoopTopicBean("交通", 3, 130));
        topics.add(new ScoopTopicBean("环境", 4, 130));
        Bundle bundle = new Bundle();
        // The list goes into the intent as a Serializable under "taglist". ArrayList is used
        // because it is Serializable.
        bundle.putSerializable("taglist", topics);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    @Test
    public void feedShowsTheTopicsAndTheReviewedScoopsNewestFirst() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait below
        // starts.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ScoopHomeFragment.newInstance("问答")).commitNow();
        // The newest scoop's title turning up, within 5000 ms, is taken as the sign that the list
        // has loaded.
        assertTrue(AppHost.until(() -> shows(host, "公交站牌字迹模糊"), 5000));
        List<String> texts = AppHost.texts(host);
        // The first collected text is the title that was passed to newInstance.
        assertEquals("问答", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(List.of("全部", "#交通#", "#环境#")));
        List<String> titles = new ArrayList<>();
        for (String shown : texts) {
            // A list title has the form "#topic# title". Topic tags alone, such as "#交通#", have no
            // space, so they are left out, and the order of the kept titles shows newest first.
            if (shown.startsWith("#") && shown.contains(" ")) {
                titles.add(shown);
            }
        }
        assertEquals(List.of("#交通# 公交站牌字迹模糊", "#环境# 河边垃圾无人清理", "#交通# 建设路口红绿灯坏了"), titles);
        // the add button's picture and video items each open a compose screen offering every topic but "全部"
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String item : new String[]{"图文内容", "视频内容"}) {
            // Clicked on every pass, because each pass has to open the add menu again before its
            // item can be found by label.
            host.findViewById(R.id.label_list_sample_rfab).performClick();
            AppHost.labelled(host.getWindow().getDecorView(), item).performClick();
            Activity compose = AppHost.open(AppHost.run(host, 5000));
            TagFlowLayout topics = compose.findViewById(R.id.scoop_flowlayout);
            // The item name is used as the assertion message, so a failure says which menu entry
            // broke.
            assertEquals(item, 2, topics.getChildCount());
        }
    }

    @Test
    public void topicScreenShowsOnlyThatTopicsScoops() throws Exception {
        Activity activity = open(ScoopTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoopTopicActivity.class).putExtra("id", "4").putExtra("title", "环境"));
        assertEquals("环境", text(activity, R.id.title));
        assertTrue(AppHost.until(() -> shows(activity, "河边垃圾无人清理"), 5000));
        assertFalse(shows(activity, "公交站牌字迹模糊"));
        // The seeded topic scoop is shown under the anonymous name, not its creator's.
        assertTrue(shows(activity, "匿名用户"));
    }

    @Test
    public void aTopicLoadsItsNextPageOnAPullUp() throws Exception {
        // Eleven copies of seeded scoop 12 give topic 4 twelve scoops in all. With a page of 10,
        // the first page holds 10 and a pull-up loads the remaining 2.
        for (int i = 1; i <= 11; i++) {
            // deepCopy keeps the edits below from reaching the seeded row.
            JsonObject scoop = server.store().first("scoops", "id", "12").deepCopy();
            // The id is removed so that insert gives the copy a new one.
            scoop.remove("id");
            server.store().insert("scoops", scoop);
            // This runs after insert, because only then does the row carry its new id. The nested
            // brokeNews copy is given that id, and a title of its own.
            scoop.getAsJsonObject("brokeNews").add("id", scoop.get("id"));
            scoop.getAsJsonObject("brokeNews").addProperty("title", "河道第" + i + "段");
        }
        Activity activity = open(ScoopTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoopTopicActivity.class).putExtra("id", "4").putExtra("title", "环境"));
        RecyclerView list = activity.findViewById(R.id.listview);
        // The first page stops at 10 items out of the 12.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 10, 5000));
        // Scrolling to the last item, then idling the main looper to lay it out, puts the list at
        // its end so the gesture below counts as a pull-up.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = activity.findViewById(R.id.refresh);
        // A drag from y=400 up to y=100 within 100 ms on the refresh layout is the pull-up that
        // asks for the next page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // the second page holds the oldest two: the first new one and the seeded one
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 12, 5000));
        // The last item is scrolled into view so its row is bound and its title is among the shown
        // texts.
        list.scrollToPosition(11);
        assertTrue(AppHost.until(() -> shows(activity, "河边垃圾无人清理"), 5000));
    }

    @Test
    public void detailShowsTheScoopItsFollowersAndTheReply() throws Exception {
        Activity activity = open(ScoopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoopDetailActivity.class).putExtra("id", 11));
        assertTrue(AppHost.until(() -> shows(activity, "建设路口红绿灯坏了"), 5000));
        assertTrue(shows(activity, "内容人：老王"));
        // The follower count comes from scoop 11's rows in scoop_attentions.
        assertTrue(shows(activity, "2人关注"));
        assertTrue(shows(activity, "已处理"));
        assertTrue(shows(activity, "已安排检修，感谢反映。"));
    }

    @Test
    public void followingAndUnfollowingAScoopIsStored() throws Exception {
        Activity activity = open(ScoopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoopDetailActivity.class).putExtra("id", 12));
        // Scoop 12 starts with no followers, so the count moves 0 → 1 → 0 over the test.
        assertTrue(AppHost.until(() -> shows(activity, "0人关注"), 5000));
        LikeButton follow = activity.findViewById(R.id.like_btn);
        follow.performClick();
        assertTrue(AppHost.until(() -> shows(activity, "1人关注"), 5000));
        // brokeId is matched as the string "12".
        JsonObject row = server.store().where("scoop_attentions", "brokeId", "12").get(0);
        assertEquals("13800000001", row.get("userName").getAsString());
        assertTrue(row.get("following").getAsBoolean());
        follow.performClick();
        assertTrue(AppHost.until(() -> shows(activity, "0人关注"), 5000));
        // The row is not looked up again. The check expects the unfollow to flip following on the
        // row the follow made.
        assertFalse(row.get("following").getAsBoolean());
    }

    @Test
    public void postingScreensOfferEveryTopicButAll() {
        // All three posting screens are held to the same layout: the title, the rule link, and
        // topic tags without "全部".
        for (Class<? extends Activity> screen : new Class[]{ScoopAddPictureActivity.class,
                ScoopAddRadioActivity.class, ScoopAddVideoActivity.class}) {
            Activity activity = open(screen, withTopics(screen));
            assertEquals("添加内容", text(activity, R.id.title));
            assertEquals("《问答协议》", text(activity, R.id.rule));
            TagFlowLayout topics = activity.findViewById(R.id.scoop_flowlayout);
            // Three topics go in and "全部" is dropped, leaving two tags with "#交通#" first.
            assertEquals(2, topics.getChildCount());
            assertEquals("#交通#", ((TextView) topics.getChildAt(0)).getText().toString());
            activity.findViewById(R.id.rule).performClick();
            // The rules popup is found as the latest PopupWindow the application shadow recorded.
            PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(rules.isShowing());
            rules.getContentView().findViewById(R.id.popup_close).performClick();
            assertFalse(rules.isShowing());
        }
    }

    @Test
    public void aVoiceScoopSendsTheRecordedClipWithItsDuration() throws Exception {
        // The controller is kept, not just the activity, so the screen can be destroyed at 257.
        ActivityController<ScoopAddRadioActivity> screen = Robolectric.buildActivity(ScoopAddRadioActivity.class,
                withTopics(ScoopAddRadioActivity.class)).setup();
        ScoopAddRadioActivity activity = screen.get();
        View record = activity.findViewById(R.id.radio_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone's recording and the player's decoding are the device's part: the file the
        // recorder was given gets a clip, which the player reads as 3 seconds long
        Field recorder = RecordButton.class.getDeclaredField("mAudioRecorder");
        recorder.setAccessible(true);
        String clip = ((RecordStrategy) recorder.get(record)).getFilePath();
        Files.write(Paths.get(clip), "#!AMR\n voice".getBytes(StandardCharsets.US_ASCII));
        // The player shadow reports 3000 ms for that path, which the screen sends as the
        // audioDuration "00:03" checked at 253.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Its result is ignored: a condition that is never true simply waits out the 1500 ms.
        AppHost.until(() -> false, 1500); // held for longer than the shortest recording (1 s)
        // The release is stamped at 1500 ms, matching the wait, so the press lasts longer than the
        // 1 s minimum.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(AppHost.until(() -> activity.findViewById(R.id.radio_player).isShown(), 5000));
        activity.<EditText>findViewById(R.id.scoop_title).setText("夜间施工噪音");
        // Tag 0 is "#交通#".
        activity.<TagFlowLayout>findViewById(R.id.scoop_flowlayout).getChildAt(0).performClick();
        activity.findViewById(R.id.add_commit).performClick();
        assertTrue(AppHost.until(activity::isFinishing, 10000));
        // Index 1 is the second scoop by this creator, index 0 being the seeded one. Type 2 marks
        // a voice scoop, against 1 for video at 367.
        JsonObject news = server.store().where("scoops", "creator", "13800000001").get(1).getAsJsonObject("brokeNews");
        assertEquals(2, news.get("type").getAsInt());
        assertEquals("00:03", news.get("audioDuration").getAsString());
        assertTrue(news.get("url").getAsString().endsWith(".mp3")); // the clip goes up under a new name

        // the screen is closed, which deletes the clip; a scoop posted next without a recording goes without one
        screen.destroy();
        ScoopAddRadioActivity next = open(ScoopAddRadioActivity.class, withTopics(ScoopAddRadioActivity.class));
        next.<EditText>findViewById(R.id.scoop_title).setText("路灯不亮");
        next.<TagFlowLayout>findViewById(R.id.scoop_flowlayout).getChildAt(0).performClick();
        next.findViewById(R.id.add_commit).performClick();
        assertTrue(AppHost.until(next::isFinishing, 10000));
        // Index 2 is this user's third scoop: the seeded one, the voice one, then this one.
        JsonObject sent = server.store().where("scoops", "creator", "13800000001").get(2).getAsJsonObject("brokeNews");
        assertEquals("路灯不亮", sent.get("title").getAsString());
        // The url key is left out entirely, rather than sent empty.
        assertFalse(sent.has("url"));
    }

    @Test
    public void aVoiceClipThePlayerCannotOpenLeavesThePlayerIdle() throws Exception {
        // as on a device, the player refuses a call that its state does not allow
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ScoopAddRadioActivity activity = open(ScoopAddRadioActivity.class, withTopics(ScoopAddRadioActivity.class));
        View record = activity.findViewById(R.id.radio_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Field recorder = RecordButton.class.getDeclaredField("mAudioRecorder");
        recorder.setAccessible(true);
        String clip = ((RecordStrategy) recorder.get(record)).getFilePath();
        // the recorder wrote no clip
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new IOException("no such file"));
        AppHost.until(() -> false, 1500);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(AppHost.until(() -> activity.findViewById(R.id.radio_player).isShown(), 5000));
        // The test passes as long as this click does not throw.
        activity.findViewById(R.id.player_layout).performClick(); // nothing to play: the tap is ignored
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures' pixels are real
    public void aPostedScoopWithPicturesIsHeldForReviewAndListedAsMine() throws Exception {
        ScoopAddPictureActivity activity = open(ScoopAddPictureActivity.class, withTopics(ScoopAddPictureActivity.class));
        // the add tile opens the picker; the picker hands back five pictures, each of its own colour
        RecyclerView pictures = activity.findViewById(R.id.content_images);
        // The last child of the picture grid is the add tile.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Five distinct colours let each shown picture be matched to its place in the pick order
        // at 321.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        List<File> picked = new ArrayList<>();
        for (int colour : colours) {
            picked.add(AppHost.picture(colour));
        }
        AppHost.pickAll(activity, picker, picked);
        activity.<EditText>findViewById(R.id.scoop_title).setText("人行道地砖松动");
        activity.<EditText>findViewById(R.id.scoop_content).setText("走路容易绊倒。");
        TagFlowLayout topics = activity.findViewById(R.id.scoop_flowlayout);
        // Tag 1 is "#环境#", the topic with id 4, which becomes the plateId checked at 309.
        topics.getChildAt(1).performClick();
        activity.findViewById(R.id.add_commit).performClick();
        assertTrue(AppHost.until(activity::isFinishing, 5000));
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
        JsonObject posted = server.store().where("scoops", "creator", "13800000001").get(1);
        assertEquals(4, posted.get("plateId").getAsInt());
        // audited false keeps the scoop out of the topic list, as checked at 333.
        assertFalse(posted.get("audited").getAsBoolean());
        assertEquals("人行道地砖松动", posted.getAsJsonObject("brokeNews").get("title").getAsString());
        assertEquals(5, posted.getAsJsonArray("images").size());
        // the pictures are kept at their addresses, and the scoop shows them in the order picked
        Activity detail = open(ScoopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoopDetailActivity.class).putExtra("id", posted.get("id").getAsInt()));
        LinearLayout shown = detail.findViewById(R.id.photo_layout);
        // The wait lasts until all five image views hold decoded bitmaps, not just until five
        // views exist.
        assertTrue(AppHost.until(() -> shown.getChildCount() == 5 && IntStream.range(0, 5).allMatch(i ->
                ((ImageView) shown.getChildAt(i)).getDrawable() instanceof BitmapDrawable), 10000));
        for (int i = 0; i < 5; i++) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) shown.getChildAt(i)).getDrawable()).getBitmap();
            // The centre pixel of picture i must equal colours[i], so both the content and the
            // order are checked.
            assertEquals("picture " + i, colours[i], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }

        Activity mine = open(ScoopMineActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopMineActivity.class));
        assertEquals("我的问答", text(mine, R.id.title));
        // The list shows the new scoop and this user's seeded one, and leaves out "河边垃圾无人清理",
        // which belongs to another user.
        assertTrue(AppHost.until(() -> shows(mine, "人行道地砖松动") && shows(mine, "公交站牌字迹模糊"), 5000));
        assertFalse(shows(mine, "河边垃圾无人清理"));
        // posted just now, and listed so
        assertTrue(AppHost.texts(mine).toString(), shows(mine, "刚刚") || shows(mine, "秒前"));
        Activity topic = open(ScoopTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoopTopicActivity.class).putExtra("id", "4").putExtra("title", "环境"));
        assertTrue(AppHost.until(() -> shows(topic, "河边垃圾无人清理"), 5000));
        assertFalse("not reviewed yet", shows(topic, "人行道地砖松动"));
    }

    @Test
    public void aPictureDeletedBeforeSendingIsNotSent() throws Exception {
        ScoopAddPictureActivity activity = open(ScoopAddPictureActivity.class, withTopics(ScoopAddPictureActivity.class));
        RecyclerView pictures = activity.findViewById(R.id.content_images);
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        AppHost.pickAll(activity, picker, Arrays.asList(AppHost.picture(Color.RED), AppHost.picture(Color.BLUE)));
        // Two picked pictures plus the add tile make 3 children, and the delete brings this down
        // to 2.
        assertTrue(AppHost.until(() -> pictures.getChildCount() == 3, 5000));
        pictures.getChildAt(0).findViewById(R.id.image_delete).performClick();
        assertTrue(AppHost.until(() -> pictures.getChildCount() == 2, 5000));
        activity.<EditText>findViewById(R.id.scoop_title).setText("人行道地砖松动");
        activity.<TagFlowLayout>findViewById(R.id.scoop_flowlayout).getChildAt(1).performClick();
        activity.findViewById(R.id.add_commit).performClick();
        assertTrue(AppHost.until(activity::isFinishing, 5000));
        // Only the one picture left after the delete is in the sent images.
        assertEquals(1, server.store().where("scoops", "creator", "13800000001").get(1).getAsJsonArray("images").size());
    }

    @Test
    public void aPostedVideoScoopSendsTheCompressedVideoWithItsCoverFrame() throws Exception {
        ScoopAddVideoActivity activity = open(ScoopAddVideoActivity.class, withTopics(ScoopAddVideoActivity.class));
        activity.findViewById(R.id.add_video).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        // a picked video (no "qz" in its path) is compressed by ffmpeg before it goes up
        File video = AppHost.pickVideo(activity, picker);
        activity.<EditText>findViewById(R.id.scoop_title).setText("路口积水严重");
        activity.<TagFlowLayout>findViewById(R.id.scoop_flowlayout).getChildAt(0).performClick();
        activity.findViewById(R.id.add_commit).performClick();
        // The wait is longer than in the other posting tests, to leave room for compression.
        assertTrue(AppHost.until(activity::isFinishing, 20000));
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
        JsonObject news = server.store().where("scoops", "creator", "13800000001").get(1).getAsJsonObject("brokeNews");
        assertEquals(1, news.get("type").getAsInt());
        assertTrue(news.get("coverImgUrl").getAsString().endsWith(".png"));
        // the video sent is the compressed copy in the cache, smaller than the one picked
        String url = news.get("url").getAsString();
        // The file name is the last path segment of the url, looked up in the activity's external
        // cache dir.
        File sent = new File(activity.getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        assertTrue(url, sent.getName().endsWith(".mp4") && sent.length() > 0 && sent.length() < video.length());
    }

    @Test
    public void aScoopWithoutTitleOrTopicIsNotSent() throws Exception {
        Activity activity = open(ScoopAddPictureActivity.class, withTopics(ScoopAddPictureActivity.class));
        activity.findViewById(R.id.add_commit).performClick();
        // The title is checked first. Only once it is filled does the missing topic give "请选择类型！".
        assertTrue(AppHost.until(() -> "标题不能为空！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        activity.<EditText>findViewById(R.id.scoop_title).setText("人行道地砖松动");
        activity.findViewById(R.id.add_commit).performClick();
        assertTrue(AppHost.until(() -> "请选择类型！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The table still holds just the three seeded scoops, so neither click sent anything.
        assertEquals(3, server.store().table("scoops").size());
    }

    @Test
    public void myAttentionListsTheScoopsIFollow() throws Exception {
        Activity attention = open(ScoopMyAttentionActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopMyAttentionActivity.class));
        assertEquals("问答关注", text(attention, R.id.title));
        // The seeded attentions for this user cover scoop 11 but not the newest scoop.
        assertTrue(AppHost.until(() -> shows(attention, "建设路口红绿灯坏了"), 5000));
        assertFalse(shows(attention, "公交站牌字迹模糊"));
    }

    @Test
    public void aUserWithoutScoopsIsToldSo() throws Exception {
        // Set after startServer, replacing its user with one who has no scoops and follows
        // nothing.
        MyConfig.userName = "13900000009";
        Activity mine = open(ScoopMineActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopMineActivity.class));
        assertTrue(AppHost.until(() -> shows(mine, "您还没有发布任何内容！"), 5000));
        Activity attention = open(ScoopMyAttentionActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopMyAttentionActivity.class));
        assertTrue(AppHost.until(() -> shows(attention, "您还没有关注任何内容！"), 5000));
    }
}
