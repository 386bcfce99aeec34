/*
 * The setters only store values. setupWithViewPager then builds one equal-width vertical tab per
 * title from the stored padding, icon size and text size, and wires each tab to its page. It also
 * listens for page changes. select recolours every title and loads each tab's selected or normal
 * icon with Glide. It runs at setup and on each page change, reading the colours and URLs as they
 * are at that moment.
 */
package com.ixnevex.cloud.webtv.yunshang.view.ltab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The bottom tab bar of the home screen: one tab a title, each with an icon loaded from a URL (the
 * selected or the normal one) and the title in the selected or normal colour. Tapping tab i shows
 * page i of the pager it is set up with, and the page shown selects its tab.
 */
public class HomeTab extends LinearLayout {

    /**
     * Empty until set; the number of tabs comes from titles alone, not from the URL arrays.
     */
    private String[] seleUrls = new String[0];
    private String[] normalUrls = new String[0];
    private String[] titles = new String[0];
    private int imgPadding;
    private int seleColor;
    private int normalColor;
    private int textSize = 12;
    private int imgWidth = LayoutParams.WRAP_CONTENT;
    private int imgHeight = LayoutParams.WRAP_CONTENT;
    private ImageView[] icons = new ImageView[0];
    private TextView[] texts = new TextView[0];

    public HomeTab(Context context) {
        super(context);
    }

    public HomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeleUrls(String[] seleUrls) {
        this.seleUrls = seleUrls;
    }

    public void setNormalUrls(String[] normalUrls) {
        this.normalUrls = normalUrls;
    }

    /**
     * Read only in setupWithViewPager, like the text and icon sizes, so it takes effect only if
     * called before that.
     */
    public void setImgPaddint(int padding) {
        this.imgPadding = padding;
    }

    public void setSeleColor(int seleColor) {
        this.seleColor = seleColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setDataText(String[] titles) {
        this.titles = titles;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setImgSize(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        // Clears earlier tabs so a repeated setup rebuilds the bar rather than appending to it.
        removeAllViews();
        setOrientation(HORIZONTAL);
        icons = new ImageView[titles.length];
        texts = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(getContext());
            icons[i].setPadding(imgPadding, imgPadding, imgPadding, imgPadding);
            tab.addView(icons[i], new LayoutParams(imgWidth, imgHeight));
            texts[i] = new TextView(getContext());
            texts[i].setText(titles[i]);
            texts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.addView(texts[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives each tab the same share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Applies the initial state for the page the pager already shows.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < titles.length; i++) {
            boolean selected = i == position;
            texts[i].setTextColor(selected ? seleColor : normalColor);
            String[] urls = selected ? seleUrls : normalUrls;
            // A tab with no URL at its index loads nothing and keeps the icon it last loaded; e.g.
            // with 4 titles and 2 selected URLs, tabs 3 and 4 keep their previous icon when
            // selected.
            if (i < urls.length) {
                Glide.with(getContext()).load(urls[i]).into(icons[i]);
            }
        }
    }
}
