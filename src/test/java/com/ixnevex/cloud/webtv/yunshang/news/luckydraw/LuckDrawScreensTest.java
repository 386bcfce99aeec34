/*
 * Tests the lucky-draw screen, the invoice form it opens with, and the QR scan screen. Each test
 * that needs the network sets the base URL in MyConfig, starts a StubServer in try-with-resources
 * so it is always closed, and clears the URL in finally. The pager tests wait for the adapter to
 * arrive and then read page titles and fragment types through LuckDrawPageAdapter. The form and
 * scan tests run without any server and check the toasts, field contents and activity result.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode.ScanCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The lucky draw: its home page (the invoice form) comes first, titled as such, before the
 * sections' news lists (the server stand-in's sections of menu 9399); the form checks its fields in order; the QR scan screen switches the light
 * and cancels without a result.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawScreensTest {

    @Test
    public void homePageComesFirstThenTheServersSectionsEachWithItsTitle() throws Exception {
        // Read by the screen when it builds its requests; the finally block clears it even when an
        // assertion fails.
        MyConfig.HttpCodeUrl = "http://cms.example/interface"; // set by the app config at start
        try (StubServer server = StubServer.start()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class).putExtra("id", "9399");
            // The title is set from the screen itself before any section has loaded.
            LuckDrawActivity draw = Robolectric.buildActivity(LuckDrawActivity.class, intent).setup().get();
            assertEquals("开票有喜", ((TextView) draw.findViewById(R.id.title)).getText().toString());

            ViewPager pager = draw.findViewById(R.id.viewPager);
            // The adapter appears only after the sections request answers; three pages means the
            // home page plus two sections.
            assertTrue(AppHost.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 5000));
            PagerAdapter pages = pager.getAdapter();
            assertEquals("首页", pages.getPageTitle(0));
            // getItem is called on the concrete adapter so the type of page 0 can be checked; the
            // later pages are news lists.
            assertTrue(((LuckDrawPageAdapter) pages).getItem(0) instanceof LuckDrawFragment);
            assertEquals("活动规则", pages.getPageTitle(1));
            assertEquals("中奖公告", pages.getPageTitle(2));
            assertTrue(((LuckDrawPageAdapter) pages).getItem(2) instanceof NewListFragment);
        } finally {
            MyConfig.HttpCodeUrl = null;
        }
    }

    @Test
    public void aDrawOpenedForAnotherMenuShowsThatMenusSections() throws Exception {
        MyConfig.HttpCodeUrl = "http://cms.example/interface";
        try (StubServer server = StubServer.start()) {
            // With menu 3, pages 1 and 2 are titled after that menu's sections rather than menu
            // 9399's.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class).putExtra("id", "3");
            LuckDrawActivity draw = Robolectric.buildActivity(LuckDrawActivity.class, intent).setup().get();
            ViewPager pager = draw.findViewById(R.id.viewPager);
            assertTrue(AppHost.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 5000));
            assertEquals("要闻", pager.getAdapter().getPageTitle(1));
            assertEquals("民生", pager.getAdapter().getPageTitle(2));
        } finally {
            MyConfig.HttpCodeUrl = null;
        }
    }

    @Test
    public void invoiceFormChecksItsFieldsAndResets() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // The form is hosted on its own through newInstance, with no server running.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LuckDrawFragment.newInstance("", "9")).commitNow();
        // no sections: no banner
        assertEquals(View.GONE, host.findViewById(R.id.banner).getVisibility());

        // An empty form is refused on the invoice code first; once the code is filled, the refusal
        // moves to the invoice number, which shows the order of the checks.
        host.findViewById(R.id.commit).performClick();
        assertEquals("请填写发票代码！", ShadowToast.getTextOfLatestToast());
        EditText code = host.findViewById(R.id.invoice_code);
        code.setText("1234567890");
        host.findViewById(R.id.commit).performClick();
        assertEquals("请填写发票号码！", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.reset).performClick();
        // Reset empties the fields that were already filled.
        assertEquals("", code.getText().toString());

        // an amount pasted with two decimal points is refused
        EditText sum = host.findViewById(R.id.invoice_sum);
        sum.setText("12.5.1");
        // The whole pasted value is rejected rather than cut short, so the field ends up empty.
        assertEquals("", sum.getText().toString());
    }

    @Test
    public void scanScreenSwitchesTheLightAndCancelsWithoutAResult() {
        ScanCodeActivity scan = Robolectric.setupActivity(ScanCodeActivity.class);
        // The scan screen hosts the zxing CaptureFragment in its container.
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.scan_container) instanceof CaptureFragment);

        TextView light = scan.findViewById(R.id.camera_light);
        // Each click flips both the light and the label, so two clicks bring the label back to
        // where it started.
        light.performClick();
        assertEquals("关闭照明", light.getText().toString());
        light.performClick();
        assertEquals("打开照明", light.getText().toString());

        scan.findViewById(R.id.cancel).performClick();
        // Cancel finishes the screen with RESULT_CANCELED and no result data.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
