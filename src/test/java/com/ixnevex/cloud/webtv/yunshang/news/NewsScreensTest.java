package com.ixnevex.cloud.webtv.yunshang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.photoBrowse.PhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The news reading, comment, news list, channel and collection screens open with the extras
 * their routes give: layouts inflate, views bind and show what the screen sets itself (no backend
 * yet: requests to the *.example hosts fail).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @Before
    public void appConfigLoaded() {
        // the start-up screen fills this from the app configuration before any screen requests
        MyConfig.HttpCodeUrl = "http://cms.newsapp.example/interface";
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleScreensOpen() {
        NormalNewsActivity normal = open(NormalNewsActivity.class, "id", "101");
        assertTrue(normal.findViewById(R.id.bottombar) instanceof EditBar);
        assertEquals(View.GONE, normal.findViewById(R.id.video_player).getVisibility());
        assertNotNull(normal.getSupportActionBar());

        CatchNewsActivity hot = open(CatchNewsActivity.class, "id", "102");
        assertTrue(hot.findViewById(R.id.editbar) instanceof EditBar);
        assertNotNull(hot.getSupportActionBar());

        PictureNewsActivity picture = open(PictureNewsActivity.class, "id", "103", "section", "7");
        assertTrue(picture.findViewById(R.id.editbar) instanceof EditBar);
        assertNotNull(picture.findViewById(R.id.viewPager));

        VideoNewsActivity video = open(VideoNewsActivity.class, "id", "104");
        // the title block is the list's header
        assertEquals(1, ((RecyclerView) video.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void listScreensOpenWithTheirTitles() {
        assertEquals("全部评论", text(open(CommentActivity.class, "id", "101", "sectionId", "7", "title", "A"), R.id.title));
        assertEquals("本地新闻", text(open(NewsListActivity.class, "id", "7", "title", "本地新闻"), R.id.title));
        assertEquals("资讯", text(open(InformationActivity.class, "id", "3", "type", "1"), R.id.title));
        assertEquals("节目单", text(open(ProgramActivity.class, "menuId", "3", "type", "1", "title", "节目单"), R.id.title));
        assertEquals("我的收藏", text(open(CollectActivity.class), R.id.title));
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
        NormalNewsActivity activity = open(NormalNewsActivity.class, "id", "101");
        new MJavascriptInterface(activity, new String[]{"http://img.example/1.png", "http://img.example/2.png"})
                .openImage("http://img.example/2.png");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getStringArrayListExtra(PhotosActivity.EXTRA_IMAGES).size());
        assertEquals(1, started.getIntExtra(PhotosActivity.EXTRA_POSITION, -1));
    }
}
