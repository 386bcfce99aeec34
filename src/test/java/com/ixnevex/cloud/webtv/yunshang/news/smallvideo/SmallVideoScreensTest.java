/*
 * Runs the small-video screens against a StubServer started for each test, and checks both the
 * views and the server's store. SmallVideoActivity shows one pager page per section, and the
 * intent's index picks the page shown first. SmallVideoListActivity builds its vertical feed from
 * a GlobalNewsBean passed in the intent. SmallVideoDetailActivity loads one video by newsId,
 * counts a view and posts comments, and only a logged-in user can post. Lists are measured and
 * laid out by hand before rows are read, so that getChildAt and findViewHolderForAdapterPosition
 * have rows to return.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist.SmallVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.Store;
import stubs.server.StubServer;

/** The small-video jobs against the server stand-in: section tabs, the vertical feed, one video with its comments. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoScreensTest {
    /**
     * Created per test; the tests read and query its store to check the counts and comments that
     * the screens sent.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // The login fields are cleared whether or not the test called login().
        server.close();
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        MyConfig.nickName = null;
        MyConfig.headicon = null;
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs give the list a fixed size; it has to be laid out again after
        // its data changes, as the comment test does.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the pager's page, once its first page has arrived. */
    private static RecyclerView page(SmallVideoActivity activity, int index) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // getView() is the view of the page's fragment, so the pager must already have created
        // that page.
        View page = ((SmallVideoPageAdapter) pager.getAdapter()).getItem(index).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The wait ends once rows arrive or the empty text shows; its result is ignored, so a
        // timeout returns the list as it is and the caller's assertions decide.
        AppHost.until(() -> list.getAdapter().getItemCount() > 0 || AppHost.texts(activity).contains("暂无任何内容！"), 5000);
        return list;
    }

    @Test
    public void sectionTabsShowEachSectionsVideosNewestFirst() throws Exception {
        // The intent has no component; buildActivity gives it one, and index 5 selects the sixth
        // page.
        Intent intent = new Intent().putExtra("title", "小视频专区").putExtra("index", 5);
        SmallVideoActivity activity = Robolectric.buildActivity(SmallVideoActivity.class, intent).setup().get();

        assertEquals("小视频专区", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Six pages: the first tab gathers everything, and five section tabs follow it.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("最新", tabs.getTitleView(0).getText().toString());
        assertEquals("现场", tabs.getTitleView(5).getText().toString());

        RecyclerView live = page(activity, 5);
        layout(live);
        assertEquals(2, live.getAdapter().getItemCount());
        // 305 has no comments yet, 304 has the two seeded ones
        assertEquals("评论", text(live.getChildAt(0), R.id.item_comment));
        assertEquals("2", text(live.getChildAt(1), R.id.item_comment));
        // "最新" gathers the five sections
        assertEquals(5, page(activity, 0).getAdapter().getItemCount());
    }

    @Test
    public void aSectionWithoutVideosShowsItIsEmpty() throws Exception {
        SmallVideoActivity activity = Robolectric.buildActivity(SmallVideoActivity.class, new Intent().putExtra("index", 4)).setup().get();
        // Section 4 has no videos, so the helper returns on the empty text, not on rows.
        assertEquals(0, page(activity, 4).getAdapter().getItemCount());
        assertTrue(AppHost.texts(activity).contains("暂无任何内容！"));
    }

    @Test
    public void verticalFeedStartsWithTheOpenedVideoAndAppendsTheOthers() throws Exception {
        // The opened row takes its title and its comment count of 130 from this bean, while the
        // detail screen for the same id 304 shows the server's count of 2.
        GlobalNewsBean bean = new GlobalNewsBean("老街夜市开市", "304", "http://video.example/sv/304.mp4", "", 0, "", "8", 130, "", "1000010", false, "");
        SmallVideoListActivity activity = Robolectric.buildActivity(SmallVideoListActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // header, the opened video, the four others, footer
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 7, 5000));
        layout(list);
        // Null if the list has not been laid out; layout() just before guarantees the rows exist.
        View opened = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("老街夜市开市", text(opened, R.id.title));
        assertEquals("现场", text(opened, R.id.type));
        assertEquals("130", text(opened, R.id.comment));
        View next = list.findViewHolderForAdapterPosition(2).itemView;
        // The other videos follow the opened one in the order the server returns them.
        assertEquals("大桥合龙现场", text(next, R.id.title));
        assertEquals("现场", text(next, R.id.type));
    }

    private static SmallVideoDetailActivity detail(String newsId) throws InterruptedException {
        SmallVideoDetailActivity activity = Robolectric.buildActivity(SmallVideoDetailActivity.class,
                new Intent().putExtra("newsId", newsId)).setup().get();
        // A non-empty type label means the video has loaded; the wait's result is ignored.
        AppHost.until(() -> ((TextView) activity.findViewById(R.id.type)).getText().length() > 0, 5000);
        return activity;
    }

    private static void send(SmallVideoDetailActivity activity, String comment) {
        ((EditText) activity.findViewById(R.id.contented)).setText(comment);
        // The click reads whatever text is in the input at that moment, an empty string included.
        activity.findViewById(R.id.send_text).performClick();
    }

    private static void login() {
        // Setting the four static fields is all it takes to post as a logged-in user; the stored
        // comment takes its nickname from here.
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
        MyConfig.nickName = "Reader";
        MyConfig.headicon = "http://img.example/user/1.png";
    }

    @Test
    public void videoShowsItsCommentsAndAPostedCommentJoinsThem() throws Exception {
        SmallVideoDetailActivity activity = detail("304");
        assertEquals("现场", text(activity.getWindow().getDecorView(), R.id.type));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.comment));
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        layout(comments);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("吃货小王", text(comments.getChildAt(0), R.id.nickName));
        assertEquals("小时候常去", text(comments.getChildAt(1), R.id.content));
        // opening the video counted a view
        assertTrue(AppHost.until(() -> server.store().first("small_videos", "id", "304").get("clickCount").getAsInt() == 131, 5000));

        login();
        send(activity, "人真多");
        // The store is checked first, and the adapter then refreshes to three rows.
        assertTrue(AppHost.until(() -> server.store().where("small_video_comments", "newsId", "304").size() == 3, 5000));
        AppHost.until(() -> comments.getAdapter().getItemCount() == 3, 5000);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        layout(comments);
        // On screen the new comment comes first, while in the store it is the third row, at index
        // 2.
        assertEquals("人真多", text(comments.getChildAt(0), R.id.content));
        assertEquals("Reader", Store.text(server.store().where("small_video_comments", "newsId", "304").get(2), "nickName"));
    }

    @Test
    public void commentsOnAReviewedVideoWaitAndEmptyOrLoggedOutOnesAreNotSent() throws Exception {
        SmallVideoDetailActivity activity = detail("303");
        assertEquals("运动", text(activity.getWindow().getDecorView(), R.id.type));
        assertEquals("评论", text(activity.getWindow().getDecorView(), R.id.comment));

        // Logged out, the send is refused with a toast and nothing is stored.
        send(activity, "加油");
        AppHost.until(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());

        login();
        send(activity, "");
        AppHost.until(() -> "评论不能为空！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused even when logged in, so nothing has been stored for 303 yet.
        assertTrue(server.store().where("small_video_comments", "newsId", "303").isEmpty());

        send(activity, "加油");
        assertTrue(AppHost.until(() -> "评论成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        List<JsonObject> held = server.store().where("small_video_comments", "newsId", "303");
        assertEquals(1, held.size());
        // On this video a comment is stored unapproved and the toast says it awaits review.
        assertFalse(held.get(0).get("approved").getAsBoolean());
        // a held comment is not shown to readers
        RecyclerView comments = detail("303").findViewById(R.id.recyclerView);
        layout(comments);
        // A second detail screen for 303 still shows the label for zero comments.
        assertEquals("评论", text(comments.getRootView(), R.id.comment));
    }
}
