/*
 * Shows a fetched news article as HTML in a web view above a paged comment list, and lets a
 * logged-in user post comments, share the article and change the text size. onCreate binds the
 * views, creates a CatchNewsPresenter with this activity as its view, and requests count and
 * detail for the "id" extra. The presenter answers through the CatchNewsView callbacks. The fields
 * page, mList, mBean, commentRule, time and comment carry state between those callbacks. loadMask
 * covers the whole article while commentMask covers only the comment area, and most callbacks
 * first stop any running refresh or load-more animation.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.news.normal.DetailNewsMorePopup;
import com.ixnevex.cloud.webtv.yunshang.news.normal.MJavascriptInterface;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.MyWebView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Registers the screen with Router under "news_catch".
 */
@Route("news_catch")
public class CatchNewsActivity extends BaseActivity implements CatchNewsContract.CatchNewsView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.comment_mask)
    LoadingLayout commentMask;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CatchNewsPresenter mPresenter;
    private String newsId;
    private RequestOptions options;
    private CommonAdapter<CatchSmallBean.Comments> commonAdapter;
    private String time, comment;
    /**
     * Read from the detail in setDetail; only the value 1 makes sendSuccess show a new comment at
     * once instead of a review notice.
     */
    private int commentRule;
    private CatchSmallBean mBean;
    /**
     * Backing list shared with commonAdapter; setComment mutates it and then notifies the adapter.
     */
    private List<CatchSmallBean.Comments> mList;
    /**
     * Blocks a second send while a login check is still pending; both login callbacks set it back
     * to true.
     */
    private boolean editbarEnabled = true;
    private Intent intent;
    private DetailNewsMorePopup newsMorePopup;
    /**
     * Next comment page to request. It is reset to 1 on refresh or reload and raised in setComment
     * for every batch not sent by the user. After the detail's inline comments it is therefore 2,
     * so the first load-more asks for page 2 with size 10.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_catch);
        // LIGHT_STATUS_BAR needs API 23, so only there does the status bar turn white with dark
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView and precede initView and setListener, which use the bound
        // views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        mPresenter = new CatchNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // Both requests use the raw "id" extra; sendSuccess later parses it with Integer.valueOf,
        // so it must be numeric.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }


    private void initView() {
        // Stays loading until onPageFinished or one of the page-level error setters changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // The popup starts at the stored font-size index, default 2, which setFontSize maps to
        // 100% zoom.
        newsMorePopup = new DetailNewsMorePopup(this, SpfManager.getInstance(this).getInt("fontSize", 2));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until setComment has received comments.
        refresh.setEnableLoadmore(false);
        // Blocks touches on the content while a refresh or load-more is running.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);

        editbar.hideComment(true);
        editbar.hideCollect(true);
        editbar.setBackground(R.color.white);

        // Avatars are cropped to a circle and fall back to the default head image while loading or
        // on error.
        options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);
        listview.setAdapter(commonAdapter = new CommonAdapter<CatchSmallBean.Comments>(this, R.layout.item_comment, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CatchSmallBean.Comments item, final int position) {
                viewHolder.setText(R.id.nickName, item.getNickName());
                viewHolder.setText(R.id.content, item.getContent());
                // The raw creation time is passed through DateUtils.mTranslateDate for display.
                viewHolder.setText(R.id.publish_date, DateUtils.mTranslateDate(item.getCareateTime()));
                ImageView headIcon = (ImageView) viewHolder.getView(R.id.head_icon);
                // Uses the application context, so the image request is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(item.getUserAvatar()).apply(options).into(headIcon);
            }
        });
        scrollview.scrollTo(0, 0);
    }


    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The detail response replaces the comment list, so paging starts again from 1.
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page only advances when results reach setComment, so a failed load-more retries
                // the same page.
                mPresenter.getComment(page + "", "10", newsId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });
        commentMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                commentMask.setReloadButtonText("加载中...");
                // Comment reload requests page 1 again rather than the detail.
                page = 1;
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                // Ignores taps until the previous login check has finished.
                if (editbarEnabled) {
                    editbarEnabled = false;
                    LoginUtils.checkLogin(CatchNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                comment = editbar.getContent();
                                // An empty input only shows a toast; nothing is sent.
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(CatchNewsActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
                                } else {
                                    mPresenter.sendComment(newsId, comment, MyConfig.userName, MyConfig.nickName, MyConfig.headicon);
                                    // Stores the send time as yyyy-MM-dd HH:mm:ss, with comment,
                                    // so sendSuccess can build a local entry.
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time = formatter.format(new Date());
                                    hideInput();
                                }
                                // Clears the input in both cases, including after an empty-input
                                // toast.
                                editbar.clearContent();
                            } else {
                                Toasty.normal(CatchNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                Router.build("login_normal").go(CatchNewsActivity.this);
                            }
                            editbarEnabled = true;
                        }

                        @Override
                        public void error(String s) {
                            editbarEnabled = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                toShare();
            }
        });

        newsMorePopup.setPopupListener(new DetailNewsMorePopup.MorePopupListener() {
            @Override
            public void doShare() {
                newsMorePopup.dismiss();
                toShare();
            }

            @Override
            public void doSeekbar(int position) {
                setFontSize(position);
            }
        });
    }

    private void toShare() {
        // Asks for storage permission with request code 1 before sharing. The share reads the
        // title and cover from mBean, so setDetail must already have run.
        if (mBean == null) {
            return;
        }
        MPermissionUtils.requestPermissionsResult(CatchNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance().goShare(newsId, 3, "", mBean.getNewsDetail().getTitle(), mBean.getNewsDetail().getCover(), CatchNewsActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CatchNewsActivity.this);
                    }
                });
    }


    @Override
    public void setDetail(CatchSmallBean bean) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        mBean = bean;
        commentRule = mBean.getCommentRule();
        title.setText(mBean.getNewsDetail().getTitle() == null ? "" : mBean.getNewsDetail().getTitle());
        showContent(mBean.getNewsDetail().getContent());
        if (mBean.getComments() != null && mBean.getComments().size() > 0) {
            setComment(mBean.getComments(), false, false);
        } else {
            setCommentEmpty("暂无任何评论!");
        }
    }


    private void showContent(String content) {
        // Settings are reapplied on every load, which also resets image blocking until the page
        // finishes.
        initWebView();
        if (StringUtils.isNotEmpty(content)) {
            String htmlString = getNewContent(content);
            // Uses a null base URL, so relative links and images in the content have no base.
            webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
            // Registers the interface as "imagelistener", the name the script in
            // addImageClickListener calls, and passes the image URLs taken from the rewritten
            // HTML.
            webview.addJavascriptInterface(new MJavascriptInterface(CatchNewsActivity.this, StringUtils.returnImageUrlsFromHtml(htmlString)), "imagelistener");
            webview.setWebViewClient(new MyWebViewClient());
        } else {
            // Empty content is treated as a page-level error, with the reload button fetching the
            // detail again.
            setError("出错啦，点击重新加载！");
        }
    }

    private void initWebView() {
        // JavaScript must be on for the injected image-click script to run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setFontSize(SpfManager.getInstance(this).getInt("fontSize", 2));
        // Network images start blocked; onPageFinished decides whether to let them load.
        webview.getSettings().setBlockNetworkImage(true);
    }


    private String getNewContent(String htmltext) {
        // Every img loses its inline style and gets max-width 100% and max-height auto attributes.
        // For example, an img with style "width:600px" ends up with an empty style. The whole
        // parsed document, with the html, head and body wrappers Jsoup adds, is returned.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("max-width", "100%").attr("max-height", "auto");
            element.attr("style", "");
        }
        Log.i("VACK", doc.toString());
        return doc.toString();
    }


    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore, boolean isSelf) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        commentMask.setStatus(LoadingLayout.Success);
        commentMask.setReloadButtonText("点击重试~~");
        // Load-more is only enabled once comments exist; the empty, error and message setters turn
        // it off again.
        refresh.setEnableLoadmore(true);
        if (isSelf) {
            mList.addAll(0, beanList);
        } else {
            page++;
            if (isMore) {
                mList.addAll(beanList);
            } else {
                mList.clear();
                mList.addAll(beanList);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCommentError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(false);
        commentMask.setStatus(LoadingLayout.Error);
        commentMask.setErrorText(msg);
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setCommentEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(false);
        commentMask.setEmptyText(msg);
        commentMask.setEmptyImage(R.drawable.empty_comment);
        commentMask.setStatus(LoadingLayout.Empty);
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setCommentMessage(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        refresh.setEnableLoadmore(false);
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setLog(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.i("news_catch", msg);
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void sendSuccess(String msg) {
        editbar.changeStateDefault(this);
        if (commentRule == 1) {
            Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
            List<CatchSmallBean.Comments> list = new ArrayList<>();
            list.add(new CatchSmallBean.Comments(Integer.valueOf(newsId), DateUtils.mTranslateDate(time), MyConfig.nickName, 2, MyConfig.userName, comment, 0, MyConfig.headicon));
            setComment(list, false, true);
        } else {
            Toasty.normal(this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void sendError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }


    // 返回键：editbar处于输入状态时切换回默认状态
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Input state is checked first, then web view history, then the screen finishes.
                if (editbar.getType() == 1) {
                    editbar.changeStateDefault(this);
                    return true;
                }
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    class MyWebViewClient extends WebViewClient {
        /**
         * http and https links open in an outside app through a VIEW intent, and returning true
         * keeps them out of this web view. Other schemes go to the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
                return false;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reaching here is what clears the loading mask for the article.
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");
            // On Wi-Fi images always load. Otherwise the "noPicture" preference, default false,
            // keeps them blocked when true.
            if (NetUtil.isWifi(CatchNewsActivity.this)) {
                webview.getSettings().setBlockNetworkImage(false);
            } else if (SpfManager.getInstance(CatchNewsActivity.this).getBoolean("noPicture", false)) {
                webview.getSettings().setBlockNetworkImage(true);
            } else {
                webview.getSettings().setBlockNetworkImage(false);
            }
            // Measures with unspecified specs so the web view reports its full content size inside
            // the scroll view.
            final int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            final int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);
            // Click handlers can only be attached once the page's img elements exist.
            addImageClickListener(view);
        }

        private void addImageClickListener(WebView webView) {
            // Gives every img an onclick that passes its src to window.imagelistener.openImage,
            // the interface registered in showContent.
            webView.loadUrl("javascript:(function(){" +
                    "  var objs = document.getElementsByTagName(\"img\"); " +
                    "  for(var i=0;i<objs.length;i++){" +
                    "     objs[i].onclick=function(){" +
                    "          window.imagelistener.openImage(this.src);" +
                    "       }" +
                    "  }" +
                    "})()");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and pause here must pair with the end and pause calls in onPause, using the
        // same page names.
        StatService.onResume(this);
        StatService.onPageStart(this, "抓取详情");
        MobclickAgent.onPageStart("抓取详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "抓取详情");
        MobclickAgent.onPageEnd("抓取详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes child views and then destroys the web view.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }

    private void setFontSize(int position) {
        // Indexes 0 to 4 map to 50, 75, 100, 150 and 200 percent text zoom, so the default 2 gives
        // 100. Any other value leaves the zoom unchanged.
        switch (position) {
            case 0:
                webview.getSettings().setTextZoom(50);
                break;
            case 1:
                webview.getSettings().setTextZoom(75);
                break;
            case 2:
                webview.getSettings().setTextZoom(100);
                break;
            case 3:
                webview.getSettings().setTextZoom(150);
                break;
            case 4:
                webview.getSettings().setTextZoom(200);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.more) {
            // The "more" item opens the full-screen popup for sharing and font size, then falls
            // through to super.
            newsMorePopup.setPopupWindowFullScreen(true);
            newsMorePopup.showPopupWindow();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu that holds the "more" item.
        getMenuInflater().inflate(R.menu.news_detail_more, menu);
        return true;
    }
}
