/*
 * Drives the news screens under Robolectric against a StubServer started fresh for each test, and
 * checks both sides: what each screen shows, and the rows the server's store records, such as hit
 * counts, collects and comments. Each test opens an activity through open, which runs the main
 * looper once. It then polls with AppHost.until, via shows or rendered, until the expected text,
 * HTML or store row appears or 5000 ms pass. The tests share static state in MyConfig: setup sets
 * the interface address, logIn fills the user fields, and teardown clears every field the tests
 * touch.
 */
package com.ixnevex.cloud.webtv.yunshang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.comment.CommentActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.info.InformationActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramActivity;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.normal.MJavascriptInterface;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.photoBrowse.PhotosActivity;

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

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The news reading jobs against the server stand-in: an article, a picture and a video article,
 * a hot article, comments, a section's list, a channel's sections and program grid, my collection.
 * Articles and comments come from stubs/server/data (news.json, news_comments.json, ...).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * A new server for each test, so one test's collects and comments never reach the next; closed
     * in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // the start-up screen fills this from the app configuration before any screen requests
        MyConfig.HttpCodeUrl = "http://cms.example/interface";
    }

    @After
    public void stopServer() {
        server.close();
        // MyConfig's fields are static and outlive the activity, so without this reset a login or
        // a banner count of 3 from one test would still be set when the next test runs.
        MyConfig.HttpCodeUrl = null;
        MyConfig.loginToken = null;
        MyConfig.userName = null;
        MyConfig.nickName = null;
        MyConfig.headicon = null;
        MyConfig.sectionBannerNum = 0;
    }

    /** The seeded user (users.json) as the login leaves it. */
    private static void logIn() {
        // These values come back out of the store: the comment tests read nickName and username
        // from the comment rows the screens post.
        MyConfig.loginToken = "token-13800000001";
        MyConfig.userName = "13800000001";
        MyConfig.nickName = "Reader";
        MyConfig.headicon = "http://img.example/user/1.png";
    }

    /**
     * Pass extras as key, value pairs; an odd count makes the loop read one past the end and
     * throw. For example, open(X, "id", "2001") starts X with one extra, id=2001. setup() takes
     * the activity through create, start and resume, and idling the looper then runs the tasks the
     * screen posted while starting.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // Steps by two so that extras[i] is always a key and extras[i + 1] its value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent from the layout or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String... texts) throws InterruptedException {
        // Returns false on timeout rather than failing, so callers assert on it. Each string must
        // be an element of AppHost.texts, so it is compared with the collected texts whole, not as
        // a substring.
        return AppHost.until(() -> AppHost.texts(activity).containsAll(java.util.Arrays.asList(texts)), 5000);
    }

    /**
     * Waits for the article's HTML to reach the screen's web view, which shows the article once
     * the page has rendered; the test tells it so, as the WebView would. The HTML, or null.
     */
    private static String rendered(Activity activity) throws InterruptedException {
        WebView web = activity.findViewById(R.id.webview);
        // Waits until the screen has called loadDataWithBaseURL; before that there is no HTML to
        // return and no reason to finish the page.
        if (!AppHost.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000)) {
            return null;
        }
        // Robolectric's WebView renders nothing and never finishes a page by itself, so the test
        // calls onPageFinished with a null URL to let the screen go on as it would after a real
        // render.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Types into the screen's edit bar and sends. */
    private static void send(Activity activity, int bar, String comment) {
        // The bar's own send_text button is clicked, so the screen's real send path runs,
        // including its login check.
        EditBar editBar = activity.findViewById(bar);
        editBar.getEditText().setText(comment);
        editBar.findViewById(R.id.send_text).performClick();
    }

    @Test
    public void anArticleShowsItsTextCommentsAndRelatedArticlesAndCountsTheView() throws Exception {
        NormalNewsActivity article = open(NormalNewsActivity.class, "id", "2001");
        assertTrue(rendered(article).contains("首批三家社区食堂今天开门迎客"));
        assertTrue(AppHost.texts(article).toString(), shows(article, "社区食堂开张 老人用餐更方便", "家门口就有食堂，太好了", "中小学暑期托管报名启动"));
        // The count is read back as text from the store row, so this passes only once the screen's
        // view-count request has reached the server.
        assertEquals("121", Store.text(server.store().first("news", "ID", "2001"), "HitCount"));
        assertTrue(article.findViewById(R.id.bottombar) instanceof EditBar);
        assertEquals(View.GONE, article.findViewById(R.id.video_player).getVisibility());
        // sharing to QQ gets the article's share address and hands it to the share service, which can't share here
        shadowOf(article.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        article.findViewById(R.id.share_qq).performClick();
        assertTrue(AppHost.until(() -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // the menu's share opens the board, whose copy button puts that address on the clipboard
        shadowOf(article).clickMenuItem(R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_share).performClick();
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The board's last row is its copy entry, so the index is count minus one whatever the
        // number of share targets.
        shadowOf(board).performItemClick(board.getCount() - 1);
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the suffix is compared, so the check holds whatever host the share address starts
        // with.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share.html?type=1&id=2001"));
    }

    @Test
    public void aLoggedInReaderCollectsAnArticleSeesItInTheCollectionAndRemovesIt() throws Exception {
        logIn();
        NormalNewsActivity article = open(NormalNewsActivity.class, "id", "2003");
        assertNotNull(rendered(article));
        article.findViewById(R.id.imgCollect).performClick();
        // A collect is recorded as a row in news_collects keyed by articleID.
        assertTrue(AppHost.until(() -> !server.store().where("news_collects", "articleID", "2003").isEmpty(), 5000));

        CollectActivity collection = open(CollectActivity.class);
        assertEquals("我的收藏", text(collection, R.id.title));
        assertTrue(shows(collection, "中小学暑期托管报名启动"));
        // a long press on the row offers to remove it
        RecyclerView list = collection.findViewById(R.id.listview);
        // The row at position 0 must already be laid out for a view holder to exist;
        // performLongClick returns true only if a listener handled it.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the long-press menu is the removal; after it the list is empty and
        // the screen shows its empty text.
        shadowOf(menu.getListView()).performItemClick(0);
        assertTrue(shows(collection, "暂无收藏，快去收藏吧！"));
    }

    @Test
    public void theCommentScreenListsTheArticlesCommentsAndPostsTheReaders() throws Exception {
        logIn();
        // Keeps the server's own addComment handler so the replacement below can delegate to it.
        StubServer.Handler add = server.handler("/interface?method=addComment");
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must record the Title it sees.
        String[] title = new String[1];
        server.on("/interface?method=addComment", request -> {
            title[0] = request.param("Title");
            // Delegating keeps the normal behaviour, so the comment is still stored and the count
            // check below still holds.
            return add.answer(request);
        });
        CommentActivity comments = open(CommentActivity.class, "id", "2001", "sectionId", "21", "title", "社区食堂开张 老人用餐更方便");
        assertEquals("全部评论", text(comments, R.id.title));
        assertTrue(shows(comments, "家门口就有食堂，太好了"));
        send(comments, R.id.editbar, "希望多开几家");
        // Two rows: the seeded comment the screen already showed plus the one just sent.
        assertTrue(AppHost.until(() -> server.store().where("news_comments", "newsId", "2001").size() == 2, 5000));
        // The nickName stored with the comment is the one logIn put in MyConfig.
        assertEquals("Reader", Store.text(server.store().where("news_comments", "content", "希望多开几家").get(0), "nickName"));
        // the comment is posted under the article's title
        assertEquals("社区食堂开张 老人用餐更方便", title[0]);
    }

    @Test
    public void aPictureArticleShowsItsFirstPictureCaptionOfAll() throws Exception {
        PictureNewsActivity picture = open(PictureNewsActivity.class, "id", "3001", "section", "22");
        // "1/2" is the position indicator: the first of two pictures.
        assertTrue(shows(picture, "油菜花开满山坡", "山脚下的花田", "1/2"));
        assertNotNull(picture.findViewById(R.id.viewPager));
    }

    @Test
    public void aVideoArticleShowsItsTitleAndTheSectionsOtherArticles() throws Exception {
        VideoNewsActivity video = open(VideoNewsActivity.class, "id", "3002");
        assertTrue(shows(video, "龙舟队备战端午赛", "油菜花开满山坡"));
        // the title block is the list's header, the related articles its rows
        assertEquals(2, ((RecyclerView) video.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aHotArticleShowsItsCommentsAndTakesTheReadersComment() throws Exception {
        logIn();
        CatchNewsActivity hot = open(CatchNewsActivity.class, "id", "3003");
        assertTrue(rendered(hot).contains("十二栋楼完成加装电梯"));
        assertTrue(shows(hot, "老旧小区加装电梯获赞", "我们小区也想装"));
        // Read as text from the store, like the normal article's count.
        assertEquals("511", Store.text(server.store().first("news", "ID", "3003"), "HitCount"));
        // back steps back within the article's page before it leaves the screen
        shadowOf((WebView) hot.findViewById(R.id.webview)).setCanGoBack(true);
        hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(hot.isFinishing());
        send(hot, R.id.editbar, "电梯很好用");
        assertTrue(AppHost.until(() -> !server.store().where("news_comments", "content", "电梯很好用").isEmpty(), 5000));
        // The username stored with the comment is MyConfig.userName as set by logIn.
        assertEquals("13800000001", Store.text(server.store().where("news_comments", "content", "电梯很好用").get(0), "username"));
    }

    @Test
    public void aSectionListLeadsWithItsTopArticleInTheBannerAndListsTheRest() throws Exception {
        // Set before open, since the list screen reads it while it loads; stopServer resets it to
        // 0.
        MyConfig.sectionBannerNum = 3;
        NewsListActivity list = open(NewsListActivity.class, "id", "21", "title", "要闻");
        assertEquals("要闻", text(list, R.id.title));
        assertTrue(AppHost.texts(list).toString(), shows(list, "社区食堂开张 老人用餐更方便", "中小学暑期托管报名启动", "夜间菜市场试点运营"));
    }

    @Test
    public void aChannelHasATabPerSectionWithItsArticles() throws Exception {
        InformationActivity channel = open(InformationActivity.class, "id", "3", "type", "1");
        assertEquals("资讯", text(channel, R.id.title));
        assertTrue(AppHost.texts(channel).toString(), shows(channel, "要闻", "民生", "社区食堂开张 老人用餐更方便"));
    }

    @Test
    public void theProgramGridShowsTheSectionsAndTheirNewestArticles() throws Exception {
        ProgramActivity program = open(ProgramActivity.class, "menuId", "3", "type", "1", "title", "节目单");
        assertEquals("节目单", text(program, R.id.title));
        assertTrue(AppHost.texts(program).toString(), shows(program, "要闻", "民生", "龙舟队备战端午赛"));
    }

    @Test
    public void refusalsAndEmptyAnswers() throws Exception {
        // an article the server doesn't have
        VideoNewsActivity missing = open(VideoNewsActivity.class, "id", "9999");
        assertTrue(shows(missing, "暂无任何内容！"));
        // nor this hot article: there is nothing to share yet
        CatchNewsActivity hotMissing = open(CatchNewsActivity.class, "id", "9999");
        assertTrue(shows(hotMissing, "暂无任何内容！"));
        shadowOf(hotMissing.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hotMissing.findViewById(R.id.imgShare).performClick();
        assertFalse(hotMissing.isFinishing());
        // no one logged in: sending a comment leads to the login instead
        MyConfig.loginToken = "";
        CommentActivity comments = open(CommentActivity.class, "id", "2005", "sectionId", "21", "title", "夜间菜市场试点运营");
        assertTrue(shows(comments, "暂无任何评论！"));
        send(comments, R.id.editbar, "好");
        // Waits up to 3000 ms and returns the intent the screen starts, here the login screen
        // rather than a post.
        Intent next = AppHost.run(comments, 3000);
        assertEquals(LoginNormalActivity.class.getName(), next.getComponent().getClassName());
        // Nothing reached the store for 2005, so the send stopped before any request.
        assertTrue(server.store().where("news_comments", "newsId", "2005").isEmpty());
        // a user with nothing collected
        MyConfig.userName = "13800000002";
        assertTrue(shows(open(CollectActivity.class), "暂无收藏，快去收藏吧！"));
    }

    @Test
    public void titleNewsShowsTheLinkedPage() {
        TitleNewsActivity activity = open(TitleNewsActivity.class, "id", "9", "title", "外链", "url", "http://news.example/a.html");
        assertEquals("外链", text(activity, R.id.title));
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://news.example/a.html", shadowOf(webView).getLastLoadedUrl());
        // the activity's own bar names the page; the fragment's bar stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.barlayout).getVisibility());
    }

    @Test
    public void tappingAnArticleImageBrowsesTheArticleImagesFromThatOne() {
        NormalNewsActivity activity = open(NormalNewsActivity.class, "id", "2001");
        // Built directly with two image URLs; opening the second should start the photo browser on
        // the whole list at index 1.
        new MJavascriptInterface(activity, new String[]{"http://img.example/1.png", "http://img.example/2.png"})
                .openImage("http://img.example/2.png");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getStringArrayListExtra(PhotosActivity.EXTRA_IMAGES).size());
        assertEquals(1, started.getIntExtra(PhotosActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void aVideoArticlesBarWaitsForTheArticleAndCollectsAgainAfterARemoval() throws Exception {
        // an article that didn't load: the bar's comment list and share do nothing
        VideoNewsActivity missing = open(VideoNewsActivity.class, "id", "9999");
        assertTrue(shows(missing, "暂无任何内容！"));
        shadowOf(missing.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        missing.findViewById(R.id.commentNum).performClick();
        missing.findViewById(R.id.imgShare).performClick();
        // A null next intent shows that neither tap started a screen while the article was
        // missing.
        org.junit.Assert.assertNull(shadowOf(missing).getNextStartedActivity());
        // a reader collects a video article, removes it and collects it again
        logIn();
        VideoNewsActivity video = open(VideoNewsActivity.class, "id", "3002");
        assertTrue(shows(video, "龙舟队备战端午赛"));
        View collect = video.findViewById(R.id.imgCollect);
        // each answer closes the loading dialog and frees the bar for the next tap
        collect.performClick();
        // The loading dialog must be closed before the next tap, or the tap would meet a bar still
        // busy with the last request.
        assertTrue(AppHost.until(() -> server.store().where("news_collects", "articleID", "3002").size() == 1
                && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        collect.performClick();
        // The second tap removes the collect by marking the same row deleted, so the count is
        // still 1.
        assertTrue(AppHost.until(() -> server.store().first("news_collects", "articleID", "3002").has("deleted")
                && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        collect.performClick();
        // The third tap adds a new row rather than reviving the marked one, which makes the count
        // 2: one deleted row and one live one.
        assertTrue(AppHost.until(() -> server.store().where("news_collects", "articleID", "3002").size() == 2, 5000));
    }
}
