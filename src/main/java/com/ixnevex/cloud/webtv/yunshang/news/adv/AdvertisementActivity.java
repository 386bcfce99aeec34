/*
 * Shows an advertisement page in an embedded AgentWeb view. The title and address come from the
 * Intent's "title" and "url" extras. When an "id" extra is present, one view of the ad is reported
 * through AdvertisementPresenter. onCreate binds the views, builds the web view in initView and
 * then wires the back and share buttons, so mWebView exists only after initView. The hardware back
 * key walks the page history first. Lifecycle callbacks are forwarded to AgentWeb and to two
 * analytics SDKs, and result code 1 is set when the screen is destroyed.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * Function:  广告详情界面
 */
@Route("adv")
public class AdvertisementActivity extends BaseActivity implements AdvertisementContract.AdvertisementView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;

    /**
     * mAgentWeb owns the page; mWebView is its underlying view, taken out so onKeyDown can
     * navigate history.
     */
    private AgentWeb mAgentWeb;
    private WebViewClient mWebViewClient;
    /**
     * WebView 容器
     */
    private WebView mWebView;
    /**
     * Both values come from the Intent. A null or empty mTitle is shown and shared as the fixed ad
     * label.
     */
    private String mTitle;
    private String mUrl;

    private AdvertisementPresenter mPresenter;
    private String newsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_detail);
        // From API 23 the status bar is drawn white with dark icons;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR does not exist below that level.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFFFFFFF);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, which use the @BindView fields.
        ButterKnife.bind(this);

        mPresenter = new AdvertisementPresenter(this);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        newsId = getIntent().getStringExtra("id");
        // Result code 1 is set as the screen opens: finish() hands a caller that started it for a
        // result the code set by then, however the screen is closed.
        setResult(1);
        initView();
        setListener();
        // The click count is sent only for a non-empty id; without one, the page still loads but
        // nothing is reported.
        if (StringUtils.isNotEmpty(newsId)) {
            mPresenter.count(newsId);
        }
    }

    private void initView() {
        // 加载中
        loadMask.setStatus(4);
        // The mask stays in its loading state until onPageFinished switches it off.
        title.setText(StringUtils.isEmpty(mTitle) ? "广告" : mTitle);
        mWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages stay blank instead of
                // loading.
                handler.cancel();
            }

            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // Only http and https load inside the view. Any other scheme, such as tel:, is
                // handed to the system as ACTION_VIEW, and returning true stops the WebView from
                // trying it itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {// 防止crash (如果手机上没有安装处理某个scheme开头的url的APP,会导致crash)
                    }
                    flag = true;
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载完成
                loadMask.setStatus(0);
            }

        };
        // -1, -1 is MATCH_PARENT for both dimensions, so the web view fills webLayout. go(mUrl)
        // starts loading at once. The title callback is empty, so the header keeps the Intent's
        // title rather than the page's.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebSettings(new CustomSettings())
                .setWebViewClient(mWebViewClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // onKeyDown needs this view; until this line runs it is null, which that method checks.
        mWebView = mAgentWeb.getWebCreator().get();
    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing first asks for storage write permission with request code 1. The
                // system's answer arrives in onRequestPermissionsResult, which forwards it to
                // MPermissionUtils.
                MPermissionUtils.requestPermissionsResult(AdvertisementActivity.this, 1, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The ad address itself is shared with the displayed title and two empty
                        // strings. Only success and failure show a toast; start and cancel do
                        // nothing.
                        ShareUtils.getInstance().doShare(AdvertisementActivity.this, mUrl, StringUtils.isEmpty(mTitle) ? "广告" : mTitle, "", "", new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toasty.normal(AdvertisementActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toasty.normal(AdvertisementActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(AdvertisementActivity.this);
                    }
                });
            }
        });
    }

    /**
     * The parent's defaults are applied first, so the settings below override them. Returning this
     * hands the manager back to AgentWeb.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        protected CustomSettings() {
        }

        @Override
        public WebSettings toSetting(WebView webView) {
            super.toSetting(webView);
            // The geolocation database folder on external storage is created when absent, before
            // the settings are pointed at it.
            String dir = Environment.getExternalStorageDirectory().getPath()
                    + "/baidudata";

            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            getWebSettings().setGeolocationDatabasePath(dir);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            // File access and cross-origin access from file URLs are all off, while DOM storage
            // and network images stay on.
            getWebSettings().setAllowFileAccess(false);
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            // 参数配置
            getWebSettings().setUseWideViewPort(true);
            // A wide viewport is used together with pinch zoom and the built-in zoom controls.
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            return this;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops the web history first. Only when there is no earlier page does the key reach
        // the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets MPermissionUtils handle the result of the share permission request.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // AgentWeb is resumed, paused and destroyed together with the activity; the null check
        // covers the case where initView has not run.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        StatService.onResume(this);
        // The same page name is used in onPause, so both analytics SDKs pair the start and end of
        // this screen.
        String name = "广告详情";
        StatService.onPageStart(this, name);
        MobclickAgent.onPageStart(name);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        StatService.onPause(this);
        String name = "广告详情";
        StatService.onPageEnd(this, name);
        MobclickAgent.onPageEnd(name);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
