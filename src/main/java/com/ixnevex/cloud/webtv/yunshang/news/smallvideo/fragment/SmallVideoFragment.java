/*
 * Shows one section's videos as a paged list with pull-to-refresh and load-more, each row holding
 * an inline player, share and comment actions, and up to three tags. initView builds the presenter
 * and adapter and requests the current page. The presenter answers through setDatas or one of the
 * error and message methods. setDatas advances page, so the next load-more asks for the following
 * page, while refresh and reload set it back to 1. Player playback follows the fragment lifecycle
 * through GSYVideoManager, and all players are released on destroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.video.smallvideo.QYSVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoFragment extends ViewPageFragment implements SmallVideoFragmentContract.SVFragmentView {

    public static final String TAG = "SV";
    @BindView(R.id.activity_list_video)
    RelativeLayout activityListVideo;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The next page to request: it starts at 1, goes up by one after each successful setDatas, and
     * refresh or reload reset it to 1. For example, after the first load it is 2, so load-more
     * sends "2".
     */
    private int page = 1;
    private List<NewsBean> mDataList;
    private SmallVideoFragmentPresenter mPresenter;
    private CommonAdapter<NewsBean> commonAdapter;
    /**
     * Set only by newInstance and sent with every list request.
     */
    private String sectionId;

    public static SmallVideoFragment newInstance(String sectionId) {
        SmallVideoFragment smallVideoFragment = new SmallVideoFragment();
        smallVideoFragment.setSectionId(sectionId);
        return smallVideoFragment;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated and bound only once. initView and setListener still run on each
        // call, so each call creates a new presenter, list and adapter and sends a fresh request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_smallvideo, container, false);
            ButterKnife.bind(this, rootView);
        }
        initView();
        setListener();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mPresenter = new SmallVideoFragmentPresenter(this);
        mDataList = new ArrayList<>();
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds mDataList itself; setDatas changes that same list and then calls
        // notifyDataSetChanged.
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_small_video, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean item, int position) {
                //分享功能
                TextView share = holder.getView(R.id.item_share);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing first requests write access to external storage; if it is
                        // denied, only the tips dialog is shown and nothing is shared.
                        MPermissionUtils.requestPermissionsResult(getActivity(), 1,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new MPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        ShareUtils.getInstance().goShare(item.getID(), 4, item.getSummary(), item.getTitle(), item.getLogo(), getContext());
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        MPermissionUtils.showTipsDialog(getContext());
                                    }
                                });
                    }
                });
                //评论功能
                TextView comment = holder.getView(R.id.item_comment);
                // The comment count replaces the default label unless it is empty or "0".
                if (StringUtils.isNotEmpty(item.getComment()) && !"0".equals(item.getComment())) {
                    comment.setText(item.getComment());
                } else {
                    comment.setText("评论");
                }
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("detail_smallvideo")
                                .with("newsId", item.getID())
                                .go(getContext());
                    }
                });
                final QYSVideoPlayer videoPlayer = holder.getView(R.id.video_player);
                // A new thumbnail ImageView is created on each bind, and Glide shows the default
                // cover while loading and on failure.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext())
                        .load(item.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_video_default).error(R.drawable.cover_video_default).centerCrop())
                        .into(imageView);
                videoPlayer.setThumbImageView(imageView);
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                videoPlayer.setPlayTime(mDataList.get(position).getDuration());
                videoPlayer.setUp(item.getLink(), true, item.getTitle());
                videoPlayer.setPlayNum(item.getClickCount());
                // The back button appears only on a player that is already fullscreen.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.getBackButton().setVisibility(View.GONE);
                }
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPlayer.startWindowFullscreen(getContext(), true, true);
                    }
                });
                TextView tagOne = holder.getView(R.id.tag_one);
                TextView tagTwo = holder.getView(R.id.tag_two);
                TextView tagThree = holder.getView(R.id.tag_three);

                // Rows are recycled, so all three tags are hidden first; otherwise a row reused
                // from an item with three tags would keep showing old tags.
                tagOne.setVisibility(View.GONE);
                tagTwo.setVisibility(View.GONE);
                tagThree.setVisibility(View.GONE);

                List<NewsBean.Tag> tagList = item.getTags();
                if (tagList != null && tagList.size() > 0) {
                    int count;
                    // At most three tags are shown. With five tags, the loop sets only indexes 0
                    // to 2; with two tags, tagThree stays hidden.
                    if (tagList.size() > 3) {
                        count = 3;
                    } else {
                        count = tagList.size();
                    }
                    for (int i = 0; i < count; i++) {
                        String tag = tagList.get(i).getTagName();
                        switch (i) {
                            case 0:
                                tagOne.setText(tag);
                                tagOne.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tagTwo.setText(tag);
                                tagTwo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                // The third tag needs the measured width of the second; a width of
                                // 0 or a pending layout means the second tag's bounds are not yet
                                // current, so the check waits for the next layout pass.
                                if (tagTwo.getWidth() != 0 && !tagTwo.isLayoutRequested()) {
                                    checkVisibility(tagTwo, tagThree, tag);
                                } else {
                                    measuredThree(tagTwo, tagThree, tag);
                                }
                                break;
                        }
                    }
                } else {
                    tagOne.setVisibility(View.GONE);
                    tagTwo.setVisibility(View.GONE);
                    tagThree.setVisibility(View.GONE);
                }
            }
        });
        mPresenter.getDatas(sectionId, page + "");
    }

    /**
     * Defers the fit check until tagTwo's next global layout. The listener removes itself first,
     * so each registration runs the check once.
     */
    private void measuredThree(final TextView tagTwo, final TextView tagThree, final String tag) {
        ViewTreeObserver vto = tagTwo.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tagTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                checkVisibility(tagTwo, tagThree, tag);
            }
        });
    }

    private void checkVisibility(TextView tagTwo, TextView tagThree, String tag) {
        LinearLayout parent = (LinearLayout) tagTwo.getParent();
        // The free space to the right of the second tag, minus StringUtils.dip2px(getContext(),
        // 18). For example, with a parent 300 wide, tagTwo's right edge at 200 and 36 returned,
        // dis is 64, so a tag measuring 70 stays hidden. tagTwo's parent must be a LinearLayout,
        // or the cast throws.
        int dis = parent.getWidth() - tagTwo.getRight() - StringUtils.dip2px(getContext(), 18);
        if (dis >= tagThree.getPaint().measureText(tag)) {
            tagThree.setText(tag);
            tagThree.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The loading label stays until a result handler sets the button text back to
                // "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDatas(sectionId, page + "");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getDatas(sectionId, page + "");
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page alone and uses the value that setDatas already advanced.
                mPresenter.getDatas(sectionId, page + "");
            }
        });
    }

    @Override
    public void setDatas(List<NewsBean> message, boolean isMore) {
        // Both indicators are stopped because the fragment does not track whether a refresh or a
        // load-more started the request.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // page also goes up after a refresh, so a refresh followed by load-more requests page 2.
        page++;
        // isMore true appends the new items; false replaces the whole list.
        if (isMore) {
            mDataList.addAll(message);
        } else {
            mDataList.clear();
            mDataList.addAll(message);
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String message) {
        // Each error state stops both indicators, shows its message in the loading mask and
        // restores the retry label.
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String message) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String message) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows a toast without changing the mask, so rows already loaded stay visible.
     */
    @Override
    public void showMessage(String message) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLog(String message) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        Log.e("error_smallvideo", message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and resumed through the global GSYVideoManager, not a particular
        // row's player.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * A true result means a full-window player was exited, so the caller should treat the back
     * press as handled.
     */
    public boolean onBackPressed() {
        return StandardGSYVideoPlayer.backFromWindowFull(getActivity());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Playback is paused when the fragment is hidden; becoming visible again does not resume
        // it.
        if (!isVisible) {
            GSYVideoManager.onPause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All players are released when the fragment is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }
}
