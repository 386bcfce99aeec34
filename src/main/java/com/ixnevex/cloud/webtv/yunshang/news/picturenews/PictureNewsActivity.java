/*
 * Shows a picture news item as a swipeable gallery of zoomable images, with a caption panel
 * underneath and an action bar for share, collect and comment. onCreate binds the views, creates
 * the presenter, reads the news and section ids from the intent, then asks for a hit count and for
 * the detail. The presenter answers through the PictureNewsView callbacks, which switch the load
 * mask and fill the pager and the bottom panel. The mBean field set in setDetail is read later by
 * the share, comment and page-change handlers. Collect and uncollect share the editbarEnable flag
 * and the loading dialog: a tap clears the flag and shows the dialog, and each result callback
 * dismisses the dialog and sets the flag again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.ZoomOutPageTransformer;
import com.ixnevex.cloud.webtv.yunshang.view.bottomview.TestBottomLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Registered under the route name news_picture. Callers pass the news id as the "id" extra and the
 * section as "section", and both are read once in onCreate.
 */
@Route(value = "news_picture")
public class PictureNewsActivity extends BaseActivity implements PictureNewsContract.PictureNewsView {
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.bottom_layout)
    TestBottomLayout bottomLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.text_text)
    LinearLayout mNesToolBar;
    /**
     * Both come from the intent. newsId goes with every presenter request, and both ids are passed
     * on to the comment route.
     */
    private String newsId, sectionId;
    private SamplePagerAdapter mAdapter;
    private RequestOptions options;
    private PictureNewsPresenter mPresenter;
    /**
     * isCollect mirrors the collect state from the detail. editbarEnable blocks a second collect
     * tap while a collect or uncollect request is still pending.
     */
    private boolean isCollect, editbarEnable = true;
    private LoadingDialog.Builder builder;
    /**
     * Stays null until setDetail runs, so the handlers that read it depend on the detail having
     * loaded.
     */
    private PictureBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(R.style.PhotoBackTheme);
        setContentView(R.layout.activity_news_picture);
        ButterKnife.bind(this);
        mPresenter = new PictureNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("section");
        initView();
        setListener();
        // count and getDetail are sent together. The count result is only logged, so their order
        // has no effect on the UI.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }

    private void initView() {
        // The panel stays blank until setDetail fills it.
        bottomLayout.setTtitle("");
        bottomLayout.setData("");
        bottomLayout.setSource("");
        bottomLayout.setScan("");
        editbar.isHasEdit(false);
        // These Glide options are shared by every pager page: a placeholder while an image loads,
        // an error drawable if it fails, and high request priority.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_error_large_default)
                .priority(Priority.HIGH);
        // The dialog closes on back but not on an outside touch. Any dismissal fires the listener
        // set at the end of setListener.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        // The mask starts in the loading state. Reload retries only getDetail, not count, and
        // relabels the button while the request runs.
        loadMask.setStatus(LoadingLayout.Loading);
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(newsId);
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {

            }

            @Override
            public void onShare() {
                if (mBean == null) {
                    return;
                }
                // Sharing first requires the storage write permission. Request code 1 comes back
                // through onRequestPermissionsResult, which forwards it to MPermissionUtils so
                // that this listener fires.
                MPermissionUtils.requestPermissionsResult(PictureNewsActivity.this, 1, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The first image's path is used for the share, or an empty string when
                        // that path is null.
                        ShareUtils.getInstance().goShare(newsId, 2, mBean.getSummary(), mBean.getTitle(), mBean.getContent()
                                .get(0).getFilepath() == null ? "" : mBean.getContent().get(0).getFilepath(), PictureNewsActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(PictureNewsActivity.this);
                    }
                });
            }

            @Override
            public void onCollect(final boolean isCollect) {
                // Taps are ignored while a request is in flight. Every exit path below, or the
                // later result callback, sets the flag back to true.
                if (editbarEnable) {
                    editbarEnable = false;
                    builder.show();
                    // Login is checked before any request. On success the toggle state passed in
                    // picks collect or cancelCollect. Otherwise the dialog closes and the login
                    // page opens.
                    LoginUtils.checkLogin(PictureNewsActivity.this,new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean success) {
                            if (success) {
                                if(isCollect){
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                builder.dismiss();
                                RouterManager.router("login_normal", PictureNewsActivity.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // Closes the dialog and re-enables taps when the login check reports an error.
                            builder.dismiss();
                            editbarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onComment() {
                if (mBean == null) {
                    return;
                }
                // The comment page receives the news id, the section id and the loaded title.
                Router.build("comment").with("id", newsId).with("sectionId", sectionId).with("title", mBean.getTitle()).go(PictureNewsActivity.this);
            }
        });
        // Dismissing the dialog, including with the back key since it is cancelable, cancels
        // pending OkHttp requests tagged with this activity.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(PictureNewsActivity.this);
            }
        });
    }

    @Override
    public void setDetail(PictureBean bean) {
        // The retry label is reset here so that any later error state shows it again.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;
        // An item counts as collected only when iscollect is exactly "1". Null, empty or any other
        // value means not collected.
        if (StringUtils.isNotEmpty(mBean.getIscollect()) && "1".equals(mBean.getIscollect())) {
            isCollect = true;
        } else {
            isCollect = false;
        }
        editbar.setCollect(isCollect);
        // A new adapter is built on every call, so a successful reload replaces all pages.
        mAdapter = new SamplePagerAdapter(mBean);
        viewPager.setAdapter(mAdapter);
        bottomLayout.setTtitle(mBean.getTitle());
        bottomLayout.setAuthor(mBean.getWriter());
        bottomLayout.setData(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        bottomLayout.setSource(mBean.getReferName());
        try {
            // The view count appears only when minPlay is nonzero and the hit count parses to at
            // least minPlay. For example, with minPlay 100, "250" shows transformNum("250") while
            // "80" shows blank. A non-numeric count throws and is only logged, leaving the earlier
            // scan text.
            if (MyConfig.minPlay == 0) {
                bottomLayout.setScan("");
            } else {
                if (StringUtils.isEmpty(mBean.getHitCount())) {
                    bottomLayout.setScan("");
                } else {
                    if (Integer.parseInt(mBean.getHitCount()) >= MyConfig.minPlay) {
                        bottomLayout.setScan(StringUtils.transformNum("" + mBean.getHitCount()));
                    } else {
                        bottomLayout.setScan("");
                    }
                }
            }
        } catch (Exception e) {
            Log.i("error_scan", e.getMessage());
        }
        // The page indicator starts at the first image, so five images give "1/5".
        bottomLayout.setPage("1/" + (mBean.getContent() == null ? 0 : mBean.getContent().size()) + "");
        // The caption shows the first image's info text, matching the page the pager opens on.
        if (mBean.getContent() != null && mBean.getContent().size() > 0) {
            bottomLayout.setContent(mBean.getContent().get(0).getInfo());
        }
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bottomLayout.setTtitle(mBean.getTitle());
                bottomLayout.setContent(mBean.getContent().get(position).getInfo());
                bottomLayout.setPage((position + 1) + "/" + mBean.getContent().size());
                bottomLayout.setData(DateUtils.mTranslateDate(mBean.getPublishDate()));
                bottomLayout.setSource(mBean.getReferName());
                bottomLayout.setAuthor(mBean.getWriter());
                try {
                    if (MyConfig.minPlay == 0) {
                        bottomLayout.setScan("");
                    } else {
                        if (StringUtils.isEmpty(mBean.getHitCount())) {
                            bottomLayout.setScan("");
                        } else {
                            if (Integer.parseInt(mBean.getHitCount()) >= MyConfig.minPlay) {
                                bottomLayout.setScan(StringUtils.transformNum("" + mBean.getHitCount()));
                            } else {
                                bottomLayout.setScan("");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("error_scan", e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void setError(String msg) {
        // Each of the three failure states sets its own mask text and status, then restores the
        // retry label that the reload listener changed.
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void collectSuccess(String msg) {
        // Closes the progress dialog, shows the message, marks the bar as collected and allows
        // taps again.
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbar.setCollect(true);
        editbarEnable = true;
    }

    @Override
    public void collectError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollectSuccess() {
        // Unlike collectSuccess, no toast is shown. Instead a CollectMessage(false) is posted on
        // the event bus so that subscribers learn the item is no longer collected.
        builder.dismiss();
        editbar.setCollect(false);
        BusFactory.getBus().post(new Event.CollectMessage(false));
        editbarEnable = true;
    }

    @Override
    public void cancelCollectError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbarEnable = true;
    }

    /**
     * Closes the dialog and allows taps again. This is the path for a collect or uncollect
     * request that was cancelled.
     */
    @Override
    public void cancelCollect() {
        builder.dismiss();
        editbarEnable = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to MPermissionUtils first so that the listener registered in onShare receives
        // the result.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Builds one zoomable PhotoView per image in the bean's content list. The page count is the
     * list size.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private final PictureBean mPhotoNews;

        public SamplePagerAdapter(PictureBean news) {
            mPhotoNews = news;
        }

        @Override
        public int getCount() {
            return mPhotoNews.getContent() == null ? 0 : mPhotoNews.getContent().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each position gets a new PhotoView, and Glide loads into it with the shared options
            // and is tied to this activity.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(PictureNewsActivity.this).load(mPhotoNews.getContent().get(position).getFilepath())
                    .apply(options).into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on any photo toggles fullscreen. The first tap adds the fullscreen and
                    // no-limits window flags and hides the caption panel and toolbar, and the next
                    // tap reverses all of it. The state lives in the activity, so it is shared
                    // across pages.
                    if (!isFulllScreen) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(params);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        mNesToolBar.setVisibility(View.INVISIBLE);
                    } else {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setAttributes(params);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                        bottomLayout.setVisibility(View.VISIBLE);
                        mNesToolBar.setVisibility(View.VISIBLE);
                    }
                    isFulllScreen = !isFulllScreen;
                }
            });
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object returned by instantiateItem, so removing it
            // and the identity check below are enough.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
    /**
     * Read and flipped by the photo tap listener. The layout starts out not fullscreen.
     */
    boolean isFulllScreen = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired with those in onPause and use the same page names, so
        // page start and end match.
        StatService.onResume(this);
        StatService.onPageStart(this, "图片新闻详情");
        MobclickAgent.onPageStart("图片新闻详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "图片新闻详情");
        MobclickAgent.onPageEnd("图片新闻详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }
}
