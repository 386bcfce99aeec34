/*
 * Starts EmptyControlVideoActivity with a video URL and a cover URL in its intent, confirms the
 * dialog it shows, and checks that the player has left its normal state. It then drags down over
 * the gesture view by the view's full height and checks that the activity is finishing.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.VideoGestureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The full-screen video: off Wi-Fi it starts once confirmed, and a swipe down closes it. */
@RunWith(RobolectricTestRunner.class)
public class EmptyControlVideoActivityTest {

    @Test
    public void playsWhenConfirmedAndClosesOnSwipeDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyControlVideoActivity.class)
                .putExtra(EmptyControlVideoActivity.IntentKey_VideoUrl, "http://video.example/v.mp4")
                .putExtra(EmptyControlVideoActivity.IntentKey_VideoCover, "http://img.example/v.jpg");
        // setup() runs the activity through create, start, resume and visible, so the player and
        // the dialog exist when the test looks for them.
        EmptyControlVideoActivity activity = Robolectric.buildActivity(EmptyControlVideoActivity.class, intent).setup().get();
        EmptyControlVideo player = activity.findViewById(R.id.video_player);
        // Until the dialog is answered, playback has not begun.
        assertEquals(EmptyControlVideo.CURRENT_STATE_NORMAL, player.getCurrentState());

        // getLatestDialog gives the most recent dialog shown in this test, which here is taken to
        // be the playback prompt.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the player's state change is
        // in place before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        // started: the stand-in player, having no decoder, ends in its error state
        assertNotEquals(EmptyControlVideo.CURRENT_STATE_NORMAL, player.getCurrentState());

        VideoGestureView gesture = activity.findViewById(R.id.video_gesture);
        // Events at 0, 10 and 20 ms move from y 10 to 10 plus the view's laid-out height, a drag
        // down the view's full height.
        gesture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + gesture.getHeight(), 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + gesture.getHeight(), 0));
        // isFinishing turns true once finish() has been called.
        assertTrue(activity.isFinishing());
    }
}
