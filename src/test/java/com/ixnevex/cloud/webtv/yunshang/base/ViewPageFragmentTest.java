/*
 * Checks that ViewPageFragment reports visibility to onFragmentVisibleChange once when the page is
 * first shown, and after that only when setUserVisibleHint really changes the value. The Page
 * subclass records every report in order.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pager page hears when it becomes the shown page and when it stops being it (to pause videos). */
@RunWith(RobolectricTestRunner.class)
public class ViewPageFragmentTest {

    /**
     * It is public and static so the fragment manager can re-create it, and its view is also
     * stored in rootView, the base class's field.
     */
    public static class Page extends ViewPageFragment {
        final List<Boolean> changes = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = new View(getContext());
            return rootView;
        }

        @Override
        protected void onFragmentVisibleChange(boolean isVisible) {
            changes.add(isVisible);
        }
    }

    @Test
    public void reportsEachChangeOfTheShownPageOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the transaction at once, so the first report has arrived before the
        // assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(List.of(true), page.changes);
        page.setUserVisibleHint(false);
        // A repeated false is no change, so it must not add a second entry.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(List.of(true, false, true), page.changes);
    }
}
