/*
 * Drives the circle screens against a local HTTP server started before each test, logged in
 * through MyConfig's static fields as user ME. Screens are built with Robolectric and the main
 * looper is idled. The helpers then poll through AppHost.until for screen text, toasts or rows in
 * the server's JSON store, and fail once the limit passes. Tests read and change the store's
 * tables directly, both to seed blocks, gags or follows and to check what each action wrote. They
 * also swap a route's handler with server.on to make it fail or stall. The last test runs the chat
 * on LeanCloud IM clients and ChatKit screens rather than the HTTP server.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield.CircleShieldActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.UserListActivity;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.like.LikeButton;
import com.orhanobut.hawk.Hawk;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

/**
 * The circle jobs against the server stand-in (stubs.server.CircleEndpoints): the circle tab, a
 * post, a topic, a user's page and lists, reports, messages and the block list, as the seeded
 * user 13800000001 ("Reader", who follows Walker and blocks 默默). The chat runs on the LeanCloud
 * IM stand-in, in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {
    /**
     * The username of the seeded account the tests act as; logIn derives the token from it, and
     * the store checks compare rows against it.
     */
    private static final String ME = "13800000001";
    private StubServer server;

    /**
     * Starts a server for this test, then fills the session fields the screens read with the
     * seeded user.
     */
    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        MyConfig.loginToken = "token-" + ME;
        MyConfig.userName = ME;
        MyConfig.nickName = "Reader";
    }

    @After
    public void logOut() {
        // The screens are closed before the server stops, and the static session fields are then
        // cleared, because they outlast this test object.
        AppHost.closeAll();
        server.close();
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        MyConfig.nickName = null;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and idling the looper
     * then runs the work those steps posted.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows a text that holds part. */
    private static void shows(Activity activity, String part) throws InterruptedException {
        // All texts are joined with newlines and searched together, and the failure message lists
        // every one of them.
        assertTrue(part + " not in " + AppHost.texts(activity), AppHost.until(
                () -> String.join("\n", AppHost.texts(activity)).contains(part), 10000));
    }

    /**
     * Fails the test unless the condition turns true within the 10000 limit.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        assertTrue(AppHost.until(condition, 10000));
    }

    /** Waits until the screen toasts the text (the answer to the user's action has arrived). */
    private static void toasted(String text) throws InterruptedException {
        // The failure message shows the latest toast, which may be some other answer.
        assertTrue("toasted " + ShadowToast.getTextOfLatestToast(),
                AppHost.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The fragment of the type among these. */
    private static Fragment of(List<Fragment> fragments, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the type, or null when there is none.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * A deleted topic gives null, and the delete test relies on that.
     */
    private JsonObject topic(int id) {
        return server.store().first("circle_topics", "id", String.valueOf(id));
    }

    /**
     * The comment list as JSON text, so contains can match a comment's wording anywhere in it.
     */
    private String comments(int id) {
        return topic(id).getAsJsonArray("postList").toString();
    }

    private boolean follows(String username, String dstUsername) {
        // Scans the follow rows the user owns for the target; if no row matches, there is no
        // follow.
        for (JsonObject row : server.store().where("circle_follows", "username", username)) {
            if (dstUsername.equals(row.get("dstUsername").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCircleTabShowsNewestAndFriendsMomentsAndLikesAndCommentsInline() throws Exception {
        // Stores an app config whose only tab menu is the circle tab (typeId 17), so the home
        // screen attaches CircleHomeFragment.
        Hawk.put("config", new Gson().fromJson("{\"tabMenus\":[{\"menuName\":\"圈子\",\"typeId\":17}]}", AppConfigBean.class));
        HomeActivity home = (HomeActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        shows(home, "今天试做了糖醋排骨");
        shows(home, "#美食分享#");
        Fragment circle = of(home.getSupportFragmentManager().getFragments(), CircleHomeFragment.class);
        // The first moment fragment found among the circle tab's children is the page of newest
        // moments.
        Fragment newest = of(circle.getChildFragmentManager().getFragments(), CircleMomentFragment.class);
        RecyclerView moments = newest.getView().findViewById(R.id.recyclerView);
        // the first row is the newest moment (阿厨's, id 3): like it, then comment on it
        View row = moments.getChildAt(0);
        row.findViewById(R.id.like_btn).performClick();
        // A like is stored as the username in loverUser, and a count of 1 shows the topic had no
        // likes before.
        waitFor(() -> topic(3).getAsJsonArray("loverUser").toString().contains(ME));
        assertEquals(1, topic(3).get("loveCount").getAsInt());
        row.findViewById(R.id.comment).performClick();
        // Idling lets the edit bar that the comment tap brings up become visible.
        ShadowLooper.idleMainLooper();
        View editbar = newest.getView().findViewById(R.id.editbar);
        waitFor(() -> editbar.getVisibility() == View.VISIBLE);
        ((EditText) editbar.findViewById(R.id.contented)).setText("看着就好吃");
        editbar.findViewById(R.id.send_text).performClick();
        // The comment is first confirmed in the store and then by its toast, so both the write and
        // the screen's answer are checked.
        waitFor(() -> comments(3).contains("看着就好吃"));
        toasted("评论成功！");
        // 阿厨 hears of both
        assertEquals(2, server.store().where("circle_messages", "username", "13800000003").size());
        // the row drawn again after the comment still holds the like: a tap takes it back, another gives it again
        View heart = moments.getChildAt(0).findViewById(R.id.like_btn);
        heart.performClick();
        waitFor(() -> !topic(3).getAsJsonArray("loverUser").toString().contains(ME));
        heart.performClick();
        waitFor(() -> topic(3).getAsJsonArray("loverUser").toString().contains(ME));
        // the tab loaded again shows the moment as liked: a tap takes the like back
        HomeActivity again = (HomeActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // A new HomeActivity loads the tab from the server again, so the liked state now comes
        // from loaded data.
        shows(again, "今天试做了糖醋排骨");
        Fragment reloaded = of(of(again.getSupportFragmentManager().getFragments(), CircleHomeFragment.class)
                .getChildFragmentManager().getFragments(), CircleMomentFragment.class);
        RecyclerView rows = reloaded.getView().findViewById(R.id.recyclerView);
        // The reloaded row starts out liked, so this single tap removes the like from the store.
        rows.getChildAt(0).findViewById(R.id.like_btn).performClick();
        waitFor(() -> !topic(3).getAsJsonArray("loverUser").toString().contains(ME));

        // the friends' page: Walker's moment (Reader follows Walker only)
        ViewPager pages = circle.getView().findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        shows(home, "新开的口袋公园");
    }

    @Test
    public void aTextMomentWithATopicAPictureMomentAndAVideoMomentArePosted() throws Exception {
        // The id extra names topic 2, which the moment must carry as its only tag.
        AddCircleActivity add = open(AddCircleActivity.class, new Intent().putExtra("type", 1).putExtra("id", "2"));
        TagFlowLayout tags = add.findViewById(R.id.add_circle_tags);
        // The tag row fills from the server, and two chips mean the topics have loaded.
        waitFor(() -> tags.getChildCount() == 2);
        ((EditText) add.findViewById(R.id.add_circle_content)).setText("楼下新开了一家面馆");
        add.findViewById(R.id.add_circle_submit).performClick();
        // The screen finishes only once the server has taken the moment, so the row can be read
        // straight after.
        waitFor(add::isFinishing);
        JsonObject posted = server.store().first("circle_topics", "content", "楼下新开了一家面馆");
        // A text moment is stored with type 1, the posting user and the chosen topic's name.
        assertEquals(1, posted.get("type").getAsInt());
        assertEquals(ME, posted.getAsJsonObject("user").get("username").getAsString());
        assertEquals("美食分享", posted.getAsJsonArray("tagList").get(0).getAsJsonObject().get("name").getAsString());

        // a picture moment: the add cell opens the picker, the picked photo goes up through the
        // upload stand-in and the moment lists it; the token the screen asks for at open comes only
        // after the publish has asked again, whose token starts the upload
        StubServer.Handler token = server.handler("/api?method=getUpToken");
        AtomicInteger asked = new AtomicInteger();
        // Only the first token request waits, in steps of 20 ms, until a second request arrives or
        // 250 steps pass. For example, the first call sees n as 1 and loops; the publish's call
        // raises the count to 2, skips the loop and answers at once, which also ends the first
        // call's wait.
        server.on("/api?method=getUpToken", request -> {
            for (int i = 0, n = asked.incrementAndGet(); n == 1 && i < 250 && asked.get() < 2; i++) {
                Thread.sleep(20);
            }
            // Every request is then answered by the route's original handler.
            return token.answer(request);
        });
        AddCircleActivity photos = open(AddCircleActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> ((TagFlowLayout) photos.findViewById(R.id.add_circle_tags)).getChildCount() == 2);
        ((RecyclerView) photos.findViewById(R.id.add_circle_image)).getChildAt(0).performClick();
        // The add cell started the picker for a result, and its intent is answered below.
        Intent photoPicker = shadowOf(photos).getNextStartedActivityForResult().intent;
        File photo = new File(photos.getCacheDir(), "noodles.jpg");
        // A four-byte file in the cache directory is returned as the picker's file URI.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(photos).receiveResult(photoPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) photos.findViewById(R.id.add_circle_content)).setText("面馆的招牌面");
        // Runs the posted result handling before the submit tap.
        ShadowLooper.idleMainLooper();
        photos.findViewById(R.id.add_circle_submit).performClick();
        waitFor(photos::isFinishing);
        JsonObject pictured = server.store().first("circle_topics", "content", "面馆的招牌面");
        // A picture moment is stored with type 2 and a picList that names the upload.
        assertEquals(2, pictured.get("type").getAsInt());
        String image = pictured.getAsJsonArray("picList").get(0).getAsJsonObject().get("image").getAsString();
        // upload gives the server's record of that upload; null would mean nothing was stored
        // under the name.
        assertTrue(image, server.upload(image) != null);

        // type 2 posts a video: its form shows; the picked video is compressed by ffmpeg, then it
        // and its cover go up through the upload stand-in and the moment names both
        AddCircleActivity video = open(AddCircleActivity.class, new Intent().putExtra("type", 2));
        // The type 2 extra opens the video form.
        assertEquals(View.VISIBLE, video.findViewById(R.id.add_video_layout).getVisibility());
        video.findViewById(R.id.add_video_img).performClick();
        // pickVideo answers the picker intent and returns the picked file, whose length the
        // uploaded size is checked against below.
        File clip = AppHost.pickVideo(video, shadowOf(video).getNextStartedActivityForResult().intent);
        ((EditText) video.findViewById(R.id.add_circle_content)).setText("公园的喷泉开了");
        // ButterKnife takes a second click only once the looper has run after the first
        ShadowLooper.idleMainLooper();
        video.findViewById(R.id.add_circle_submit).performClick();
        // The limit is longer here, because compression and two uploads come before the screen
        // closes.
        assertTrue(AppHost.until(video::isFinishing, 20000));
        JsonObject moment = server.store().first("circle_topics", "content", "公园的喷泉开了");
        // The stored moment has type 3, even though the screen's extra was 2.
        assertEquals(3, moment.get("type").getAsInt());
        String sent = moment.get("video").getAsString();
        // An uploaded size below the picked file's length shows the video was compressed before it
        // went up.
        assertTrue(sent, sent.endsWith(".mp4") && server.upload(sent).get("size").getAsLong() < clip.length());
        String cover = moment.get("videoThumb").getAsString();
        assertTrue(cover, cover.endsWith(".png") && server.upload(cover) != null);
    }

    @Test
    public void aMomentTheServerFailsToTakeIsReportedAndSentAgainWithItsTopicOnce() throws Exception {
        // Keeps the working handler so it can be put back for the retry.
        StubServer.Handler create = server.handler("/api?method=createTopic");
        // From now on, every createTopic request fails on the server side.
        server.on("/api?method=createTopic", request -> {
            throw new IllegalStateException("down");
        });
        AddCircleActivity add = open(AddCircleActivity.class, new Intent().putExtra("type", 1).putExtra("id", "2"));
        waitFor(() -> ((TagFlowLayout) add.findViewById(R.id.add_circle_tags)).getChildCount() == 2);
        ((EditText) add.findViewById(R.id.add_circle_content)).setText("面馆今天休息");
        add.findViewById(R.id.add_circle_submit).performClick();
        toasted("提交失败！");
        // After the failure, the screen stays open with its text and topic, ready to submit again.
        assertTrue(!add.isFinishing());
        server.on("/api?method=createTopic", create);
        add.findViewById(R.id.add_circle_submit).performClick();
        waitFor(add::isFinishing);
        // The retried moment has exactly one tag, so the failed attempt did not add the topic a
        // second time.
        assertEquals(1, server.store().first("circle_topics", "content", "面馆今天休息").getAsJsonArray("tagList").size());
    }

    @Test
    public void aPostIsLikedCommentedAndItsAuthorFollowed() throws Exception {
        // Topic 3's author is someone the reader does not follow yet.
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "3"));
        shows(detail, "阿厨");
        assertEquals("圈子正文", text(detail, R.id.title));
        // The post's pictures are laid out by a NineLayout.
        assertTrue(detail.findViewById(R.id.nine_layout) instanceof NineLayout);
        detail.findViewById(R.id.praise_layout).performClick();
        waitFor(() -> topic(3).getAsJsonArray("loverUser").toString().contains(ME));
        // The reader does not follow this author, so this button follows them; on topic 2, whose
        // author is followed, the same button opens the chat.
        detail.findViewById(R.id.to_chat).performClick();
        waitFor(() -> follows(ME, "13800000003"));
        toasted("关注成功！");

        EditText input = detail.findViewById(R.id.editbar).findViewById(R.id.contented);
        input.setText("周末也去试试");
        detail.findViewById(R.id.editbar).findViewById(R.id.send_text).performClick();
        waitFor(() -> comments(3).contains("周末也去试试"));
        toasted("评论成功！");
        // the post had no comments: the first one shows in its list at once
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // Each poll measures the list at a fixed width and unbounded height and then lays it out,
        // so rows added since the last poll reach AppHost.texts.
        waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return AppHost.texts(detail).toString().contains("周末也去试试");
        });
        // a comment that answers nobody is the author's notice
        JsonObject notice = server.store().first("circle_messages", "msg", "周末也去试试");
        assertEquals("13800000003", notice.get("username").getAsString());
        // A plain comment's notice goes to the post's author with type 2, while the reply below
        // gets type 3.
        assertEquals(2, notice.get("type").getAsInt());
        assertEquals(6, topic(3).get("pageview").getAsInt());
    }

    @Test
    public void onMyOwnPostIReplyDeleteMyCommentAndDeleteThePost() throws Exception {
        // Topic 1 belongs to the reader, so the more button shows.
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "1"));
        shows(detail, "湖边的银杏黄了吗？");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.more).getVisibility());
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // a tap on Walker's comment makes the next comment a reply to him
        rows.getChildAt(0).performClick();
        View editbar = detail.findViewById(R.id.editbar);
        ((EditText) editbar.findViewById(R.id.contented)).setText("已经黄了");
        editbar.findViewById(R.id.send_text).performClick();
        waitFor(() -> comments(1).contains("已经黄了"));
        // The adapter now holds two items: the earlier comment and the new reply.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // the list sits in a scroll view: lay it out at its full height
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        shows(detail, "已经黄了");
        // The reply is the second comment, and it carries the user it answers.
        JsonObject reply = topic(1).getAsJsonArray("postList").get(1).getAsJsonObject();
        assertEquals("13800000002", reply.getAsJsonObject("reply").get("username").getAsString());
        // That user's first notice has type 3, the reply kind.
        assertEquals(3, server.store().where("circle_messages", "username", "13800000002").get(0).get("type").getAsInt());

        // a long press on my comment offers to delete it
        rows.getChildAt(1).performLongClick();
        // The long press opens a dialog, and its delete view removes the comment from the store
        // and then from the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> !comments(1).contains("已经黄了"));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        detail.findViewById(R.id.more).performClick();
        // The more dialog's action is found by its label.
        AppHost.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        toasted("删除成功！");
        // The topic row is gone from the store, and the screen has closed.
        assertEquals(null, topic(1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aChatWithAnAuthorOpensOnlyWhenTheyAllowIt() throws Exception {
        // Reader follows Walker: the post's chat button asks the server, then opens the chat
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "2"));
        shows(detail, "Walker");
        detail.findViewById(R.id.to_chat).performClick();
        // The chat starts only after the server answers, so the test polls for the started intent
        // before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's peer is the author's username.
        assertEquals("13800000002", chat.getStringExtra(LCIMConstants.PEER_ID));

        // once Walker blocks Reader, it is refused
        server.store().insert("circle_blocks", new Gson().fromJson(
                "{\"username\": \"13800000002\", \"dstUsername\": \"" + ME + "\"}", JsonObject.class));
        detail.findViewById(R.id.to_chat).performClick();
        toasted("对不起，对方拒绝和你聊天！");
        // The chat intent taken above was already consumed, so null here means this tap started
        // nothing.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aGaggedUserCanNeitherCommentNorPostAndABlockedOneCannotFollow() throws Exception {
        // Flags the reader as gagged directly in the store, and both the comment and the post
        // below are then refused.
        server.store().first("users", "username", ME).addProperty("gag", true);
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "3"));
        shows(detail, "阿厨");
        View editbar = detail.findViewById(R.id.editbar);
        ((EditText) editbar.findViewById(R.id.contented)).setText("说点什么");
        editbar.findViewById(R.id.send_text).performClick();
        toasted("您已经被管理员限制言论！");
        // Topic 3 still has no comments.
        assertEquals("[]", comments(3));

        AddCircleActivity add = open(AddCircleActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> ((TagFlowLayout) add.findViewById(R.id.add_circle_tags)).getChildCount() == 2);
        ((EditText) add.findViewById(R.id.add_circle_content)).setText("想发一条动态");
        add.findViewById(R.id.add_circle_submit).performClick();
        toasted("提交失败，您已被管理员限制言论！");
        assertEquals(null, server.store().first("circle_topics", "content", "想发一条动态"));
        // The refused post leaves the screen open.
        assertTrue(!add.isFinishing());

        // 阿厨 blocks Reader: following him is refused
        server.store().insert("circle_blocks", new Gson().fromJson(
                "{\"username\": \"13800000003\", \"dstUsername\": \"" + ME + "\"}", JsonObject.class));
        detail.findViewById(R.id.to_chat).performClick();
        toasted("对方已拉黑你");
        assertTrue(!follows(ME, "13800000003"));
    }

    @Test
    public void aTopicShowsItsPosts() throws Exception {
        TopicDetailActivity topic = open(TopicDetailActivity.class, new Intent().putExtra("id", "1"));
        shows(topic, "#城市生活#");
        shows(topic, "身边的城市生活");
        shows(topic, "新开的口袋公园");
        // A moment filed under another topic does not appear on this topic's page.
        assertTrue(!String.join("\n", AppHost.texts(topic)).contains("糖醋排骨"));
    }

    @Test
    public void aUserPageFromAnAvatarFollowsIsComplainedOfAndTheListsShowFollowsAndFans() throws Exception {
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "3"));
        shows(detail, "阿厨");
        // The avatar starts the author's user page, and its intent opens that screen below.
        detail.findViewById(R.id.head_icon).performClick();
        CircleUserActivity user = open(CircleUserActivity.class, shadowOf(detail).getNextStartedActivity());
        shows(user, "阿厨");
        shows(user, "今天试做了糖醋排骨");
        // no label over the header's follow and fans counts: neither the one the bar draws large nor the bar's own
        assertTrue(TextUtils.isEmpty(((CollapsingToolbarLayout) user.findViewById(R.id.collapsing_layout)).getTitle()));
        assertFalse(AppHost.texts(user).contains(user.getString(R.string.app_name)));
        // On another user's page, the follow bar shows and reads 关注 until the follow is made.
        assertEquals(View.VISIBLE, user.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("关注", text(user, R.id.follow_btn));
        user.findViewById(R.id.follow_btn).performClick();
        waitFor(() -> follows(ME, "13800000003"));
        shows(user, "已关注");
        Menu menu = ((Toolbar) user.findViewById(R.id.toolbar)).getMenu();
        assertEquals("屏蔽", menu.findItem(R.id.shield).getTitle().toString());

        // the menu's complaint is one about the user
        menu.performIdentifierAction(R.id.complain, 0);
        // The menu starts the complaint screen, so the test waits for that intent and then opens
        // it.
        waitFor(() -> shadowOf(user).peekNextStartedActivity() != null);
        CircleComplainActivity complain = open(CircleComplainActivity.class, shadowOf(user).getNextStartedActivity());
        // Picks a complaint option, then commits.
        complain.findViewById(R.id.btn_adv).performClick();
        complain.findViewById(R.id.commit).performClick();
        toasted("举报成功！");
        // The only report in the table: type 10 marks a complaint about a user, while a post
        // report uses type 1.
        JsonObject report = server.store().table("circle_reports").get(0);
        assertEquals("10", report.get("type").getAsString());
        assertEquals("13800000003", report.get("dstUsername").getAsString());

        // type 1 opens on the fans tab: Walker follows Reader
        UserListActivity list = open(UserListActivity.class, new Intent().putExtra("type", 1));
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals("关注", tabs.getTabAt(0).getText().toString());
        assertEquals("粉丝", tabs.getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        shows(list, "Walker");
    }

    @Test
    public void aPostIsReported() throws Exception {
        // A type 1 extra with id 3 reports topic 3, and the username extra names its author as the
        // reported user.
        CircleComplainActivity complain = open(CircleComplainActivity.class,
                new Intent().putExtra("type", "1").putExtra("id", "3").putExtra("username", "13800000003"));
        assertEquals("举报", text(complain, R.id.title));
        complain.findViewById(R.id.btn_adv).performClick();
        complain.findViewById(R.id.commit).performClick();
        // Waits for the report row before checking its fields and the toast.
        waitFor(() -> !server.store().table("circle_reports").isEmpty());
        JsonObject report = server.store().table("circle_reports").get(0);
        assertEquals("3", report.get("objectId").getAsString());
        assertEquals("13800000003", report.get("dstUsername").getAsString());
        toasted("举报成功！");
    }

    @Test
    public void myMessagesShowInteractionsAndNotices() throws Exception {
        CircleMessageActivity messages = open(CircleMessageActivity.class, new Intent());
        // The first page lists interactions, such as a follow.
        shows(messages, "关注了你");
        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(1);
        shows(messages, "话题推荐");
    }

    @Test
    public void theBlockListShowsWhomIBlockAndUnblocks() throws Exception {
        CircleShieldActivity shield = open(CircleShieldActivity.class, new Intent());
        assertEquals("屏蔽列表", text(shield, R.id.title));
        // The seeded block list has one entry.
        shows(shield, "默默");
        RecyclerView rows = shield.findViewById(R.id.recyclerView);
        // The row's status button unblocks, and an empty table shows that the only block row was
        // removed.
        rows.getChildAt(0).findViewById(R.id.status).performClick();
        waitFor(() -> server.store().table("circle_blocks").isEmpty());
        toasted("解除屏蔽成功！");
    }

    @Test
    public void chatsAreListedAndTextsGoBothWays() {
        // Closes a client left open by an earlier test, so opening the screen signs in again with
        // this test's id.
        if (LCChatKit.getInstance().getClient() != null) {
            LCChatKit.getInstance().close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                }
            });
        }
        // The chat client id is taken from MyConfig.userName, as the assertion below checks.
        MyConfig.userName = "carol";
        CircleMessageActivity messages = open(CircleMessageActivity.class, new Intent());
        TabLayout tabs = messages.findViewById(R.id.tabLayout);
        assertEquals("互动", tabs.getTabAt(0).getText().toString());
        assertEquals("通知", tabs.getTabAt(1).getText().toString());
        assertEquals("私信", tabs.getTabAt(2).getText().toString());
        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Idling lets the third page open the client.
        ShadowLooper.idleMainLooper();
        assertEquals("carol", LCChatKit.getInstance().getClient().getClientId());

        // dave writes to carol: the conversation shows in carol's chat list
        final AVIMClient dave = AVIMClient.getInstance("dave");
        // A second client in the same process plays the other side, and its callbacks run when the
        // looper is idled below.
        dave.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        final List<AVIMConversation> made = new ArrayList<>();
        // The arguments are the members, an empty name, no attributes, not transient and unique,
        // so another call with the same members returns the same conversation.
        dave.createConversation(Collections.singletonList("carol"), "", null, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        // Kept so later steps can reach the conversation's id and send on it.
                        made.add(conversation);
                        AVIMTextMessage hello = new AVIMTextMessage();
                        hello.setText("hello carol");
                        conversation.sendMessage(hello, new AVIMMessageOption(), new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                            }
                        });
                    }
                });
        // Runs the pending open, create and send callbacks.
        ShadowLooper.idleMainLooper();
        RecyclerView chats = messages.findViewById(R.id.fragment_conversation_srl_view);
        assertEquals(1, chats.getAdapter().getItemCount());

        // carol opens it, sees the text and answers
        ChatMessageActivity chat = open(ChatMessageActivity.class,
                new Intent().putExtra(LCIMConstants.CONVERSATION_ID, made.get(0).getConversationId()));
        // The title shows the other member's client id.
        assertEquals("dave", text(chat, R.id.title));
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        // The earlier text is loaded when the chat opens.
        assertEquals(1, rows.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("hi dave");
        chat.findViewById(R.id.send_text).performClick();
        ShadowLooper.idleMainLooper();
        // The sent reply is added to the list at once.
        assertEquals(2, rows.getAdapter().getItemCount());
        final List<String> daveSees = new ArrayList<>();
        // Reads up to 10 messages from the sender's side, oldest first, as the expected list
        // shows.
        made.get(0).queryMessages(10, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                for (AVIMMessage message : list) {
                    daveSees.add(message.getFrom() + ": " + ((AVIMTextMessage) message).getText());
                }
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("dave: hello carol", "carol: hi dave"), daveSees);

        // a text that arrives while the chat is open is added to it
        AVIMTextMessage more = new AVIMTextMessage();
        more.setText("see you");
        made.get(0).sendMessage(more, new AVIMMessageOption(), new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
        ShadowLooper.idleMainLooper();
        // The incoming text becomes the third row without the screen being reopened.
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
