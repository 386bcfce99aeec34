/*
 * Shows a web page in a fragment under an optional title bar. newInstance stores the title and url
 * in fields, and the first onCreateView inflates the layout, sets up the bar, enables JavaScript
 * and DOM storage, and loads the url; later calls return that same view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * An article page ("文章" tab, or a linked article): shows the page at url in a web view, under a
 * bar with the menu name; with no menu name the bar is hidden.
 */
public class TitleNewsFragment extends BaseFragment {

    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Set only by newInstance; they are plain fields, so only a fragment built through newInstance
     * has them.
     */
    private String title;
    private String url;
    /**
     * The view is inflated once and kept, so coming back to this fragment reuses the page already
     * loaded instead of loading it again.
     */
    private View view;

    public static TitleNewsFragment newInstance(String title, String url) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.title = title;
        fragment.url = url;
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_title_news, null);
            ButterKnife.bind(this, view);
            if (StringUtils.isEmpty(title)) {
                barlayout.setVisibility(View.GONE);
            } else {
                mTitle.setText(title);
            }
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
            // handing it to another app.
            webview.setWebViewClient(new WebViewClient());
            // With no url the web view stays blank.
            if (StringUtils.isNotEmpty(url)) {
                webview.loadUrl(url);
            }
        }
        return view;
    }
}
