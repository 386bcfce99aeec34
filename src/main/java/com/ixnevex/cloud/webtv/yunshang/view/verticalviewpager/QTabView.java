/*
 * Builds its two TextViews in code: the title fills the width and the badge sits over its top end.
 * The title's colours come from the TabTitle given to setTitle. refreshTitleColor picks one of
 * them from the checked flag whenever the title or the flag changes, so setChecked may come before
 * or after setTitle. TabTitle values can only be made through its Builder, which starts from empty
 * text, black when selected and gray otherwise.
 */
package com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A tab of VerticalTabLayout: its title text, in the title's selected or normal colour as the
 * tab is checked or not, and a badge count in the top right corner, hidden while it is 0.
 */
public class QTabView extends TabView {
    private final TextView mTitleView;
    private final TextView mBadgeView;
    /**
     * Null until setTitle; refreshTitleColor leaves the colour alone while it is null.
     */
    private TabTitle mTabTitle;
    private boolean mChecked;

    public QTabView(Context context) {
        super(context);
        int padding = dp(12);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(padding, padding, padding, padding);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBadgeView = new TextView(context);
        mBadgeView.setTextColor(Color.WHITE);
        mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadgeView.setGravity(Gravity.CENTER);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        badgeBackground.setCornerRadius(dp(8));
        mBadgeView.setBackground(badgeBackground);
        // A 16dp minimum width, 16dp height and 8dp corners make a circle for one digit and a
        // rounded pill for longer counts.
        mBadgeView.setMinWidth(dp(16));
        mBadgeView.setVisibility(View.GONE);
        addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));
    }

    private int dp(int value) {
        // Density-scaled and truncated to whole pixels: 12dp at density 2.5 is 30 px, and 16dp at
        // 1.5 is 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public QTabView setTitle(TabTitle title) {
        mTabTitle = title;
        mTitleView.setText(title.content);
        refreshTitleColor();
        return this;
    }

    @Override
    public QTabView setBadge(int badge) {
        // The text is set even for 0 or less, but such counts hide the badge.
        mBadgeView.setText(String.valueOf(badge));
        mBadgeView.setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    private void refreshTitleColor() {
        if (mTabTitle != null) {
            mTitleView.setTextColor(mChecked ? mTabTitle.colorSelected : mTabTitle.colorNormal);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refreshTitleColor();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the colour follows the new state.
        setChecked(!mChecked);
    }

    /**
     * A tab's icon; the tabs here have none.
     */
    public static class TabIcon {
    }

    /**
     * A tab's text and its two colours: while selected and otherwise.
     */
    public static class TabTitle {
        private final String content;
        private final int colorSelected;
        private final int colorNormal;

        /**
         * Private, so only Builder.build creates a TabTitle; the values are taken from the builder
         * at build time.
         */
        private TabTitle(Builder builder) {
            this.content = builder.content;
            this.colorSelected = builder.colorSelected;
            this.colorNormal = builder.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = Color.BLACK;
            private int colorNormal = Color.GRAY;

            public Builder(Context context) {
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
