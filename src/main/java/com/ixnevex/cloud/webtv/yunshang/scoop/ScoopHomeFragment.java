/*
 * Shows a paged list of user posts filtered by topic tags, with pull-to-refresh, load-more and a
 * floating menu for creating new picture or video posts. Control starts in onActivityCreated:
 * views and adapters are built, listeners attached, the presenter created, and lazyLoad requests
 * the topic list once the page is visible. Presenter results come back through the view callbacks:
 * setTopic fills the tag header and requests the post list, and setDatas replaces or extends the
 * list and moves the brokeId paging cursor. The fields brokeId, isLoadMore, topicId and index are
 * shared by the listeners and callbacks and carry the paging and tag-selection state between
 * requests. Audio and video playback are stopped whenever the page is hidden, paused, refreshed or
 * switched to another tag.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for the floating action menu; label clicks and
 * icon clicks on that menu both go through menuClick.
 */
public class ScoopHomeFragment extends BaseFragment implements ScoopHomeContract.ScoopHomeView, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.label_list_sample_rfal)
    RapidFloatingActionLayout rfaLayout;
    @BindView(R.id.label_list_sample_rfab)
    RapidFloatingActionButton rfaButton;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Paging cursor sent with each list request. "0" asks for the first page; setDatas sets it to
     * the id of the last post received, and refresh, reload and the login event put it back to
     * "0".
     */
    private String brokeId = "0"; // 最后一条爆料的id，用于分页
    /**
     * Read only by setDataEmpty, to tell an empty load-more reply (keep the list) from an empty
     * first page (show the empty mask).
     */
    private boolean isLoadMore; // 是否上拉加载更多
    /**
     * Id of the selected topic, sent as a string. -1 belongs to the "all" tag that setTopic puts
     * at position 0.
     */
    private int topicId;

    /**
     * Not bound by ButterKnife because it lives in the list header, which initView inflates
     * separately from the fragment layout.
     */
    TagFlowLayout mFlowLayout;

    /**
     * The adapters are nested: the multi-type adapter sits inside this header wrapper, which sits
     * inside emptyWrapper. emptyWrapper is the one attached to the RecyclerView, so every change
     * notification goes through it.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private EmptyWrapper emptyWrapper;

    private ScoopHomePresenter mPresenter;
    private RapidFloatingActionContentLabelList rfaContent;
    private RapidFloatingActionHelper rfabHelper;

    /**
     * The same list object is handed to the adapter in initView and is afterwards changed only in
     * place, through clear and addAll.
     */
    private List<ScoopListBean> mDataList; //列表数据
    /**
     * Replaced by the presenter's list in setTopic, with the "all" tag inserted first. The whole
     * list is passed to the post-creation screens in menuClick.
     */
    private List<ScoopTopicBean> mTagList; //话题标签
    private View view;
    private String title;
    private ScoopNoPhotoViewDelegete scoopNoViewDelegete; // 无图delegete
    private ScoopPhotoViewDelegete scoopPhotoViewDelegete; // 图片delegete
    private ScoopRadioViewDelegete scoopRadioViewDelegete; // 音频delegete
    private ScoopVideoViewDelegete scoopVideoViewDelegete; // 视频delegete

    /**
     * newInstance also stores the title in the arguments. initView reads it back from there when
     * this field is null, as it is when the system recreates the fragment through its no-argument
     * constructor.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scoop_home, null);
        ButterKnife.bind(this, view);
        // Views are now bound, which is one of the three conditions lazyLoad checks.
        mIsPrepared = true;
        return view;
    }

    //标题
    public static ScoopHomeFragment newInstance(String title) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here: initView builds the adapters and registers on the event bus, and
        // setListener attaches listeners that use mPresenter only once they fire. The presenter
        // must exist before lazyLoad, because loadData calls it.
        super.onActivityCreated(savedInstanceState);
        initView();
        setListener();
        mPresenter = new ScoopHomePresenter(this);
        lazyLoad();
    }

    /**
     * Together these make the first load happen only once the view exists and only once per
     * fragment instance.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    /**
     * Called both from onActivityCreated and from setUserVisibleHint(true). Whichever call comes
     * when the page is visible, prepared and not yet loaded starts the load; later calls do
     * nothing.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request, so switching tabs back and forth does not fetch again. Later
        // fetches come only from refresh, reload, tag clicks and events.
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getTopic(true);
    }

    /**
     * When the page becomes visible it may start the deferred first load. When it is hidden it
     * stops every video and any playing audio post. The action log gets a matching resume/pause
     * pair either way.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "brokeHome");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(), "brokeHome");
            GSYVideoPlayer.releaseAllVideos();
            MediaManager me = MediaManager.getIntance();
            // This stop-audio block also appears in refresh, tag click and onPause. It releases
            // the shared player, ends the playing item's animation and puts its text back to the
            // audio duration.
            if (me.isPlay()) {
                me.release();
                me.getTextView().endAnimation();
                me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
            }
        }
    }

    private void initView() {
        // The loading mask stays up until a callback sets Success, Error, Empty or No_Network.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registration pairs with the unregister in onDestroy. It enables the refreshMessage and
        // getMessage subscribers.
        BusFactory.getBus().register(this);//订阅
        mTagList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // A title given through setTitle takes priority. The arguments are only a fallback.
        if (title == null && getArguments() != null) {
            title = getArguments().getString("title");
        }
        mTitle.setText(title);
        //刷新样式
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));


        rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        // The position of each item is the position passed to menuClick: 0 opens the picture post
        // screen and 1 the video post screen.
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel("图文内容")
                .setResId(R.drawable.scoop_photo)
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel("视频内容")
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setResId(R.drawable.scoop_video)
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(1)
        );
        rfaContent
                .setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowColor(getContext().getResources().getColor(R.color.global_gray_lv4))
                .setIconShadowDy(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowDx(ABTextUtil.dip2px(getContext(), 5));
        // build() connects the label-list content to the layout and the button. rfabHelper is
        // later used to collapse the menu after a choice.
        rfabHelper = new RapidFloatingActionHelper(getContext(), rfaLayout, rfaButton, rfaContent).build();


        // The header holds the topic tag bar and goes into mHeaderAndFooterWrapper as its only
        // header.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_scoop_item, null);
        mFlowLayout = headView.findViewById(R.id.scoop_tag_layout);

        // All four delegates start with true, the mode setMain(true) gives them later. This
        // matches the initial topic, which is "all" (-1).
        scoopNoViewDelegete = new ScoopNoPhotoViewDelegete(true, getActivity()); // 无图
        scoopPhotoViewDelegete = new ScoopPhotoViewDelegete(true, getActivity()); // 图片
        scoopRadioViewDelegete = new ScoopRadioViewDelegete(true, getActivity());  // 音频
        scoopVideoViewDelegete = new ScoopVideoViewDelegete(true, getActivity());  // 视频


        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
        mAdapter.addItemViewDelegate(scoopNoViewDelegete);
        mAdapter.addItemViewDelegate(scoopPhotoViewDelegete);
        mAdapter.addItemViewDelegate(scoopRadioViewDelegete);
        mAdapter.addItemViewDelegate(scoopVideoViewDelegete);

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);

        mHeaderAndFooterWrapper.addHeaderView(headView);

        // The empty view is set on the outermost wrapper, so it wraps both the header and the
        // posts.
        emptyWrapper = new EmptyWrapper<>(mHeaderAndFooterWrapper);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);

        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(emptyWrapper);

        // Position 0 is treated as the header tag bar, so position p opens the post at mDataList
        // index p - 1. For example, a tap at position 3 opens mDataList.get(2).
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 位置0为头部标签栏
                if (position != 0) {
                    Router.build("scoop_detail").with("id", mDataList.get(position - 1).getBrokeNews().getId()).go(getContext());
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setListener() {
        // A refresh fetches the topics again rather than only the list. setTopic then requests the
        // list with brokeId, which was just reset to "0", so the first page comes back with the
        // current tag still selected.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                brokeId = "0";
                isLoadMore = false;
                mPresenter.getTopic(true);

                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
            }
        }); //下拉刷新
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Marks the request as a load-more, so an empty reply leaves the existing posts on
                // screen.
                isLoadMore = true;
                // Asks for the page after the last loaded post of the current topic, using the
                // brokeId cursor.
                mPresenter.getDatas(MyConfig.userName, topicId+"", brokeId);
            }
        }); //上拉加载更多
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Same restart as a pull-to-refresh, but started from the error mask. Its button
                // shows a loading label until a callback resets it.
                brokeId = "0";
                isLoadMore = false;
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getTopic(true);
            }
        }); // 初始加载失败
    }

    /**
     * Position of the selected tag. It is kept across topic reloads so setTopic can select the
     * same tag again.
     */
    private int index = 0;

    /**
     * Example: the presenter returns topics A (id 5) and B (id 7), so the tag list becomes
     * [all(-1), A, B]. If index is 2, topicId becomes 7 and B is shown selected. If a later reload
     * returns only A, get(2) throws, and the catch falls back to index 0 and topicId -1.
     */
    @Override
    public void setTopic(List<ScoopTopicBean> beanList) {
        // The create button is shown only once topics have loaded. The topic-stage failure
        // callbacks hide it again.
        rfaButton.setVisibility(View.VISIBLE);
        mTagList = beanList;
        // Inserting "all" at position 0 makes tag positions match index and the ids read in the
        // tag click listener.
        mTagList.add(0, new ScoopTopicBean("全部", -1, 130));
        //标签
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scoop_add_tag, mFlowLayout, false);
                // The "all" tag shows its plain name; each topic tag is shown between '#' marks.
                if (position == 0) {
                    tv.setText(tag.getName());
                } else {
                    tv.setText("#" + tag.getName() + "#");
                }

                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Switching topics stops any playing audio and video first, so playback does not
                // continue from a post that is about to leave the list.
                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }

                GSYVideoPlayer.releaseAllVideos();
                index = position;
                topicId = mTagList.get(position).getId();

                // The delegates get main mode only while the "all" tag (-1) is selected. Any
                // specific topic turns it off.
                if (topicId == -1) {
                    scoopVideoViewDelegete.setMain(true);
                    scoopRadioViewDelegete.setMain(true);
                    scoopNoViewDelegete.setMain(true);
                    scoopPhotoViewDelegete.setMain(true);
                } else {
                    scoopVideoViewDelegete.setMain(false);
                    scoopRadioViewDelegete.setMain(false);
                    scoopNoViewDelegete.setMain(false);
                    scoopPhotoViewDelegete.setMain(false);
                }

                // A topic switch always starts a fresh list. Passing "0" asks for the first page,
                // and setDatas then overwrites brokeId.
                isLoadMore = false;
                mPresenter.getDatas(MyConfig.userName, topicId + "", "0");
                return false;
            }
        });

        if (index == 0) {
            topicId = -1;
        } else {
            try {
                topicId = mTagList.get(index).getId();
            } catch (Exception e) {
                index = 0;
                topicId = -1;
            }
        }

        // Restores the highlight for the chosen index, because the new adapter starts with nothing
        // selected.
        mFlowLayout.getAdapter().setSelectedList(index);

        // The first list request after topics load. brokeId is "0" here on the first load and
        // after a refresh or reload.
        mPresenter.getDatas(MyConfig.userName, topicId + "", brokeId);
    }

    @Override
    public void setDatas(List<ScoopListBean> beanList, boolean isMore) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        // Resets the reload button label that onReload changed to the loading text.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);

        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        brokeId = beanList.get(beanList.size() - 1).getBrokeNews().getId() + "";
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.error_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.empty_content);
        // setEmpty uses the Error status with the empty image, not the Empty status.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The setData* callbacks cover the list request. They stop both refresh indicators and leave
     * the create button as it is.
     */
    @Override
    public void setDataError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setDataEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // An empty load-more only means there are no older posts, so the loaded list stays
        // visible. An empty first page gets the full empty mask.
        if (isLoadMore) {
            loadMask.setStatus(LoadingLayout.Success);
        } else {
            loadMask.setEmptyText(msg);
            loadMask.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void setDataNetError(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDataMessage(String msg) {
        // Ends loading but keeps the current list, and tells the user through a toast.
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadmore();
        // The toast shows only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLog(String msg, boolean isMore) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadmore();
        if (isMore) {
            Log.i("load_more", msg);
        } else {
            mDataList.clear();
            emptyWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    /**
     * Each case runs the same chain: request storage permission (plus audio recording in case 2),
     * then check login. A logged-in user goes to the matching creation screen with the tag list;
     * anyone else goes to the login screen. A denied permission shows the tips dialog.
     */
    private void menuClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("taglist", (Serializable) mTagList);
        switch (position) {
            case 0:
                MPermissionUtils.requestPermissionsResult(ScoopHomeFragment.this, 10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    Router.build("scoop_pic").with(bundle).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.router("login_normal", ScoopHomeFragment.this);
                                }
                            }

                            @Override
                            public void error(String s) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });

                break;
            case 1:
                MPermissionUtils.requestPermissionsResult(ScoopHomeFragment.this, 11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    Router.build("scoop_video").with(bundle).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.router("login_normal", ScoopHomeFragment.this);
                                }
                            }

                            @Override
                            public void error(String s) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });

                break;
            case 2:
                MPermissionUtils.requestPermissionsResult(ScoopHomeFragment.this, 11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    Router.build("scoop_radio").with(bundle).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.router("login_normal", ScoopHomeFragment.this);
                                }
                            }

                            @Override
                            public void error(String s) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        if (event != null) {
            // Shared flag in MyConfig, set whenever such an event arrives.
            MyConfig.isPraise = true;
            ScoopListBean bean = event.getBean();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            emptyWrapper.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            brokeId = "0";
            if (event.isLogin()) {
                mPresenter.getDatas(MyConfig.userName, topicId + "", brokeId);
            } else {
                mPresenter.getDatas(MyConfig.userName, topicId + "", brokeId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "内容首页");
        MobclickAgent.onPageStart("内容首页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        // Playback is stopped before super.onPause, so leaving the screen does not leave audio or
        // video running.
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "内容首页");
        MobclickAgent.onPageEnd("内容首页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GSYVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment stops receiving bus
        // events.
        BusFactory.getBus().unregister(this); //反订阅
    }
}
