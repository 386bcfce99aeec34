/*
 * Tests the campaign screens against a StubServer that answers their HTTP calls and keeps what
 * they send in store tables. Each test opens screens directly with the extras bundle they expect,
 * waits with AppHost.until for the asynchronous answers, and then checks both what the screen
 * shows and what rows the store holds. MyConfig's fields are static: setUp sets HttpCodeUrl, logIn
 * sets the user fields, and stopServer clears all of them so that one test's login never carries
 * over into the next.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignAlbumsActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.comment.CommentListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.ActAlbumActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.ActivityDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerWorkVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list.PlayerListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail.VotePlayerContentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail.VotePlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The campaign jobs against the server stand-in (stubs/server: campaigns and their players,
 * votes, albums, comments and sign-ups), and the screens' own rules with the extras their routes
 * and callers give.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignScreensTest {
    /**
     * A fresh server for each test, so store tables such as act_votes start from the server's
     * initial data every time.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Screens opened directly never run the app's start, so the URL the start would set
        // (StartTest asserts this value) is put in by hand.
        MyConfig.HttpCodeUrl = "http://cms.example/interface";
    }

    @After
    public void stopServer() {
        // Activities opened through AppHost.open are destroyed before the server closes; those
        // built by the local open helper are not in AppHost's list.
        AppHost.closeAll();
        server.close();
        // Without this reset a test that never calls logIn, such as
        // playerListVotesOnlyForALoggedInUser, would inherit a token and send its first vote.
        MyConfig.HttpCodeUrl = null;
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        MyConfig.nickName = null;
        MyConfig.headicon = null;
    }

    /**
     * Fills the static login fields. userName is the value the server records as voter or sender,
     * which several assertions read back from the store.
     */
    private static void logIn() {
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
        MyConfig.nickName = "Reader";
        MyConfig.headicon = "http://img.example/user/1.png";
    }

    /**
     * Extras for the vote and offline campaign screens. id picks the campaign in the server's
     * data, and the tests pass "15" with type "1" and "16" with type "2".
     */
    private static Bundle campaign(String id, String type) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", type);
        extras.putString("title", "活动");
        extras.putString("person", "0");
        extras.putString("isopen", "1");
        return extras;
    }

    /**
     * Uses exact equality against each visible TextView's whole text, not a substring search.
     */
    private static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity).contains(text);
    }

    @Test
    public void campaignListShowsTheServersCampaignsAndOpensAVoteCampaign() throws Exception {
        ActivityListActivity list = open(ActivityListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        // The list fills only after the server answers, so this waits up to 5 s for a known title.
        assertTrue(AppHost.until(() -> shows(list, "周末读书会"), 5000));
        assertTrue(shows(list, "最美家庭评选"));
        // This relies on row 0 being laid out and on it being the vote campaign, whose id "15"
        // travels in the started intent.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent vote = shadowOf(list).getNextStartedActivity();
        assertEquals(VoteCampaignActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("15", vote.getStringExtra("id"));
    }

    @Test
    public void voteCampaignShowsItsPlayersAndTakesOneVoteAUser() throws Exception {
        logIn();
        VoteCampaignActivity vote = open(VoteCampaignActivity.class, campaign("15", "1"));
        // All three must hold at once: the title and the player list come from separate answers,
        // as does the catalog label.
        assertTrue(AppHost.until(() -> shows(vote, "最美家庭评选") && shows(vote, "张家")
                && "投票现场".equals(text(vote, R.id.catalog_one)), 5000));
        assertEquals("立即报名", text(vote, R.id.campaign_vote_signup));
        ListView players = vote.findViewById(R.id.campaign_vote_lv);
        // getView with a null convertView builds a new row for position 0 instead of using the one
        // on screen; the test relies on the vote button of that row acting on the adapter's data.
        players.getAdapter().getView(0, null, players).findViewById(R.id.item_vote_signup).performClick();
        // A new row is built on each poll, so the count is read from the adapter's current data.
        // It should go from none to "1" after this one vote.
        assertTrue(AppHost.until(() -> "1".equals(((TextView) players.getAdapter().getView(0, null, players)
                .findViewById(R.id.item_vote_praise)).getText().toString()), 5000));
        // The server stores the vote against player 3 with the voter's userName taken from logIn.
        assertEquals("13800000001", server.store().first("player_votes", "PlayerID", "3").get("UserName").getAsString());

        // The same user votes again: the server refuses with a toast, and the table still has
        // exactly one row.
        players.getAdapter().getView(0, null, players).findViewById(R.id.item_vote_signup).performClick();
        assertTrue(AppHost.until(() -> "您已经为该选手投过票了！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, server.store().table("player_votes").size());
    }

    @Test
    public void votePlayerShowsHisArticlesAndTheArticleItsImages() throws Exception {
        // Only id, name and logo are set. The id "3" is what the detail screen asks the server
        // about.
        VotePlayerBean player = new Gson().fromJson("{\"id\":\"3\",\"name\":\"张家\",\"logo\":\"http://img.example/player/3.jpg\"}", VotePlayerBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("voteplayer", player);
        // activityId is put as an int, unlike the string ids that the vote campaign screen takes.
        bundle.putInt("activityId", 15);
        VotePlayerDetailActivity detail = open(VotePlayerDetailActivity.class, bundle);
        assertEquals("张家", text(detail, R.id.title));
        assertTrue(AppHost.until(() -> shows(detail, "我们的家"), 5000));

        VotePlayerDetailBean article = new Gson().fromJson("{\"id\":\"9\",\"title\":\"我们的家\",\"summary\":\"一家人的日常\"}", VotePlayerDetailBean.class);
        bundle = new Bundle();
        bundle.putSerializable("playercontent", article);
        bundle.putString("playerId", "3");
        VotePlayerContentDetailActivity content = open(VotePlayerContentDetailActivity.class, bundle);
        // The asserts expect two images for player 3's article: the second image slot becomes
        // visible and the third stays gone.
        assertTrue(AppHost.until(() -> content.findViewById(R.id.article_img_two).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, content.findViewById(R.id.article_img_three).getVisibility());

        // an article the server doesn't have for this player comes as an empty list: the empty state
        bundle.putString("playerId", "4");
        // The same bundle is reused with only playerId changed to one the server has no article
        // for.
        VotePlayerContentDetailActivity missing = open(VotePlayerContentDetailActivity.class, bundle);
        android.view.ViewGroup mask = missing.findViewById(R.id.voteplayerdetail_loadmask);
        // The test takes the mask's child at index 1 as the empty-state view. It becomes visible
        // only once the empty answer has come.
        assertTrue(AppHost.until(() -> mask.getChildAt(1).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void offlineCampaignTakesACommentAndASignUp() throws Exception {
        logIn();
        OffLineCampaignActivity offline = open(OffLineCampaignActivity.class, campaign("16", "2"));
        ListView comments = offline.findViewById(R.id.campagin_detail_comment_lv);
        // The address and the comment list come from separate requests, so both are awaited
        // together.
        assertTrue(AppHost.until(() -> "市图书馆二楼".equals(text(offline, R.id.campaigndetail_address))
                && comments.getAdapter().getCount() == 1, 5000));
        assertEquals("上期活动很有收获", ((CampaignCommentBean) comments.getAdapter().getItem(0)).getComment());
        ((EditText) offline.findViewById(R.id.contented)).setText("我报名了");
        // The comment text is read from the EditText filled just above; sending needs the login
        // set by logIn.
        offline.findViewById(R.id.send_text).performClick();
        // the list is reloaded and shows the new comment first
        assertTrue(AppHost.until(() -> comments.getChildCount() == 2, 5000));
        assertEquals("我报名了", ((TextView) comments.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // The store keeps rows in the order they were added, so the new comment is at index 1 even
        // though the list shows it first. Its name is MyConfig.nickName.
        assertEquals("Reader", server.store().where("campaign_comments", "activityID", "16").get(1).get("name").getAsString());

        offline.findViewById(R.id.campaigndetai_signUp).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        assertTrue(AppHost.until(() -> shadowOf(offline).peekNextStartedActivity() != null, 5000));
        // AppHost.open passes the intent through a Parcel copy, as the platform does. The signUp
        // helper fills in name and phone and waits for the form to finish.
        signUp((SignUpDetailActivity) AppHost.open(shadowOf(offline).getNextStartedActivity()));
        JsonObject signUp = server.store().first("campaign_signups", "ActivityID", "16");
        assertEquals("13800000001", signUp.get("UserName").getAsString());
        // Each form answer is stored under its field's name, here the name field filled in by
        // signUp.
        assertEquals("王读者", signUp.get("姓名").getAsString());

        // signed up: the button says so; the one place is taken for everybody else
        OffLineCampaignActivity again = open(OffLineCampaignActivity.class, campaign("16", "2"));
        assertTrue(AppHost.until(() -> "已报名".equals(text(again, R.id.campaigndetai_signUp)), 5000));
        // Only userName changes; the other login fields stay as logIn left them.
        MyConfig.userName = "13800000002";
        OffLineCampaignActivity other = open(OffLineCampaignActivity.class, campaign("16", "2"));
        assertTrue(AppHost.until(() -> "报名已结束".equals(text(other, R.id.campaigndetai_signUp)), 5000));
    }

    /**
     * Builds the screen through resume with these extras and then runs the main looper's pending
     * tasks, so work posted during creation is done before returning. These controllers are not
     * kept in AppHost's list, so closeAll never destroys them.
     */
    private static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws if the id is missing from the layout or its view is not a TextView, which fails the
     * calling test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Extras for the screens that take an int "actId". The tests use 7, which the server knows as
     * an album campaign with players 3 and 4.
     */
    private static Bundle actId(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("actId", id);
        return bundle;
    }

    @Test
    public void campaignListsShowTheirTitles() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "夏季活动");
        assertEquals("夏季活动", text(open(ActivityListActivity.class, bundle), R.id.title));
        // With no extras at all the list falls back to its default title.
        assertEquals("活动", text(open(ActivityListActivity.class, null), R.id.title));
        // the marketing list as a screen of its own shows the fragment with its title bar
        ActivityListTempActivity temp = open(ActivityListTempActivity.class, null);
        assertEquals("活动列表", text(temp, R.id.title));
        assertEquals(View.VISIBLE, temp.findViewById(R.id.titlelayout).getVisibility());
        // The marketing list loads from the server, so both titles are awaited.
        assertTrue(AppHost.until(() -> shows(temp, "家乡美摄影大赛") && shows(temp, "秋季长跑"), 5000));

        // the tabs of the home screen: the campaign tab shows the menu's name, the marketing tab
        // no title bar
        assertEquals("活动", text(host(ActivityListFragment.newInstance("活动")), R.id.title));
        // A null menu name hides the fragment's bar layout completely.
        assertEquals(View.GONE, host(ActivityListFragment.newInstance(null)).findViewById(R.id.barlayout).getVisibility());
        assertEquals(View.GONE, host(ActivityTempFragment.newInstance(false)).findViewById(R.id.titlelayout).getVisibility());

        // the marketing tab loads again when its view is made anew, as a pager drops and rebuilds it
        Fragment marketing = ActivityTempFragment.newInstance(false);
        // Hosting the fragment in a plain AppCompatActivity gives access to the support fragment
        // manager used below.
        AppCompatActivity tab = (AppCompatActivity) host(marketing);
        assertTrue(AppHost.until(() -> shows(tab, "秋季长跑"), 5000));
        // Detaching destroys the fragment's view and attaching builds it again. commitNow makes
        // both steps happen at once, before the next wait.
        tab.getSupportFragmentManager().beginTransaction().detach(marketing).commitNow();
        tab.getSupportFragmentManager().beginTransaction().attach(marketing).commitNow();
        // The texts are read from the new view, so this passes only if the list loads again for
        // it.
        assertTrue(AppHost.until(() -> shows(tab, "秋季长跑"), 5000));
    }

    /**
     * A bare AppCompatActivity with the fragment put into android.R.id.content. commitNow runs the
     * transaction before returning, so the fragment's views exist when the caller reads them.
     */
    private static Activity host(Fragment tab) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    @Test
    public void campaignDetailShowsTheCampaignAndTakesAVoteAndAComment() throws Exception {
        logIn();
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, actId(7));
        assertTrue(AppHost.until(() -> "家乡美摄影大赛".equals(text(detail, R.id.act_title)), 5000));
        assertEquals("120人参与", text(detail, R.id.act_users));
        // open for sign-ups; the view is counted
        assertEquals(View.VISIBLE, detail.findViewById(R.id.act_sign).getVisibility());
        // Opening the screen counts a page view on the server. The test expects campaign 7's
        // stored pageViews to reach 121 after this one open.
        assertTrue(AppHost.until(() -> server.store().first("act_campaigns", "id", "7").get("pageViews").getAsInt() == 121, 5000));

        RecyclerView players = detail.findViewById(R.id.act_player);
        // The row view is taken once and read again after the vote, so the test relies on the
        // screen updating this same view in place.
        View first = players.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.player_vote).performClick();
        // The vote count for player 3 goes from none to "1".
        assertTrue(AppHost.until(() -> "1".equals(((TextView) first.findViewById(R.id.player_votes)).getText().toString()), 5000));
        assertEquals("13800000001", server.store().first("act_votes", "playerId", "3").get("userName").getAsString());
        first.findViewById(R.id.player_vote).performClick();
        // A second vote from the same user is refused with a toast, and no second row is checked
        // for here.
        assertTrue(AppHost.until(() -> "您已为该选手投过票".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // This tap shows the comment input, and the idle below lets it finish before the send tap.
        detail.findViewById(R.id.act_show_input_layout).performClick();
        // a second tap counts once the first one's handling is done
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.act_comment_edit)).setText("我也去拍");
        detail.findViewById(R.id.send_comment).performClick();
        assertTrue(AppHost.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful send hides the input layout again.
        assertEquals(View.GONE, detail.findViewById(R.id.send_comment_layout).getVisibility());

        // the comment list shows it first
        CommentListActivity comments = open(CommentListActivity.class, actId(7));
        assertEquals("评论列表", text(comments, R.id.title));
        assertTrue(AppHost.until(() -> shows(comments, "我也去拍") && shows(comments, "拍得真好"), 5000));
        // indexOf follows view order, so the new comment must come before the older comment from
        // the server.
        assertTrue(AppHost.texts(comments).indexOf("我也去拍") < AppHost.texts(comments).indexOf("拍得真好"));
    }

    @Test
    public void playerListVotesOnlyForALoggedInUser() throws Exception {
        PlayerListActivity list = open(PlayerListActivity.class, actId(7));
        assertEquals("选手列表", text(list, R.id.title));
        assertTrue(AppHost.until(() -> shows(list, "老王") && shows(list, "小李"), 5000));
        RecyclerView players = list.findViewById(R.id.player_list_recyle);
        // Position 1 is player 4. With no login token the tap only shows a toast.
        players.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.player_vote).performClick();
        assertTrue(AppHost.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The logged-out tap must not reach the server at all.
        assertTrue(server.store().table("act_votes").isEmpty());

        logIn();
        players.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.player_vote).performClick();
        // The same button, now logged in, stores a vote for player 4.
        assertTrue(AppHost.until(() -> server.store().first("act_votes", "playerId", "4") != null, 5000));
    }

    @Test
    public void campaignAlbumShowsTheImagesItIsGiven() {
        ArrayList<ActivityImageBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ActivityImageBean image = new ActivityImageBean();
            image.setUrl("http://img.example/" + i + ".jpg");
            images.add(image);
        }
        Bundle bundle = new Bundle();
        // The images travel as a parcelable list under "images". The album's item count must equal
        // the three given.
        bundle.putParcelableArrayList("images", images);
        ActAlbumActivity album = open(ActAlbumActivity.class, bundle);
        assertEquals("活动相册", text(album, R.id.title));
        assertEquals(3, ((RecyclerView) album.findViewById(R.id.album_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aSignUpWithItsPictureAndAVideoMakesTheUserAPlayerWhoCantSignUpAgain() throws Exception {
        logIn();
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, actId(7));
        assertTrue(AppHost.until(() -> "家乡美摄影大赛".equals(text(detail, R.id.act_title)), 5000));
        detail.findViewById(R.id.act_sign).performClick();
        // run waits up to 10 s for the form to be started, since the sign button first waits on
        // the server.
        Intent form = AppHost.run(detail, 10000);
        assertEquals(SignUpActActivity.class.getName(), form.getComponent().getClassName());
        // The intent is used as-is to build the form, without AppHost's Parcel copy, and the
        // controller is not tracked by AppHost.
        SignUpActActivity signUp = Robolectric.buildActivity(SignUpActActivity.class, form).setup().get();
        // an album campaign: the works grid, with one slot, the add button
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.picture_works_text).getVisibility());
        // An album campaign has a works grid whose single item, before anything is picked, is the
        // add button.
        assertEquals(1, ((RecyclerView) signUp.findViewById(R.id.sign_act_works_image)).getAdapter().getItemCount());
        // the form's field and the sign-up picture
        assertTrue(AppHost.until(() -> signUp.findViewById(R.id.sign_act_edit) != null, 5000));
        ((EditText) signUp.findViewById(R.id.sign_act_edit)).setText("江边晚霞");
        signUp.findViewById(R.id.act_apply_image).performClick();
        // The tap starts a picker for a result. The shadow's recorded intent is answered with a
        // small file in the cache directory.
        Intent picker = shadowOf(signUp).getNextStartedActivityForResult().intent;
        File picture = new File(signUp.getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(signUp).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // a second tap counts once the first one's handling is done
        shadowOf(Looper.getMainLooper()).idle();
        // the video is compressed by ffmpeg as soon as it is picked
        signUp.findViewById(R.id.act_sign_video).performClick();
        // pickVideo answers the video picker with a copy of the test clip and gives the decoder a
        // cover frame for it.
        File clip = AppHost.pickVideo(signUp, shadowOf(signUp).getNextStartedActivityForResult().intent);
        // Compression can take a while, hence the 20 s limit. The delete button shows only once a
        // video is in place.
        assertTrue(AppHost.until(() -> signUp.findViewById(R.id.act_video_del).getVisibility() == View.VISIBLE, 20000));
        signUp.findViewById(R.id.add_commit).performClick();
        // The form finishes once the sign-up has been sent and accepted.
        assertTrue(AppHost.until(signUp::isFinishing, 10000));
        // The new player row is found by the logged-in userName and should belong to campaign 7.
        JsonObject player = server.store().where("act_players", "userName", "13800000001").get(0);
        assertEquals(7, player.get("actId").getAsInt());
        assertTrue(player.get("applyUrl").getAsString().startsWith("http://img.upload.example/"));
        assertEquals("江边晚霞", player.getAsJsonArray("results").get(0).getAsJsonObject().get("resultText").getAsString());
        JsonObject works = player.getAsJsonArray("works").get(0).getAsJsonObject().getAsJsonObject("playerWorks");
        String sent = works.get("videoUrl").getAsString();
        // The uploaded video's size on the server must be below the picked clip's length, which
        // shows the compressed file was sent and not the original.
        assertTrue(sent, sent.endsWith(".mp4") && server.upload(sent).get("size").getAsLong() < clip.length());
        String cover = works.get("videoCover").getAsString();
        // The cover frame is uploaded as its own PNG, which the server must also have received.
        assertTrue(cover, cover.endsWith(".png") && server.upload(cover) != null);
        // a second sign-up is refused
        detail.findViewById(R.id.act_sign).performClick();
        // By now the user is a player of campaign 7, so the detail screen's sign button is refused
        // with a toast.
        assertTrue(AppHost.until(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void playerDetailShowsHisEntryAndTakesAVote() throws Exception {
        logIn();
        Bundle bundle = actId(7);
        // playerId is put as an int, together with the entry's picture URL the screen receives.
        bundle.putInt("playerId", 3);
        bundle.putString("applyImage", "http://img.example/p.jpg");
        PlayerDetailActivity player = open(PlayerDetailActivity.class, bundle);
        // a tap before the entry has come does nothing
        player.findViewById(R.id.player_vote).performClick();
        assertTrue(AppHost.until(() -> shows(player, "江边日出"), 5000));
        // The early tap sent nothing to the server.
        assertTrue(server.store().table("act_votes").isEmpty());
        player.findViewById(R.id.player_vote).performClick();
        // After one vote the button's own text shows the count.
        assertTrue(AppHost.until(() -> "(1)投票".equals(text(player, R.id.player_vote)), 5000));
        assertEquals("13800000001", server.store().first("act_votes", "playerId", "3").get("userName").getAsString());

        Bundle video = new Bundle();
        video.putString("url", "http://video.example/w.mp4");
        video.putString("cover", "http://img.example/w.jpg");
        PlayerWorkVideoActivity work = open(PlayerWorkVideoActivity.class, video);
        StandardGSYVideoPlayer videoPlayer = work.findViewById(R.id.video_player);
        // The work screen's player shows no fullscreen button.
        assertEquals(View.GONE, videoPlayer.getFullscreenButton().getVisibility());
    }

    @Test
    public void voteCampaignAndPlayerShowWhatTheyAreGiven() {
        Bundle extras = new Bundle();
        extras.putString("id", "15");
        extras.putString("title", "最美家庭");
        extras.putString("type", "1");
        extras.putString("person", "12");
        extras.putString("isopen", "1");
        // Only the title is checked here; the other extras are what the screen expects to be
        // given.
        assertEquals("最美家庭", text(open(VoteCampaignActivity.class, extras), R.id.title));

        VotePlayerBean player = new Gson().fromJson(
                "{\"id\":\"3\",\"name\":\"张三\",\"summary\":\"选手介绍\",\"hitcount\":\"8\",\"logo\":\"http://img.example/p.jpg\"}", VotePlayerBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("voteplayer", player);
        bundle.putInt("activityId", 15);
        VotePlayerDetailActivity detail = open(VotePlayerDetailActivity.class, bundle);
        // The title shows the player's name from the bean.
        assertEquals("张三", text(detail, R.id.title));
    }

    @Test
    public void votePlayerContentShowsTheArticle() {
        VotePlayerDetailBean content = new Gson().fromJson(
                "{\"id\":\"9\",\"title\":\"我的作品\",\"summary\":\"作品介绍\"}", VotePlayerDetailBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playercontent", content);
        bundle.putString("playerId", "3");
        VotePlayerContentDetailActivity screen = open(VotePlayerContentDetailActivity.class, bundle);
        assertEquals("我的作品", text(screen, R.id.title));
        // The summary is shown straight from the bean, with no answer from the server needed.
        assertEquals("作品介绍", text(screen, R.id.voteplayerdetail_summary));
    }

    @Test
    public void offlineCampaignPagesShowTheirContent() {
        Bundle extras = new Bundle();
        extras.putString("id", "15");
        extras.putString("title", "读书会");
        extras.putString("type", "2");
        extras.putString("cover", "http://img.example/c.jpg");
        extras.putString("person", "12");
        OffLineCampaignActivity campaign = open(OffLineCampaignActivity.class, extras);
        assertEquals("读书会", text(campaign, R.id.title));

        List<OffLineCampaignAlbumsBean> albums = new Gson().fromJson(
                "[{\"imgUrl\":\"http://img.example/1.jpg\"},{\"imgUrl\":\"http://img.example/2.jpg\"}]",
                new TypeToken<ArrayList<OffLineCampaignAlbumsBean>>() {
                }.getType());
        Bundle bundle = new Bundle();
        // Gson returns the list as an ArrayList, so the cast to Serializable holds.
        bundle.putSerializable("albums", (Serializable) albums);
        OffLineCampaignAlbumsActivity albumScreen = open(OffLineCampaignAlbumsActivity.class, bundle);
        assertEquals("活动相册", text(albumScreen, R.id.title));
        RecyclerView grid = albumScreen.findViewById(R.id.offline_albums_rec);
        // One grid item for each of the two albums given.
        assertEquals(2, grid.getAdapter().getItemCount());

        bundle = new Bundle();
        // The detail bean is built from four strings; the screen's title shows the third of them.
        bundle.putSerializable("offlinedetail", new OffLineDetailBean("2024-05-01", "会展中心", "读书会", "<p>详情</p>"));
        OffLineCampaignDetailActivity detail = open(OffLineCampaignDetailActivity.class, bundle);
        assertEquals("读书会", text(detail, R.id.offline_detail_title));
    }

    @Test
    public void signUpDetailBuildsTheFormAndRecordsASingleChoice() throws Exception {
        // Two fields: a text field and a radio field. Its options are split at "$|", giving two
        // choices.
        SignUpDetailActivity form = form("15", "{\"Name\":\"姓名\",\"Type\":\"text\"},"
                + "{\"Name\":\"组别\",\"Type\":\"radio\",\"PropOptionNames\":\"少儿组$|成人组\"}");
        assertEquals("我要报名", text(form, R.id.title));
        assertEquals(View.VISIBLE, form.findViewById(R.id.sign_up_name_rl).getVisibility());

        ListView choices = form.findViewById(R.id.sign_up_single_selection_lv);
        View row = choices.getAdapter().getView(0, null, choices);
        GridView options = row.findViewById(R.id.sign_up_single_gv);
        assertEquals(2, options.getAdapter().getCount());
        View second = options.getAdapter().getView(1, null, options);
        // Each option's label is numbered from 1, so index 1 reads "2." followed by the option.
        assertEquals("2.成人组", ((RadioButton) second.findViewById(R.id.sign_up_single_rb)).getText().toString());
        ((android.widget.Checkable) second).setChecked(true);
        // Checking the option row records the bare option under the field's name in the static
        // CacheUitls.sendinfomap, and the send then takes it from there.
        assertEquals("成人组", CacheUitls.sendinfomap.get("组别"));
        signUp(form);
        // The stored sign-up holds the chosen option under the field's name.
        assertEquals("成人组", server.store().first("campaign_signups", "ActivityID", "15").get("组别").getAsString());

        // the next campaign's form asks a name only: its stored answers hold no 组别
        signUp(form("16", "{\"Name\":\"姓名\",\"Type\":\"text\"}"));
        // The second form uses the same static map, so this shows the earlier answer was not
        // carried over.
        assertFalse(server.store().first("campaign_signups", "ActivityID", "16").has("组别"));
    }

    @Test
    public void signUpDetailKeepsTheMultipleChoicesWhenARowIsDrawnAgain() throws Exception {
        // A checkbox field with MaxSelected "2" and three options, of which the test checks only
        // the third.
        SignUpDetailActivity form = form("15", "{\"Name\":\"姓名\",\"Type\":\"text\"},"
                + "{\"Name\":\"兴趣\",\"Type\":\"checkbox\",\"MaxSelected\":\"2\",\"PropOptionNames\":\"阅读$|跑步$|摄影\"}");
        ListView choices = form.findViewById(R.id.sign_up_more_choose_lv);
        // The inner list of options sits in row 0 of the multiple-choice list.
        ListView options = choices.getAdapter().getView(0, null, choices).findViewById(R.id.sign_up_more_choose_item_lv);
        ((android.widget.Checkable) options.getAdapter().getView(2, null, options)).setChecked(true);
        // the row is drawn again, as on a scroll
        choices.getAdapter().getView(0, null, choices);
        signUp(form);
        // Only the third option is stored, after the redraw, so the choice survived the row being
        // rebuilt.
        assertEquals("摄影", server.store().first("campaign_signups", "ActivityID", "15").get("兴趣").getAsString());
    }

    @Test
    public void aFormWithoutAPhoneIsSentWithItsIntroductionUnderItsOwnName() throws Exception {
        // No phone field here, so the signUp helper is not used; the name and the introduction are
        // filled in and sent directly.
        SignUpDetailActivity form = form("15", "{\"Name\":\"姓名\",\"Type\":\"text\"},{\"Name\":\"自我介绍（五十字内）\",\"Type\":\"text\"}");
        ((EditText) form.findViewById(R.id.sign_up_name_ed)).setText("王读者");
        ((EditText) form.findViewById(R.id.campaign_sign_up_introduction_ed)).setText("爱读书");
        form.findViewById(R.id.campaign_sign_up_submit).performClick();
        assertTrue(AppHost.until(form::isFinishing, 5000));
        // The introduction is stored under its field's full Name, parentheses included.
        assertEquals("爱读书", server.store().first("campaign_signups", "ActivityID", "15").get("自我介绍（五十字内）").getAsString());
    }

    @Test
    public void aFormsPictureIsSentOnlyOnceItsUploadHasBeenTaken() throws Exception {
        SignUpDetailActivity form = form("15", "{\"Name\":\"姓名\",\"Type\":\"text\"},{\"Name\":\"照片\",\"Type\":\"img\"}");
        form.findViewById(R.id.uploadimage_rl).performClick();
        // One single-colour picture is handed back through the picker's ClipData, as pickAll does
        // for several.
        AppHost.pickAll(form, shadowOf(form).getNextStartedActivityForResult().intent, List.of(AppHost.picture(0xFF0000FF)));
        ((EditText) form.findViewById(R.id.sign_up_name_ed)).setText("王读者");
        // the first upload is refused: the form is not sent
        StubServer.Handler upload = server.handler("/qiniu/upload");
        // The handler swaps the original back before it throws, so only the first upload fails and
        // the second submit reaches the real handler.
        server.on("/qiniu/upload", request -> {
            server.on("/qiniu/upload", upload);
            throw new IllegalStateException("upload refused");
        });
        form.findViewById(R.id.campaign_sign_up_submit).performClick();
        // A failed picture upload shows a toast and stops the form from being sent.
        assertTrue(AppHost.until(() -> "图片上传出错啦！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // No sign-up row may exist after the failed try.
        assertTrue(server.store().where("campaign_signups", "ActivityID", "15").isEmpty());
        // sent again: it goes with the one picture now stored
        form.findViewById(R.id.campaign_sign_up_submit).performClick();
        assertTrue(AppHost.until(form::isFinishing, 5000));
        String key = server.store().first("campaign_signups", "ActivityID", "15").get("用户图片上传").getAsString();
        // Only one upload is stored, so the refused try left nothing behind. The form's picture
        // field holds that upload's key.
        assertEquals(1, server.store().table("uploads").size());
        assertEquals(server.store().table("uploads").get(0).get("key").getAsString(), key);
    }

    /** The sign-up form of the campaign with these props. */
    private static SignUpDetailActivity form(String campaignId, String props) {
        // Wraps the props in a SignUpPropsJson array and parses them through
        // OffLineCampaignDetailBean to get the same prop list the screen receives in practice,
        // then opens the form for campaignId.
        Bundle bundle = new Bundle();
        bundle.putSerializable("signupdetail", new SignUpDetailBean("user", campaignId, new Gson().fromJson(
                "{\"SignUpPropsJson\":[" + props + "]}", OffLineCampaignDetailBean.class).getSignUpPropsJson()));
        return open(SignUpDetailActivity.class, bundle);
    }

    /** Fills in the form's name and phone and sends it. */
    private static void signUp(SignUpDetailActivity form) throws InterruptedException {
        ((EditText) form.findViewById(R.id.sign_up_name_ed)).setText("王读者");
        ((EditText) form.findViewById(R.id.sign_up_contract_ed)).setText("13800000001");
        // Submits the form and waits up to 5 s for it to finish. A form that stays open, for
        // example after a refused answer, fails the test here.
        form.findViewById(R.id.campaign_sign_up_submit).performClick();
        assertTrue(AppHost.until(form::isFinishing, 5000));
    }
}
