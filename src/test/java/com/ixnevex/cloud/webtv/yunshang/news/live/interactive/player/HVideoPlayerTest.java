/*
 * Builds an HVideoPlayer inside a bare activity and records, through its two listeners, the player
 * it hands over on fullscreen and the text it sends. The test checks that fullscreen yields a
 * different player, that the danmaku bar hidden inline is shown there, that typed text reaches the
 * send listener, and that comment views are added to and removed from the danmaku layer.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixnevex.cloud.webtv.yunshang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** The room's player: fullscreen hands the room a player that sends comments through the room and flies comments across. */
@RunWith(RobolectricTestRunner.class)
public class HVideoPlayerTest {

    @Test
    public void fullscreenPlayerSendsAndShowsComments() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        HVideoPlayer player = new HVideoPlayer(activity);
        activity.setContentView(player);
        final HVideoPlayer[] handed = new HVideoPlayer[1];
        final StringBuilder sent = new StringBuilder();
        player.setOnFullScreenListener(new HVideoPlayer.OnFullScreenListener() {
            @Override
            public void onFullScreen(HVideoPlayer v) {
                handed[0] = v;
            }
        });
        player.setOnSendMsgListener(new HVideoPlayer.OnSendMsgListener() {
            @Override
            public void sendMsg(String msg) {
                sent.append(msg);
            }
        });
        // The stream address is set before fullscreen, and the inline player keeps the danmaku bar
        // hidden.
        player.setUp("http://live.example/room.flv", 0, "");
        assertEquals(View.GONE, player.findViewById(R.id.danmaku_bar).getVisibility());

        player.fullscreen();
        HVideoPlayer full = handed[0];
        assertNotSame(player, full);
        assertTrue(full.isFullScreen());
        assertEquals(View.VISIBLE, full.findViewById(R.id.danmaku_bar).getVisibility());
        ((EditText) full.findViewById(R.id.danmaku_input)).setText("主播好");
        full.findViewById(R.id.danmaku_send).performClick();
        // The send listener is the one set on the inline player, yet it receives the text typed in
        // the fullscreen copy.
        assertEquals("主播好", sent.toString());

        full.addDanmaku("主播好", true);
        full.addDanmaKuShowTextAndImage(false, "某人 给主播发了 ￥5");
        FrameLayout layer = full.findViewById(R.id.danmaku_layer);
        // Each add call puts one view on the layer: one text-only and one with text and image.
        assertEquals(2, layer.getChildCount());
        full.hideDanmu();
        assertEquals(0, layer.getChildCount());
        // True shows that the back press was taken by the open fullscreen player.
        assertTrue(JCVideoPlayer.backPress());
    }
}
