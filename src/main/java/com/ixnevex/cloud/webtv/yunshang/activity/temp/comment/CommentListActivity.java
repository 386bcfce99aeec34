/*
 * Shows the comments of one activity, picked by the "actId" intent extra, in a paged list, and
 * lets the user post a new comment. Every request goes to CommentListPresenter, which passes it to
 * CommentListModel for the HTTP call and routes the answer back to onSuccess, onEmpty,
 * getCommentError, commentSuccess or commentError. Each fetch carries a mode code that comes back
 * unchanged in its callback: 0 for the first load, 1 for pull-to-refresh and 2 for load more.
 * mLastId holds the id of the last comment shown and is reset to 0 whenever the whole list is to
 * be replaced.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.comment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route("act_comment_list")
public class CommentListActivity extends BaseActivity implements CommentListContract.CommentListView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.act_comment_loading)
    LoadingLayout mCommentLoading;
    @BindView(R.id.act_comment_refresh)
    SmartRefreshLayout mCommentRefresh;
    @BindView(R.id.act_comments_list_rec)
    RecyclerView mCommentsList;
    @BindView(R.id.act_comment_edit)
    EditText mCommentEdit;
    private int mActId;
    /**
     * Paging cursor: the id of the last loaded comment, set by onSuccess and sent with load-more
     * requests; it is 0 for the first load and is reset to 0 before a refresh.
     */
    private int mLastId;
    private CommonAdapter<ActCommentBean> mCommentAdapter;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter shows the new
     * contents after notifyDataSetChanged.
     */
    private List<ActCommentBean> mCommentListData = new ArrayList<>();
    private CommentListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        // getExtras() returns null when the intent has no extras, so the caller must pass "actId"
        // or this line throws.
        mActId = getIntent().getExtras().getInt("actId");
        mPresenter = new CommentListPresenter(this);
        initView();
    }

    private void initView() {
        mTitle.setText("评论列表");
        // The first fetch uses mode 0 with mLastId still 0 while the loading layout covers the
        // list; its result switches that layout to success, empty or error.
        mCommentLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getComment(mActId, mLastId, 0);
        mCommentRefresh.setEnableLoadmore(true);
        mCommentRefresh.setDisableContentWhenRefresh(true);
        mCommentRefresh.setRefreshHeader(new MaterialHeader(this));
        mCommentRefresh.setRefreshFooter(new ClassicsFooter(this));
        mCommentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging from 0 and uses mode 1, so onSuccess replaces the list
                // instead of appending to it.
                mLastId = 0;
                mPresenter.getComment(mActId, mLastId, 1);
            }
        });
        mCommentRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more reuses the cursor left by the previous onSuccess; mode 2 makes
                // onSuccess append the results.
                mPresenter.getComment(mActId, mLastId, 2);
            }
        });
        mCommentsList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.black_40per2)));
        mCommentsList.setLayoutManager(new LinearLayoutManager(this));
        mCommentsList.setAdapter(mCommentAdapter = new CommonAdapter<ActCommentBean>(this, R.layout.item_act_comment, mCommentListData) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean actCommentBean, int position) {
                ImageView avatar = holder.getView(R.id.comment_avatar);
                TextView name = holder.getView(R.id.comment_user);
                TextView content = holder.getView(R.id.comment_content);
                TextView time = holder.getView(R.id.comment_time);
                // The avatar is cropped to a circle, and the default head drawable is shown if
                // loading fails.
                Glide.with(mContext).load(actCommentBean.getCommenterAvatar()).apply(new RequestOptions().transform(new GlideCircleTransform(mContext)).error(R.drawable.comment_head_default)).into(avatar);
                name.setText(actCommentBean.getCommenterNickName());
                content.setText(actCommentBean.getContent());
                time.setText(actCommentBean.getCommentTime());
            }
        });
    }


    @Override
    public void commentError(String msg) {
        // Closes the loading dialog that sendComment opened before the request.
        dismissLoading();
        showToast(msg, 2);
    }

    @Override
    public void getCommentError(String msg, int isHead) {
        // Both indicators are finished whatever the mode, so the active one stops. On the first
        // load (mode 0) the error replaces the whole loading layout; on refresh or load more the
        // current list stays and only a toast is shown.
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadmore();
        if (isHead == 0) {
            errorLoad(msg, mCommentLoading);
        } else {
            showToast(msg, 2);
        }
    }

    @Override
    public void onSuccess(List<ActCommentBean> data, int isHead) {
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadmore();
        mCommentLoading.setStatus(LoadingLayout.Success);
        // Modes 0 and 1 replace the list and mode 2 appends to it. For example, 10 comments are
        // shown and load more returns 10: the list grows to 20 and mLastId becomes the id of the
        // 20th item.
        if (isHead == 0 || isHead == 1) {
            mCommentListData.clear();
            mCommentListData.addAll(data);
        } else {
            mCommentListData.addAll(data);
        }
        Log.e("onSuccess", isHead + "**" + data.size());
        mCommentAdapter.notifyDataSetChanged();
        // The presenter sends only non-empty data here, so the list has at least one item and
        // size()-1 is a valid index.
        mLastId = mCommentListData.get(mCommentListData.size() - 1).getId();

    }

    @Override
    public void commentSuccess() {
        dismissLoading();
        mCommentEdit.setText("");
        hideInput();
        // Announces "updateActDetail" on the default EventBus for other subscribers. The list is
        // then reloaded from cursor 0 with mode 1, so it is replaced and the new comment appears.
        EventBus.getDefault().post(new PlayerMessageEvent("updateActDetail", 0));
        mLastId=0;
        mPresenter.getComment(mActId, mLastId, 1);
    }

    @Override
    public void onEmpty(int isHead) {
        // On the first load an empty result shows the layout's empty state. On refresh or load
        // more the current list stays, the indicators stop and a "no more" toast is shown.
        if (isHead == 0) {
            emptyLoad(mCommentLoading);
        } else {
            mCommentRefresh.finishRefresh();
            mCommentRefresh.finishLoadmore();
            showToast("暂无更多", 2);
        }
    }

    @OnClick({R.id.comment_enter})
    public void onViewClicked() {
        sendComment();
    }

    private void sendComment() {
        String content = mCommentEdit.getText().toString();
        // Empty input is rejected before any request. Otherwise a loading dialog opens, and
        // commentSuccess or commentError closes it.
        if (StringUtils.isEmpty(content)) {
            showToast("输入不能为空", 2);
        } else {
            showSimpleLoading();
            mPresenter.sendComment(mActId, content);
        }
    }
}
