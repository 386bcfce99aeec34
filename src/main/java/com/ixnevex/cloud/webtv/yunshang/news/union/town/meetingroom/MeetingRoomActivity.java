/*
 * Shows a paged, pull-to-refresh list of meeting posts for one street, each with avatar, author,
 * time, text and up to three image thumbnails. The activity builds the UI, then asks
 * MeetingRoomPresenter for a page. The presenter forwards the request to MeetingRoomModel, whose
 * HTTP callback comes back through the presenter into getListSuccess or one of the error methods
 * here. Paging state lives in meetingId: "0" means fetch the first page and replace the list,
 * while any other value is the id of the last loaded item and appends the next page. Refresh,
 * reload and a successful return from the add screen all start again from "0".
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under "meeting_room". Callers supply the street id as "id", an
 * optional heading as "title" and an int "rule", all read in onCreate.
 */
@Route("meeting_room")
public class MeetingRoomActivity extends BaseActivity implements MeetingRoomContract.MeetingRoomView {

    @BindView(R.id.mtitle) TextView mTitle;
    @BindView(R.id.mtoolbar) Toolbar mToolbar;
    @BindView(R.id.mrecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;
    @BindView(R.id.load_mask) LoadingLayout loadMask;
    /**
     * Created in onCreate before any listener can fire; every list request goes through it.
     */
    private MeetingRoomPresenter mPresenter;
    /**
     * Backing list shared by reference with mAdapter, so it is changed in place and never
     * replaced. The rows only update after emptyWrapper is notified.
     */
    private List<MeetingRoomListBean> mDataList;
    private CommonAdapter mAdapter;
    /**
     * meetingId is the paging cursor sent with each request. It starts at "0" for the first page,
     * and after every non-empty response it holds the id of the last item received, so a load-more
     * asks for what follows that item.
     */
    private String streetId, meetingName, meetingId = "0";
    /**
     * Read from the intent with a default of 0 and passed through unchanged to the add-meeting
     * screen.
     */
    private int rule;
    /**
     * The adapter actually attached to the RecyclerView. It wraps mAdapter and shows the common
     * empty layout while mDataList has no items, so change notifications must go to it.
     */
    private EmptyWrapper emptyWrapper;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room);
        // The light-status-bar flag needs API 23; below that the default status bar is kept. A
        // white bar plus SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons on white, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            final int flag = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.addFlags(flag);
            window.setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            final int vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }
        // Binding must follow setContentView, since it looks the views up in the inflated layout,
        // and must precede initView, which uses them.
        ButterKnife.bind(this);
        streetId = getIntent().getStringExtra("id");
        meetingName = getIntent().getStringExtra("title");
        rule = getIntent().getIntExtra("rule", 0);
        mPresenter = new MeetingRoomPresenter(this);
        initView();
        setListener();
        // The first request goes out only after the adapter and listeners exist, so the callback
        // always has a list and a refresh layout to update. meetingId is still "0" here, so the
        // result replaces the list.
        mPresenter.getMeetingList(streetId, meetingId);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle_topic_menu, menu);
        return true;
    }

    /**
     * Home closes the screen. The add item opens the "add_meeting" route with request code 200,
     * passing the same street id and rule this screen received. onActivityResult reloads the list
     * when that screen reports success.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: //返回键
                finish();
                break;
            case R.id.add_circle:
                Bundle bundle = new Bundle();
                bundle.putString("id", streetId);
                bundle.putInt("rule", rule);
                RouterManager.intercepterRouter("add_meeting", bundle, 200, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // The mask stays in Loading until the first response switches it to Success, No_Network or
        // Error.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // Falls back to a fixed heading when the intent carried no "title" extra.
        mTitle.setText((meetingName == null) ? "民主议事" : meetingName);
        // The toolbar's own title is blanked so that only mTitle shows text once the toolbar
        // becomes the action bar.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is always enabled. When the server has nothing further, the model reports code
        // 3, and setLog just closes the footer.
        refresh.setEnableLoadmore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider));
        mRecyclerView.addItemDecoration(decor);
        // Binds one meeting post per row. Everything except the images comes from
        // getMeetingMessage(), and the images come from getImages(), whose size is read
        // unconditionally below.
        mAdapter = new CommonAdapter<MeetingRoomListBean>(this, R.layout.item_meeting_room, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final MeetingRoomListBean bean, int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                TextView nickName = holder.getView(R.id.nickname);
                TextView publishDate = holder.getView(R.id.publish_date);
                TextView summary = holder.getView(R.id.summary);
                NineLayout view = holder.getView(R.id.nine_layout);
                Glide.with(MeetingRoomActivity.this).load(bean.getMeetingMessage().getUserAvatar()).apply(new RequestOptions()
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(MeetingRoomActivity.this))).into(headIcon);
                nickName.setText(bean.getMeetingMessage().getNickName());
                publishDate.setText(DateUtils.mTranslateDate(bean.getMeetingMessage().getCreateTime()));
                summary.setText(bean.getMeetingMessage().getContent());
                final LinearLayout image_layout = holder.getView(R.id.image_layout);
                final ImageView image_one = holder.getView(R.id.image_one);
                final CardView image_one_layout = holder.getView(R.id.image_one_layout);
                // Each image card carries its row's bean as a tag, and the click listeners below
                // read the bean back from that tag.
                image_one_layout.setTag(bean);
                final ImageView image_two = holder.getView(R.id.image_two);
                final CardView image_two_layout = holder.getView(R.id.image_two_layout);
                image_two_layout.setTag(bean);
                final ImageView image_three = holder.getView(R.id.image_three);
                final CardView image_three_layout = holder.getView(R.id.image_three_layout);
                image_three_layout.setTag(bean);
                TextView photo_tag = holder.getView(R.id.photo_tag);
                // Opens the image browser at index 0, 1 or 2 over the full URL list from
                // getImageList. With more than three images, the viewer can therefore reach the
                // ones that have no thumbnail.
                image_one_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MeetingRoomListBean bean = (MeetingRoomListBean) v.getTag();
                        MNImageBrowser.showImageBrowser(MeetingRoomActivity.this, image_one_layout, 0, getImageList(bean));
                    }
                });
                image_two_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MeetingRoomListBean bean = (MeetingRoomListBean) v.getTag();
                        MNImageBrowser.showImageBrowser(MeetingRoomActivity.this, image_two_layout, 1, getImageList(bean));
                    }
                });
                image_three_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MeetingRoomListBean bean = (MeetingRoomListBean) v.getTag();
                        MNImageBrowser.showImageBrowser(MeetingRoomActivity.this, image_three_layout, 2, getImageList(bean));
                    }
                });
                // Shows as many thumbnails as there are images, up to three. Unused cards are
                // INVISIBLE rather than GONE, so they still take their space and the visible cards
                // keep the same width and position across rows. With no images, the whole strip is
                // hidden.
                switch (bean.getImages().size()) {
                    case 0:
                        image_layout.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Every branch sets the visibility of the strip, all three cards and the
                        // tag, because a recycled holder may still carry the state of a row with a
                        // different image count.
                        image_layout.setVisibility(View.VISIBLE);
                        image_one_layout.setVisibility(View.VISIBLE);
                        image_two_layout.setVisibility(View.INVISIBLE);
                        image_three_layout.setVisibility(View.INVISIBLE);
                        photo_tag.setVisibility(View.GONE);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(0).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                        break;
                    case 2:
                        image_layout.setVisibility(View.VISIBLE);
                        image_one_layout.setVisibility(View.VISIBLE);
                        image_two_layout.setVisibility(View.VISIBLE);
                        image_three_layout.setVisibility(View.INVISIBLE);
                        photo_tag.setVisibility(View.GONE);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(0).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(1).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_two);
                        break;
                    case 3:
                        image_layout.setVisibility(View.VISIBLE);
                        image_one_layout.setVisibility(View.VISIBLE);
                        image_two_layout.setVisibility(View.VISIBLE);
                        image_three_layout.setVisibility(View.VISIBLE);
                        photo_tag.setVisibility(View.GONE);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(0).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(1).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_two);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(2).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_three);
                        break;
                    // More than three images: the first three are shown and photo_tag shows the
                    // total, so 5 images read "共5张".
                    default:
                        image_layout.setVisibility(View.VISIBLE);
                        image_one_layout.setVisibility(View.VISIBLE);
                        image_two_layout.setVisibility(View.VISIBLE);
                        image_three_layout.setVisibility(View.VISIBLE);
                        photo_tag.setVisibility(View.VISIBLE);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(0).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(1).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_two);
                        Glide.with(MeetingRoomActivity.this).load(bean.getImages().get(2).getUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_three);
                        photo_tag.setText("共" + bean.getImages().size() + "张");
                        break;
                }
            }
        };
        // The wrapper is created after mAdapter and attached in its place, so the RecyclerView
        // only ever sees the wrapper.
        emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Collects every image URL of a post in order, including those beyond the three thumbnails. An
     * empty image list gives an empty result.
     */
    private ArrayList<String> getImageList(MeetingRoomListBean bean) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            result.add(bean.getImages().get(i).getUrl());
        }
        return result;
    }

    /**
     * All three listeners use the same request path and differ only in the cursor. Reload and
     * pull-to-refresh reset meetingId to "0", so the model treats the call as a first page, while
     * load-more sends the current cursor.
     */
    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override public void onReload(View v) {
                meetingId = "0";
                // The reload button shows a loading label while the request runs, and each
                // response handler puts the retry label back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMeetingList(streetId, meetingId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshlayout) {
                meetingId = "0";
                mPresenter.getMeetingList(streetId, meetingId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getMeetingList(streetId, meetingId);
            }
        });
    }

    /**
     * Called with isMore false for a first-page response and true for a following page. The cursor
     * advances only on a non-empty list, so an empty page leaves it where it was; if the last
     * item's id is 28, meetingId becomes "28".
     */
    @Override public void getListSuccess(List<MeetingRoomListBean> beanList, boolean isMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (beanList != null && beanList.size() > 0) {
            meetingId = beanList.get(beanList.size() - 1).getMeetingMessage().getId() + "";
        }
        // A following page is appended and closes the load-more footer. A first page replaces the
        // whole list and closes the refresh header.
        if (isMore) {
            refresh.finishLoadmore();
            mDataList.addAll(beanList);
        } else {
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        // Notifies the wrapper rather than mAdapter, so it can switch between the empty view and
        // the rows.
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Reached only for a failed first-page request (code 0). It closes the refresh header and
     * covers the screen with the no-network mask, whose reload button starts again from "0".
     */
    @Override public void setNoNetwork(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Same as setNoNetwork, but for a first-page response whose code was not 200 (code 2).
     */
    @Override public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Used for failures of a following page (codes 1 and 4). The list already on screen stays, the
     * load-more footer is closed and only a toast is shown.
     */
    @Override public void showMessage(String msg) {
        refresh.finishLoadmore();
        Toasty.normal(this, msg).show();
    }

    /**
     * Code 3, meaning no further data: the footer is closed and the message is only logged, with
     * nothing shown to the user.
     */
    @Override public void setLog(String msg) {
        refresh.finishLoadmore();
        Log.i("info", msg);
    }

    /**
     * Only the result code is checked, so any screen started from here that returns RESULT_OK
     * triggers a reload. The literal "0" makes it a first-page request, so the list is replaced,
     * and getListSuccess then moves meetingId to the new last item.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                mPresenter.getMeetingList(streetId, "0");
                break;
        }
    }
}
