/*
 * Checks that showImageBrowser, given the tapped view, a zero-based index and the picture URLs,
 * starts PhotosActivity. It then checks that PhotosActivity, built from that intent, opens its
 * pager on the given index and shows a one-based "current/total" label that follows paging.
 */
package com.ixnevex.cloud.webtv.yunshang.view.imagebrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.photoBrowse.PhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A tapped picture opens the image browser on that picture, which pages through the others. */
@RunWith(RobolectricTestRunner.class)
public class MNImageBrowserTest {

    @Test
    public void opensOnTheTappedPictureAndPages() {
        // setupActivity takes the activity through create, start and resume, so it is in a state
        // to start another activity.
        Activity feed = Robolectric.setupActivity(Activity.class);
        View tapped = new View(feed);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://img.example/1.jpg",
                "http://img.example/2.jpg", "http://img.example/3.jpg", "http://img.example/4.jpg"));
        // Index 2 is the third of four URLs, so the pager should open on item 2 and the label
        // should read 3/4.
        MNImageBrowser.showImageBrowser(feed, tapped, 2, urls);

        // Robolectric records the start instead of launching anything, so the recorded intent is
        // built into a real PhotosActivity and its extras drive that screen.
        Intent started = shadowOf(feed).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), started.getComponent().getClassName());
        PhotosActivity browser = Robolectric.buildActivity(PhotosActivity.class, started).setup().get();
        TextView page = browser.findViewById(R.id.page_size);
        HackyViewPager pager = browser.findViewById(R.id.photots_view_page);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", page.getText().toString());
        // Jumping to the last item, index 3, must change the label to 4/4, so the label follows
        // page changes and not only the opening index.
        pager.setCurrentItem(3);
        assertEquals("4/4", page.getText().toString());
    }
}
