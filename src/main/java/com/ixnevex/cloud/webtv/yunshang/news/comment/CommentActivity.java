/*
 * Shows all comments of one news item in a pull-to-refresh list and lets a logged-in user post a
 * new one. Paging works by cursor: commentId holds the id of the last comment received and is sent
 * with each load. It is reset to "0" for the first load, a pull-down refresh or a reload from the
 * error mask. The presenter answers through the CommentView callbacks. These stop any refresh or
 * load-more animation and switch the loading mask between its loading, content, error, no-network
 * and empty states. editbarEnable blocks a second send until the current one has reported back.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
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
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route("comment")
public class CommentActivity extends BaseActivity implements CommentContract.CommentView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.editbar)
    EditBar editbar;

    /**
     * Backs the adapter directly. Updates therefore clear or add items and then notify the
     * adapter, and never replace the list object.
     */
    private List<NormalNewsBean.ArticleComment> mList;
    private CommonAdapter<NormalNewsBean.ArticleComment> commonAdapter;
    private CommentContract.CommentPresenter mPresenter;
    /**
     * All three come from the intent extras "id", "sectionId" and "title", and are null if the
     * caller left them out. newsId is sent with every load and every send.
     */
    private String newsId, sectionId, mTitle;
    private LoadingDialog.Builder builder;
    private RequestOptions options;
    /**
     * Cleared when a send starts and set again on each path that ends it: empty text, not logged
     * in, a login error, sendError or sendSuccess. Taps that come while a send is in progress are
     * ignored.
     */
    private boolean editbarEnable = true;
    /**
     * Paging cursor. "0" asks for the first page; otherwise it holds the id of the last comment
     * loaded. For example, after a page ending with comment id "57", the next load-more sends
     * "57".
     */
    private String commentId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // The light status bar flag needs API 23. With it, the white bar gets dark icons that stay
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come after setContentView and before initView and setListener, which use
        // the bound views.
        ButterKnife.bind(this);
        mPresenter = new CommentPresenter(this);
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");
        initView();
        setListener();
        // Runs after initView, so mList and the adapter exist before any response can arrive.
        mPresenter.getComment(newsId, commentId);
    }

    private void initView() {
        // The mask starts in the loading state and leaves it only when one of the view callbacks
        // is called.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText("全部评论");
        mList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadmore(true);
        // Touches on the list are disabled while a refresh or load-more is running, that is, while
        // mList is about to change.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        // Avatars are center-cropped into a circle. The default head image serves as both the
        // placeholder and the error image.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this))
                .priority(Priority.HIGH);
        listview.setAdapter(commonAdapter = new CommonAdapter<NormalNewsBean.ArticleComment>(this, R.layout.item_comment, mList) {
            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ArticleComment item, int position) {
                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(item.getAddtime()));
                ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
                Glide.with(getApplicationContext()).load(item.getLogo()).apply(options).into(headIcon);
            }
        });
        editbar.changeStateSend(this);
        editbar.hideCollect(true);
        editbar.hideComment(true);
        editbar.hideShare(true);
        // One dialog builder is reused for every send. It is shown when a comment is submitted and
        // dismissed in sendError or sendSuccess. Back can cancel it, but a touch outside cannot.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor makes a pull-down refresh fetch the first page again.
                commentId = "0";
                mPresenter.getComment(newsId, commentId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current cursor, so it asks for the comments after the last
                // one loaded.
                mPresenter.getComment(newsId, commentId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows loading text until one of the view callbacks sets it back to
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                commentId = "0";
                mPresenter.getComment(newsId, commentId);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(CommentActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String content = editbar.getContent();
                                // Empty text makes no request, so the flag is restored at once.
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(CommentActivity.this, "评论内容不能为空！").show();
                                    editbarEnable = true;
                                } else {
                                    builder.show();
                                    // The type argument is fixed at "1", and the nickname comes
                                    // from MyConfig, not from the login callback.
                                    mPresenter.sendComment(mTitle, sectionId, "1", newsId, MyConfig.nickName, content);
                                    // The input is cleared as soon as the request is made, before
                                    // the server answers. A failed send therefore does not give
                                    // the text back.
                                    editbar.clearContent();
                                    hideInput();
                                }
                            } else {
                                Toasty.normal(CommentActivity.this, "尚未登录或登录已失效！").show();
                                // Not logged in: opens the login screen and turns sending back on,
                                // so the user can try again after logging in.
                                RouterManager.router("login_normal", CommentActivity.this);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // A login check error also turns sending back on; otherwise the send
                            // button would stay blocked.
                            editbarEnable = true;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setComment(List<NormalNewsBean.ArticleComment> beanList, boolean isMore) {
        // Both animations are stopped, because either a refresh or a load-more may have started
        // this load.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        try {
            // The cursor becomes the last item's id. An empty list makes get(-1) throw, and the
            // catch resets the cursor to "0". A null list ends the same way.
            commentId = beanList.get(beanList.size() - 1).getCommentid();
        } catch (Exception e) {
            Log.e("error_id", e.getMessage() + "");
            commentId = "0";
        }
        // isMore appends the page to what is shown; otherwise the list is replaced.
        if (isMore) {
            mList.addAll(beanList);
        } else {
            mList.clear();
            mList.addAll(beanList);
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendError(String msg) {
        // Dismisses the submit dialog and turns sending back on. The typed text was already
        // cleared in onSend.
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbarEnable = true;
    }

    @Override
    public void sendSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        // Resets the edit bar state as well. This method does not reload the list.
        editbar.changeStateDefault(this);
        editbarEnable = true;
    }

    @Override
    public void setError(String msg) {
        // Each state callback stops both animations, sets its text before switching the status,
        // and restores the retry text that onReload replaced.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setEmptyText(msg);
        loadMask.setEmptyImage(R.drawable.empty_comment);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        // Shows the message as a toast without changing the mask, so the list already shown stays
        // visible.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Toasty.normal(this, msg).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        // Only logs the message. The mask and the list stay as they are.
        Log.e("error_comment", msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and page start are reported to both analytics libraries under the page name that
        // onPause ends, so the two methods must stay paired.
        StatService.onResume(this);
        StatService.onPageStart(this, "全部评论");
        MobclickAgent.onPageStart("全部评论");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "全部评论");
        MobclickAgent.onPageEnd("全部评论");
        MobclickAgent.onPause(this);
    }

}
