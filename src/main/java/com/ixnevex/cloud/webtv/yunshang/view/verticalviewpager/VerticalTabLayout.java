/*
 * Keeps every tab in one vertical LinearLayout, the ScrollView's only child. setTabAdapter
 * rebuilds that strip from the adapter and checks the first tab. Each tab's click handler calls
 * setTabSelected with the tab's position. setTabSelected uses mSelectedIndex to tell a new
 * selection from a repeat one, updates the checked states and then notifies the listeners.
 */
package com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs, one QTabView per position of the TabAdapter. Tapping a tab, or
 * setTabSelected, checks that tab, unchecks the others and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    /**
     * -1 means no tab is selected; it stays -1 after an adapter with no tabs.
     */
    private int mSelectedIndex = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the strip at least as tall as the scroll view, even when the tabs are shorter.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        mTabStrip.removeAllViews();
        mSelectedIndex = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext());
            tab.setTitle(adapter.getTitle(i)).setBadge(adapter.getBadge(i));
            // A background id of 0 means no resource, so the tab keeps its default background.
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            // The click handler captures a final copy, so each tab reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The first tab is checked directly, without any listener calls; a later tap on it counts
        // as a reselection.
        if (adapter.getCount() > 0) {
            mSelectedIndex = 0;
            getTabAt(0).setChecked(true);
        }
    }

    public TabView getTabAt(int position) {
        // getChildAt returns null for an out-of-range position, and setTabSelected relies on that
        // to ignore bad positions. The cast requires every child of the strip to be a TabView.
        return (TabView) mTabStrip.getChildAt(position);
    }

    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        // This is computed before mSelectedIndex changes. For example, right after setTabAdapter
        // the index is 0, so tapping tab 0 calls onTabReselected, not onTabSelected.
        boolean reselected = position == mSelectedIndex;
        mSelectedIndex = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        // Iterates over a copy, so a listener can add listeners during the callback without
        // breaking the loop.
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // There is no duplicate check, so a listener added twice is called twice.
        mListeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
