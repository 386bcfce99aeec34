/*
 * Shows a paged list of live text-and-picture items in a RecyclerView inside a pull-to-refresh
 * layout. Requests go to TeleTextLivePresenter, which hands them to TeleTextLiveModel for the
 * network call. Results come back through setDatas, setError, setEmpty or setNoMore, which stop
 * the refresh and load-more animations and set the LoadingLayout status. Pull-to-refresh asks for
 * the first page with cursor "0". Load-more sends contentId, the id of the last item received, and
 * appends the reply. When the fragment becomes hidden it stops any audio playing in the shared
 * MediaListManager.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete.MoreIconItemDelegete;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete.RadioItemDelegete;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete.SingleIconItemDelegete;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete.VideoItemDelegete;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class TeleTextLiveFragment extends ViewPageFragment implements TeleTextLiveContract.TeleTextLiveView, TeleTextInterface.TeleTextLive {

    @BindView(R.id.teletext_listview)
    RecyclerView teletextRecycleView;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout liveRefresh;
    @BindView(R.id.live_layout)
    LoadingLayout liveLayout;
    private List<TeleTextLiveBean> mBeanList = new ArrayList<>();
    private TeleTextLiveContract.TeleTextLivePresenter mPresenter;
    private int contentId = 0;   //id of the last loaded item, used as the load-more cursor
    private String sceneId;
    private MultiItemTypeAdapter mAdapter;
    private RadioItemDelegete itemDelegete;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private DividerItemDecoration mDivider;
    /**
     * A value of "0" selects the plain adapter with nested scrolling on. Any other value,
     * including null, selects the footer-wrapped adapter with nested scrolling off.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public static TeleTextLiveFragment newInstance(String sceneId,String type) {
        TeleTextLiveFragment fragment = new TeleTextLiveFragment();
        fragment.setSceneId(sceneId);
        fragment.setType(type);
        return fragment;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only while rootView is null, so later calls reuse the
        // same views.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_teletext_live,container,false);
            ButterKnife.bind(this,rootView);
        }
        // init runs on every onCreateView, even with a reused view. Each run builds a new
        // presenter, new adapter and new listeners, then starts a fresh auto-refresh.
        init();
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void init() {
        if ("0".equals(type)){
            teletextRecycleView.setNestedScrollingEnabled(true);
        }else{
            teletextRecycleView.setNestedScrollingEnabled(false);
        }
        // Loading stays shown until the first setDatas, setError or setEmpty replaces it.
        liveLayout.setStatus(LoadingLayout.Loading);
        mPresenter = new TeleTextLivePresenter(this);
        liveRefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        liveRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Touches on the list are blocked while a refresh or load-more is in progress, so rows are
        // not used while mBeanList is being replaced.
        liveRefresh.setDisableContentWhenLoading(true);
        liveRefresh.setDisableContentWhenRefresh(true);
        liveRefresh.setDragRate(0.6f);
        liveRefresh.setEnableScrollContentWhenLoaded(true);
        liveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The cursor is reset before the request. If the refresh then fails, a later
                // load-more still starts from "0".
                contentId = 0;
                mPresenter.getDatas(sceneId, "0", false);
            }
        });
        liveRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The cursor is sent as text. If the last item received had id 57, this requests
                // "57" with isMore true, and the reply is appended.
                mPresenter.getDatas(sceneId, contentId + "", true);
            }
        });
        teletextRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Because the RecyclerView is reused across calls, the null check stops a second divider
        // from being stacked on it.
        if (mDivider == null) {
            mDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            teletextRecycleView.addItemDecoration(mDivider);
        }
        // The adapter is backed by mBeanList itself. setDatas changes that list in place and then
        // notifies, which is how rows update.
        mAdapter = new MultiItemTypeAdapter<>(getContext(), mBeanList);
        itemDelegete = new RadioItemDelegete(getContext());
        // Each item is drawn by whichever registered delegate accepts its view type.
        mAdapter.addItemViewDelegate(new MoreIconItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new SingleIconItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(itemDelegete);
        mAdapter.addItemViewDelegate(new VideoItemDelegete(getContext()));
        if ("0".equals(type)){
            teletextRecycleView.setAdapter(mAdapter);
        }else{
            // The wrapper adds a white ImageView 500 pixels tall as a footer below the last item.
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
            ImageView imageView=new ImageView(getContext());
            imageView.setBackgroundResource(R.color.white);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,500));
            mHeaderAndFooterWrapper.addFootView(imageView);
            teletextRecycleView.setAdapter(mHeaderAndFooterWrapper);
        }
        // Reload from the error or empty page asks for the first page again. setDatas then sets
        // contentId from the reply.
        liveLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDatas(sceneId, "0", false);
            }
        });
        // autoRefresh fires the OnRefreshListener above, which makes the first load.
        liveRefresh.autoRefresh();
    }

    /**
     * Both animations are finished whichever kind of load this was. The LoadingLayout is then
     * moved to Success.
     */
    @Override
    public void setDatas(List<TeleTextLiveBean> beanList, boolean isMore) {
        liveRefresh.finishLoadmore();
        liveRefresh.finishRefresh();
        liveLayout.setStatus(LoadingLayout.Success);
        // Load-more appends the page. A refresh clears the list and replaces it with the page.
        if (isMore) {
            mBeanList.addAll(beanList);
        } else {
            mBeanList.clear();
            mBeanList.addAll(beanList);
        }
        // MyConfig.liveBeen is given the same list object, so it sees every later change to
        // mBeanList.
        MyConfig.liveBeen=mBeanList;
        // The cursor comes from the page just received, not from the whole list. For a page with
        // ids 3, 5 and 9, contentId becomes 9.
        contentId = beanList.get(beanList.size() - 1).getId();
        // Whichever adapter was attached in init must be the one notified.
        if ("0".equals(type)){
            mAdapter.notifyDataSetChanged();
        }else{
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Reached for a failed first load or bad data on a first load. The whole area switches to the
     * error page with reload.
     */
    @Override
    public void setError(String msg) {
        liveRefresh.finishLoadmore();
        liveRefresh.finishRefresh();
        liveLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String msg) {
        liveRefresh.finishRefresh();
        liveRefresh.finishLoadmore();
        liveLayout.setStatus(LoadingLayout.Empty);
    }

    /**
     * Failed load-mores also arrive here through the presenter's negative ids. The list and the
     * Success status stay, and only a toast is shown.
     */
    @Override
    public void setNoMore(String msg) {
        liveRefresh.finishLoadmore(true);
        showMessage(msg);
    }

    @Override
    public void showMessage(String msg) {
        liveRefresh.finishRefresh();
        liveRefresh.finishLoadmore();
        // Prefixing "" turns a null message into the text "null".
        Toasty.normal(getContext(), "" + msg).show();
    }

    /**
     * The list is scrolled to the top and anchored there before auto-refreshing, so the refresh
     * header is in view.
     */
    @Override
    public void doRefresh() {
        RecyclerView.LayoutManager layoutManager = teletextRecycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            linearManager.scrollToPositionWithOffset(0, 0);
            linearManager.setStackFromEnd(false);
        }
        liveRefresh.autoRefresh();

    }

    /**
     * This acts only when the fragment becomes hidden. Becoming visible again does not resume
     * playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            MediaListManager me = MediaListManager.getIntance();
            if (me.isPlay()) {
                me.release();
                //页面不可见时停止播放，并恢复音频条的初始显示
                me.getTextView().endAnimation();
                // The audio bar shows the current item's audio duration again.
                me.getTextView().setContent(me.getContentBean().getAudioDuration());
            }
        }
    }

}
