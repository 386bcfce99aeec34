/*
 * A banner: pages built by holders from a list of items, turned one after the other at a fixed
 * interval (from the last back to the first when it may loop), with a caption and a row of dots
 * along the bottom; a tap on a page reports that page's position.
 */
package com.velravex.bannerview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Built entirely in code. The pager fills the view, and a translucent bar at the bottom holds the
 * caption to the left of the dots. The setters return this for chaining. Call setPages before
 * setPageIndicator, because the dots are made from the current data size.
 */
public class SimpleBannerView<T> extends RelativeLayout {

    /** Where the row of dots sits in the bottom bar. */
    public enum PageIndicatorAlign {
        /**
         * The only alignment on offer; its rule is added to the dot row's layout params.
         */
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT);

        final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final BannerViewPager viewPager;
    private final TextView titleView;
    private final LinearLayout pointLayout;
    /**
     * One image per page, or none when there are fewer than two pages.
     */
    private final List<ImageView> points = new ArrayList<>();
    /**
     * Starts empty, so before setPages the turn task and the dots see a count of 0.
     */
    private List<T> datas = new ArrayList<>();
    private SimpleHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    /**
     * Index 0 is the image for an unselected dot, index 1 for the selected one.
     */
    private int[] indicatorIds;
    private String[] titles;
    private boolean canLoop = true;
    /**
     * Whether auto-turning is on. It survives a detach, so reattaching resumes turning; turnTask
     * clears it when it stops at the end.
     */
    private boolean turning;
    private long turningTime;
    /**
     * Moves one page forward and reposts itself after turningTime.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            int next = viewPager.getCurrentItem() + 1;
            // For example, with 3 pages, current page 2 gives next 3. With looping on, it wraps to
            // 0; with looping off it stops. With 0 or 1 page it always stops, since count < 2.
            if (next >= count) {
                if (!canLoop || count < 2) {
                    turning = false;
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next);
            postDelayed(this, turningTime);
        }
    };

    public SimpleBannerView(Context context) {
        this(context, null);
    }

    public SimpleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        RelativeLayout bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(pad, pad, pad, pad);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);

        pointLayout = new LinearLayout(context);
        // The id is needed by the caption's LEFT_OF rule below.
        pointLayout.setId(View.generateViewId());
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(CENTER_VERTICAL);
        bottomBar.addView(pointLayout, pointParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The caption ends at the dots' left edge, so a long single-line title never runs under
        // them.
        titleParams.addRule(LEFT_OF, pointLayout.getId());
        bottomBar.addView(titleView, titleParams);

        // Any page change, from a swipe or from turnTask, updates the caption and the dots.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public SimpleBannerView<T> setPages(SimpleHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The adapter reads this list on each call, so its size is the page count.
        this.datas = datas;
        viewPager.setAdapter(new BannerAdapter());
        // A new adapter is set on each call; the caption and dots are refreshed for the current
        // item.
        showPage(viewPager.getCurrentItem());
        return this;
    }

    public SimpleBannerView<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        // Removes any pending turn first, so repeated calls never stack several tasks; the first
        // turn comes one full interval later.
        removeCallbacks(turnTask);
        turning = true;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public SimpleBannerView<T> setPageIndicator(int[] indicatorIds, String[] titles) {
        this.indicatorIds = indicatorIds;
        this.titles = titles;
        pointLayout.removeAllViews();
        points.clear();
        // No dots are made when there are fewer than two pages; for example, 3 pages give 3 dots.
        for (int i = 0; datas.size() > 1 && i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 0);
            pointLayout.addView(point);
            points.add(point);
        }
        showPage(viewPager.getCurrentItem());
        return this;
    }

    public SimpleBannerView<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        // Added on top of the CENTER_VERTICAL rule set in the constructor.
        params.addRule(align.rule);
        pointLayout.setLayoutParams(params);
        return this;
    }

    public SimpleBannerView<T> setPointViewVisible(boolean visible) {
        pointLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public SimpleBannerView<T> canTouchScroll(boolean canTouchScroll) {
        // Read by the pager's touch overrides on the next touch event.
        viewPager.canTouchScroll = canTouchScroll;
        return this;
    }

    public SimpleBannerView<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public SimpleBannerView<T> hideBannerText(boolean hide) {
        titleView.setVisibility(hide ? GONE : VISIBLE);
        return this;
    }

    public void setTextBanner(String text) {
        // showPage overwrites this on the next page change whenever titles covers that position.
        titleView.setText(text);
    }

    public void setCanLoop(boolean canLoop) {
        // Read at the next turn only; it neither starts nor stops turning.
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void showPage(int position) {
        // If there are fewer titles than pages, the previous caption stays.
        if (titles != null && position < titles.length) {
            titleView.setText(titles[position]);
        }
        for (int i = 0; indicatorIds != null && i < points.size(); i++) {
            // The selected dot gets indicatorIds[1] and the others get [0]: for example, with
            // position 2 of 4 dots, only the third dot shows [1].
            points.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning resumes only if it was on, and restarts with a full interval.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posts while detached; turning is left as it is, so onAttachedToWindow can resume.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There are no extra pages for looping, so a wrap goes straight from the last page
            // back to the first.
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for each page instantiation; holders are not reused.
            SimpleHolder<T> holder = (SimpleHolder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            // The captured position is the data index that the click listener reports.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page once the pager drops it, beyond its offscreen limit.
            container.removeView((View) object);
        }
    }

    private static class BannerViewPager extends ViewPager {
        boolean canTouchScroll = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With touch scrolling off, the pager neither intercepts nor handles touches, so
            // swipes do nothing and the touches go to its pages. setCurrentItem calls from
            // turnTask still turn the pages.
            return canTouchScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canTouchScroll && super.onTouchEvent(ev);
        }
    }
}
