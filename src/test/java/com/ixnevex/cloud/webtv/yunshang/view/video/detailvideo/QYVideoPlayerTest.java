/*
 * Drives a QYVideoPlayer through live mode, a start and a route switch, counting closeRadio calls
 * through its StateListener. Routes are TeleTextBean.MutiAdressList beans built from JSON that
 * carries a Base64 copy of each HLS URL. The URL the player ends up loading is read by reflection
 * from GSYBaseVideoPlayer's private mUrl field. The single test runs in order: live mode, then the
 * route menu and the source, then a start, then a switch to the second route, which must restart
 * playback and stop the radio a second time.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The detail player: a live hides the seek bar, a start stops the page's radio, and a route switch plays that route's stream. */
@RunWith(RobolectricTestRunner.class)
public class QYVideoPlayerTest {

    private static TeleTextBean.MutiAdressList route(String hls, int isMain) {
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside the JSON string literal
        // with no line break to escape.
        String encoded = Base64.encodeToString(hls.getBytes(), Base64.NO_WRAP);
        // Gson fills the bean straight from JSON, so the bean needs no setters; the test gives
        // isMain 1 to the first route, the one the menu shows first.
        return new Gson().fromJson("{\"encodeHlsUrl\":\"" + encoded + "\",\"isMain\":" + isMain + "}",
                TeleTextBean.MutiAdressList.class);
    }

    private static String url(QYVideoPlayer player) throws ReflectiveOperationException {
        // Looks the field up on GSYBaseVideoPlayer rather than on the player's own class, because
        // getDeclaredField does not search superclasses.
        Field field = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
        field.setAccessible(true);
        return (String) field.get(player);
    }

    @Test
    public void liveModeStartAndRouteSwitch() throws ReflectiveOperationException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        QYVideoPlayer player = new QYVideoPlayer(activity);
        activity.setContentView(player);
        // A one-element array lets the anonymous listener increment a count that the test reads
        // afterwards.
        final int[] radioStops = {0};
        player.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean ok) {
            }

            @Override
            public void closeRadio() {
                radioStops[0]++;
            }
        });
        player.setMode(QYVideoPlayer.PlayMode.LIVE);
        // getPlayMode is static, so this assertion reads the mode from the class rather than from
        // this player instance.
        assertEquals(QYVideoPlayer.PlayMode.LIVE, QYVideoPlayer.getPlayMode());
        // Live mode must remove the seek bar from layout (GONE), not just make it INVISIBLE.
        assertEquals(View.GONE, player.findViewById(R.id.progress).getVisibility());

        List<TeleTextBean.MutiAdressList> routes = new ArrayList<>();
        routes.add(route("http://live.example/a.m3u8", 1));
        routes.add(route("http://live.example/b.m3u8", 0));
        player.setUpMenu(activity, routes, false);
        player.setUp("http://live.example/a.m3u8", true, "直播");
        // The first start must call closeRadio exactly once.
        player.getStartButton().performClick();
        assertEquals(1, radioStops[0]);

        TextView menu = player.findViewById(R.id.route_menu);
        assertEquals("线路1", menu.getText().toString());
        menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the popup's item listener directly with item 1, the second route, just as a
        // user's pick in the menu would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));

        assertEquals("线路2", menu.getText().toString());
        // The switch moves isMain from route 0 to route 1 in the caller's own list objects.
        assertEquals(0, routes.get(0).getIsMain());
        assertEquals(1, routes.get(1).getIsMain());
        // The preparing state shows that the switch restarted playback on the new stream, and that
        // restart stops the radio again.
        assertEquals(QYVideoPlayer.CURRENT_STATE_PREPAREING, player.getCurrentState());
        assertEquals(2, radioStops[0]);
        // The test handed the player only the encoded address of route 1, so ending on the plain
        // b.m3u8 URL shows the player decoded encodeHlsUrl from Base64.
        assertEquals("http://live.example/b.m3u8", url(player));
    }
}
