package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode.ScanCodeActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR scan screen: the scanner fills it, the light button switches, cancel returns nothing. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawScreensTest {

    @Test
    public void scanScreenSwitchesTheLightAndCancelsWithoutAResult() {
        ScanCodeActivity scan = Robolectric.setupActivity(ScanCodeActivity.class);
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.scan_container) instanceof CaptureFragment);

        TextView light = scan.findViewById(R.id.camera_light);
        light.performClick();
        assertEquals("关闭照明", light.getText().toString());
        light.performClick();
        assertEquals("打开照明", light.getText().toString());

        scan.findViewById(R.id.cancel).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
