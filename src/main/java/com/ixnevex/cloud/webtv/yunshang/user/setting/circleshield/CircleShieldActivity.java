/*
 * Shows the current user's list of shielded users with pull-to-refresh, and lets each row be
 * blocked or unblocked by tapping its status icon. onCreate binds the views, creates the
 * presenter, builds the list, wires the listeners and starts the first load. The presenter's model
 * does the network work and calls back into the list, error and block/unblock methods here.
 * mDataList is the one list shared by the adapter and those callbacks. The RecyclerView shows it
 * through an EmptyWrapper, so an empty result shows a placeholder layout.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(value = "circle_shield")
public class CircleShieldActivity extends BaseActivity implements CircleShieldContract.CircleShieldView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Inner adapter over mDataList; the RecyclerView holds emptyWrapper around it, so refreshes go
     * through the wrapper.
     */
    private CommonAdapter mAdapter;
    private List<CircleHomeBean.User> mDataList;
    private CircleShieldPresenter mPresenter;
    private EmptyWrapper emptyWrapper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_shield);
        // The light status-bar icon flag needs API 23; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // 允许绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏背景颜色
            window.setStatusBarColor(Color.WHITE);
            // 状态栏文字使用深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, which use the bound views, and before
        // the first load, whose callbacks touch them.
        ButterKnife.bind(this);
        mPresenter = new CircleShieldPresenter(this);
        initView();
        setListener();
        mPresenter.getShieldList();

    }

    private void initView() {
        // The mask shows loading until a callback sets Success, Error or No_Network.
        loadMask.setStatus(LoadingLayout.Loading);
        mTitle.setText("屏蔽列表");
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));//设置 Header 为 Material风格
        // Only pull-down refresh is used; getShieldList sends no paging parameters, so one request
        // returns the whole list.
        refresh.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider2));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // mDataList is passed by reference, so getListSuccess refills it in place rather than
        // replacing it.
        mAdapter = new CommonAdapter<CircleHomeBean.User>(this, R.layout.item_circle_shield, mDataList) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.User user, int position) {
                ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
                TextView nickName = (TextView) holder.getView(R.id.nickName);
                final ImageView status = (ImageView) holder.getView(R.id.status);

                Glide.with(CircleShieldActivity.this).load(user.getLogo()).apply(new RequestOptions().
                        placeholder(R.drawable.comment_head_default).
                        error(R.drawable.comment_head_default).
                        transform(new GlideCircleTransform(CircleShieldActivity.this))
                ).into(headIcon);

                nickName.setText(user.getNickName());

                // Each bind sets the icon to circle_shield_off; afterwards the icon itself is the
                // only record of a row's state, and the click handler reads it to choose a
                // request.
                status.setImageResource(R.drawable.circle_shield_off);
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drawables loaded from the same resource share a ConstantState, so this
                        // equality tells whether circle_shield_off is showing: if so the row is
                        // unblocked, otherwise it is blocked again. The icon changes only in the
                        // success callbacks, so a failed request leaves it as it was.
                        if (status.getDrawable().getCurrent().getConstantState().equals(
                                ContextCompat.getDrawable(CircleShieldActivity.this, R.drawable.circle_shield_off).getConstantState()
                        )) {
                            mPresenter.undoBlock(user.getUsername(),status);
                        } else {
                            mPresenter.doBlock(user.getUsername(),status);
                        }

                    }
                });
            }
        };

        // The wrapper shows layout_circleuser_emptyview in place of rows when the adapter has no
        // items.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_circleuser_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from the mask reloads the list; the button text shows a load is running
                // until a callback sets a new status.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getShieldList();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getShieldList();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleShieldActivity.this.finish();
            }
        });
    }

    /**
     * Replaces the list contents with the new result; an empty list brings up the wrapper's empty
     * view. Each result path calls finishRefresh, so a pull-down spinner stops whether the load
     * succeeded or failed.
     */
    @Override
    public void getListSuccess(List<CircleHomeBean.User> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        mDataList.clear();
        mDataList.addAll(beanList);
        // Notifying the wrapper, not mAdapter, lets it switch between the empty view and the rows.
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Used for transport failures; the mask's no-network page shows msg and the retry button wired
     * in setListener.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * Used when the server answered with a non-success code; msg is the text mapped from that
     * code.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    /**
     * After a block succeeds the icon goes back to circle_shield_off, so the next tap sends an
     * unblock.
     */
    @Override
    public void blockSuccess(String msg,ImageView imageView) {
        Toasty.normal(this, msg).show();
        imageView.setImageResource(R.drawable.circle_shield_off);
    }

    @Override
    public void blockError(String msg) {
        Toasty.normal(this, msg).show();
    }

    /**
     * After an unblock succeeds the icon becomes circle_shield_on, so the next tap on this row
     * sends a block.
     */
    @Override
    public void unBlockSuccess(String msg,ImageView imageView) {
        Toasty.normal(this, msg).show();
        imageView.setImageResource(R.drawable.circle_shield_on);
    }

    @Override
    public void unBlockError(String msg) {
        Toasty.normal(this, msg).show();
    }
}
