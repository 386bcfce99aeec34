package com.ixnevex.cloud.webtv.yunshang.news.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live screens open with the extras their routes give, inflate their layouts and bind their
 * views. No backend answers here (the hosts are *.example), so the screens that load data stay
 * in their loading or error state.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent route(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void newLiveTvShowsLiveAndVisualLiveTabs() {
        NewLiveListActivity screen = open(NewLiveListActivity.class, route(NewLiveListActivity.class)
                .putExtra("title", "电视直播").putExtra("id", "7").putExtra("type", 1));
        assertEquals("电视直播", text(screen, R.id.title));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        assertEquals("可视直播", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void newLiveOtherwiseShowsLiveAndOnDemandTabs() {
        NewLiveListActivity screen = open(NewLiveListActivity.class, route(NewLiveListActivity.class).putExtra("id", "12,34"));
        assertEquals("电视", text(screen, R.id.title));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("点播", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void liveListOpensWithItsDefaultTitle() {
        assertEquals("直播列表", text(open(LiveListActivity.class, route(LiveListActivity.class)), R.id.title));
    }

    @Test
    public void liveVideoOpens() {
        LiveVideoActivity screen = open(LiveVideoActivity.class, route(LiveVideoActivity.class).putExtra("id", "3"));
        assertNotNull(screen.findViewById(R.id.video_player));
        assertNotNull(screen.findViewById(R.id.menu_list));
    }

    @Test
    public void liveRadioOpensIdle() {
        LiveRadioActivity screen = open(LiveRadioActivity.class, route(LiveRadioActivity.class).putExtra("id", "4"));
        assertEquals("00:00:00", text(screen, R.id.play_time));
        assertEquals("00:00:00", text(screen, R.id.total_time));
        assertNotNull(((ImageView) screen.findViewById(R.id.play_status)).getDrawable());
    }

    @Test
    public void normalLiveOpens() {
        MyConfig.HttpCodeUrl = "http://cms.example/interface"; // set by the app config at start
        LiveNormalActivity screen = open(LiveNormalActivity.class, route(LiveNormalActivity.class).putExtra("newsId", "9").putExtra("liveType", "1"));
        assertNotNull(screen.findViewById(R.id.video_player));
    }

    @Test
    public void mixLiveListShowsItsTitle() {
        MixLiveListActivity screen = open(MixLiveListActivity.class, route(MixLiveListActivity.class).putExtra("type", "2").putExtra("title", "视频直播"));
        assertEquals("视频直播", text(screen, R.id.title));
    }

    @Test
    public void interactiveRoomOpens() {
        RoomActivity screen = open(RoomActivity.class, route(RoomActivity.class).putExtra("roomId", 6));
        assertNotNull(screen.findViewById(R.id.custom_videoplayer_standard));
        assertNotNull(screen.findViewById(R.id.reward_recycler));
    }

    @Test
    public void teletextListOpens() {
        assertNotNull(open(TeleTextListActivity.class, route(TeleTextListActivity.class)).findViewById(R.id.listview));
    }

    @Test
    public void teletextDetailSaysWhoBroadcasts() {
        TeleTextActivity screen = open(TeleTextActivity.class, route(TeleTextActivity.class).putExtra("id", "8"));
        assertEquals("“" + screen.getString(R.string.app_name) + "”为您直播", text(screen, R.id.tips));
    }

    @Test
    public void teletextVideoSaysWhoBroadcasts() {
        TeleTextVideoActivity screen = open(TeleTextVideoActivity.class, route(TeleTextVideoActivity.class).putExtra("id", "8"));
        assertEquals("“" + screen.getString(R.string.app_name) + "”为您直播", text(screen, R.id.tips));
    }

    @Test
    public void liveTabsOpenInTheirHost() {
        assertNotNull(host(new LiveListFragment()).findViewById(R.id.live_recyclerView));
        assertNotNull(host(new MixLiveListFragment()).findViewById(R.id.listview));
        assertNotNull(host(new TeleTextFragment()).findViewById(R.id.listview));
    }
}
