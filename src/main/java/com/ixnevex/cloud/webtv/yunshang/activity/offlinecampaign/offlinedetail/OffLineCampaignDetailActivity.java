/*
 * Shows one offline campaign from the "offlinedetail" extra: title, time and location go into text
 * views and the HTML body goes into a WebView. The body is wrapped in a page, its pixel max-width
 * rules are rewritten to 100%, and every img is resized by Jsoup before loading. Once the page
 * finishes, an injected script gives each image an onclick that calls back through the
 * "jsCallJavaObj" interface to open the image browser. Taps on http or https links leave the
 * WebView for an external viewer, and the loading mask clears only when the page has finished.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OffLineCampaignDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView offlineDetailTitlebar;
    @BindView(R.id.offline_detail_title)
    TextView offlineDetailTitle;
    @BindView(R.id.offline_detail_time)
    TextView offlineDetailTime;
    @BindView(R.id.offline_detail_location)
    TextView offlineDetailLocation;
    @BindView(R.id.offline_detail_web)
    WebView webview;
    @BindView(R.id.offline_detail_loadmask)
    LoadingLayout offlineDetailLoadmask;

    /**
     * Assigned in onCreate before init; init and loadContent both dereference it.
     */
    private OffLineDetailBean bean;

    public static void main(String[] args) {
        System.out.println("aaaaaa");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_campaign_detail);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // The intent must carry an OffLineDetailBean under "offlinedetail"; getExtras() is null
        // when no extras were added.
        bean = (OffLineDetailBean) getIntent().getExtras().getSerializable("offlinedetail");
        init();
    }

    public void init() {
        offlineDetailLoadmask.setStatus(LoadingLayout.Loading);
        offlineDetailTitlebar.setText("活动详情");
        offlineDetailTitle.setText(bean.getTitle());
        offlineDetailTime.setText(bean.getTime());
        offlineDetailLocation.setText(bean.getLocation());
        initWebView();
    }

    /**
     * Wraps the stored body in html and body tags. A null body would concatenate as the text
     * "null". Example: "max-width: 640px" becomes "max-width: 100%", and the spaceless form
     * "max-width:640px" is handled by the second replaceAll. The indexOf test only skips both
     * regex passes when no max-width appears.
     */
    private String loadContent() {
        String content = bean.getWebcontent();
        content = "<html><head></head><body>" + content;
        content += "</body></html>";
        if (content.indexOf("max-width") != -1) {
            content = content.replaceAll("max-width: \\d+px", "max-width: 100%").replaceAll("max-width:\\d+px", "max-width:100%");
        }
        return content;
    }

    private String getNewContent(String htmltext) {
        // Jsoup re-serializes the whole document, so the returned HTML is normalized and not the
        // original text.
        Document doc = Jsoup.parse(htmltext);//将html字符串转换为文档
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Each img gets width="100%" height="auto", overriding any existing values; an img
            // with width="800" ends up as width="100%".
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        // JavaScript must be on for both the injected click script and the bridge object to work.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);//加载图片需设置为false
        // Turning off the wide viewport and using SINGLE_COLUMN keeps the content at screen width
        // instead of a zoomed-out desktop layout.
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        settings.setSupportZoom(false//缩放
        );
        settings.setBuiltInZoomControls(false);
        webview.setWebViewClient(mWebViewClient);
        // The page sees this object as window.jsCallJavaObj, the name the script in
        // setWebImageClick calls. From API 17 only methods annotated @JavascriptInterface are
        // reachable from script.
        webview.addJavascriptInterface(new JsCallJavaObj() {
            @JavascriptInterface
            @Override
            public void showBigImg(String url) {
                ArrayList<String> list=new ArrayList<String>();
                // The browser receives just the tapped image, so its index is always 0.
                list.add(url);
                MNImageBrowser.showImageBrowser(OffLineCampaignDetailActivity.this, webview, 0, list);
            }
        }, "jsCallJavaObj");
        // Content passes through loadContent first, then getNewContent. A null base URL means
        // relative links in the body have no origin to resolve against.
        webview.loadDataWithBaseURL(null, getNewContent(loadContent()), "text/html", "utf-8", null);
    }

    private interface JsCallJavaObj {
        void showBigImg(String url);
    }

    private void setWebImageClick(WebView view) {
        // Runs in the already-loaded page through a javascript: URL. Only img elements present in
        // the DOM at that moment get a click handler.
        String data="javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}}})()";
        view.loadUrl(data);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http(s) schemes return false, so the WebView loads them itself. An http or https
            // URL goes out through ACTION_VIEW and returns true, so the WebView does not also
            // navigate.
            boolean result = false;
            if (!url.startsWith("http:") && !url.startsWith("https:")) {

            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                result = true;
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //在这里重新计算一下宽高
            super.onPageFinished(view, url);
            // Injected here because the img elements exist only once the page has finished
            // loading.
            setWebImageClick(view);
            // A zero UNSPECIFIED spec lets the WebView measure itself at its full content size
            // with no parent limit.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h= View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);
            offlineDetailLoadmask.setStatus(LoadingLayout.Success);
        }
    };
}
