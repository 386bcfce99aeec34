/*
 * Shows one article: it reads a news id from the launching intent, asks the presenter to record a
 * view and to fetch the article, then fills the header text views and renders the article HTML in
 * a WebView. The presenter answers through setData or one of the three error methods, and these
 * drive the LoadingLayout overlay. The overlay starts in its loading state and only reaches
 * success when the WebView finishes the page. Sharing stays disabled until that point and also
 * needs storage permission from MPermissionUtils, whose result is forwarded from
 * onRequestPermissionsResult. Analytics page timing opens in onResume and closes in onPause.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route("goodlifedetail")
public class GoodLifeDetailActivity extends BaseActivity implements GoodLifeDetailContract.GoodLifeDetailView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.publishdate)
    TextView publishdate;
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.publishhouse)
    TextView publishhouse;
    // =====Component===== //
    private GoodLifeDetailPresenter mPresenter;
    // =======Param===== //
    private String newsId;
    /**
     * Null until the presenter delivers the article; the share handler checks it before sharing.
     */
    private NormalNewsBean mBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife_detail);
        // On API 23 and above the status bar is painted white and switched to dark icons through
        // the light-status-bar flag, so its icons stay readable on the white bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and before any presenter callback touches them.
        ButterKnife.bind(this);
        mPresenter = new GoodLifeDetailPresenter(this);
        // Null if the launcher omitted the extra; the value goes unchanged to both requests and to
        // sharing.
        newsId = getIntent().getStringExtra("newsId");
        initView();
        setListener();
        // The view-count request is fire-and-forget and runs alongside the content fetch; its
        // outcome never reaches this screen.
        mPresenter.count(newsId);
        mPresenter.getData(newsId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Sharing stays off until MyWebViewClient.onPageFinished enables it.
        shareBtn.setEnabled(false);
        if (Build.VERSION.SDK_INT >= 21) {
            shareBtn.setBackgroundResource(R.drawable.center_item_ripple);
            back.setBackgroundResource(R.drawable.center_item_ripple);
        }
    }

    private void setListener() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs external storage write access; request code 1 is the code under
                // which the system result, forwarded in onRequestPermissionsResult, reaches this
                // listener.
                MPermissionUtils.requestPermissionsResult(GoodLifeDetailActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The button is enabled only after the page loads, but mBean is
                                // still checked so a tap cannot share before data exists.
                                if (mBean != null) {
                                    ShareUtils.getInstance().goShare(newsId, 5, mBean.getSummary(), mBean.getTitle(), mBean.getLogo(), GoodLifeDetailActivity.this);
                                } else {
                                    Toasty.normal(GoodLifeDetailActivity.this, "请等待信息加载...").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(GoodLifeDetailActivity.this);
                            }
                        });
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The label changes while the request runs; it is reset to the retry text by
                // onPageFinished on success and by each of the error, network-error and empty
                // handlers on failure.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(newsId);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to MPermissionUtils so it can call onPermissionGranted or
        // onPermissionDenied on the listener registered in the share click.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fills the header, hiding each optional field (date, summary, source, author) when its string
     * is empty, then wraps the body in a minimal HTML page and renders it. The overlay is not
     * cleared here but later by the WebView client.
     */
    @Override
    public void setData(NormalNewsBean bean) {
        mBean = bean;
        detailTitle.setText(mBean.getTitle());
        if (StringUtils.isNotEmpty(mBean.getPublishDate())) {
            publishdate.setVisibility(View.VISIBLE);
            publishdate.setText(DateUtils.originFormat(mBean.getPublishDate()));
        } else {
            publishdate.setVisibility(View.GONE);
        }
        scan.setText(mBean.getHitCount());
        if (StringUtils.isNotEmpty(mBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mBean.getReferName())) {
            publishhouse.setVisibility(View.VISIBLE);
            publishhouse.setText(mBean.getReferName());
        } else {
            publishhouse.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mBean.getWriter())) {
            author.setVisibility(View.VISIBLE);
            author.setText(mBean.getWriter());
        } else {
            author.setVisibility(View.GONE);
        }
        String mContent = mBean.getContent();
        mContent = "<html><head></head><body>" + mContent + "</body></html>";
        // Only the first start marker is located; the + 20 is the length of the end marker, so the
        // cut runs from the start marker through the end of the end marker. For example, a start
        // marker at 100 and an end marker at 300 remove characters 100 to 319, and String.replace
        // then drops every copy of that exact text.
        if (mContent.indexOf("<!--PLAYERCODESTART-->") != -1) {
            //去除播放器配置
            mContent = mContent.replace(mContent.substring(mContent.indexOf("<!--PLAYERCODESTART-->"),
                    mContent.indexOf("<!--PLAYERCODEEND-->") + 20), "");
        }
        showContent(mContent);
    }

    /**
     * Settings and the client are applied again on each call, so every delivery of data goes
     * through the same setup.
     */
    private void showContent(String content) {
        initWebView();
        webview.setWebViewClient(new MyWebViewClient());
        // With a null base URL the page is loaded as about:blank, so relative links and image
        // paths in the body have no site to resolve against.
        webview.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links open in an external app through ACTION_VIEW, and returning true keeps the
            // WebView on the article; any other scheme gets the default handling.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The only place where the overlay reaches success and sharing is enabled, so a page
            // that never finishes leaves the screen in its loading state.
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");
            shareBtn.setEnabled(true);
        }
    }

    /**
     * Parses the HTML with Jsoup and sets width 100% and height auto on every img so images scale
     * to the WebView width, then returns the serialized document.
     */
    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }

    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings()
                .setDefaultTextEncodingName("utf-8"); //设置编码，中文以utf-8为准
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true); //调整到适合webView的大小
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染优先级
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应内容
    }

    /**
     * Reached through presenter error code 0; the reload button label is reset because a reload
     * may have changed it.
     */
    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Presenter error code 1, sent for any server response code other than 200 or 202.
     */
    @Override
    public void setError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Presenter error code 2, sent when the server answers with code 202.
     */
    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is no earlier page does the
        // activity handle the key and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); //返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The analytics page name and the action-log tag match the ones ended in onPause, so each
        // start is paired with an end.
        super.onResume();
        /**统计时长*/
        StatService.onResume(this);
        /** 百度移动统计 */
        StatService.onPageStart(this, "新趣汇详情");
        /**友盟统计*/
        MobclickAgent.onPageStart("新趣汇详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "goodLifeDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webview != null) {
            webview.reload();
        }
        /**统计时长*/
        StatService.onPause(this);
        /**百度移动统计*/
        StatService.onPageEnd(this, "新趣汇详情");
        /**友盟统计*/
        MobclickAgent.onPageEnd("新趣汇详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "goodLifeDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy; the null check covers a view that was never
        // bound.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
