/*
 * Shows one list of circle users, either the followed users (type 1) or the fans (any other type),
 * with a follow button on each row. The first fetch is lazy: it runs only once the view exists and
 * the page is visible. Later fetches come from pull-to-refresh, the loading mask's reload button
 * or a successful unfollow. Requests go through UserListPresenter to UserListModel, whose results
 * come back into setDatas, setError and the follow-result methods here. mDataList is the single
 * list the adapter reads, so it is always changed in place.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends ViewPageFragment implements UserListContract.UserListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private CommonAdapter commonAdapter;
    private EmptyWrapper emptyWrapper;
    private List<CircleHomeBean.User> mDataList;

    private View view;
    /**
     * Set by loadData, so the lazy first load runs at most once per fragment instance.
     */
    private boolean mIsInited;
    /**
     * Set at the end of onCreateView; lazyLoad waits for it because a visibility hint can arrive
     * before the view is built.
     */
    private boolean mIsPrepared;


    /**
     * 1 selects the follow list and its button icons; any other value selects fans.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private UserListPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_list, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The arguments bundle is what survives when the system re-creates the fragment; the
            // field's current value is the fallback if the key is absent.
            type = getArguments().getInt("type", type);
        }
        mIsPrepared = true;
        return view;
    }

    /**
     * Stores type both in the field and in the arguments, so it is available before onCreateView
     * and after re-creation.
     */
    public static UserListFragment newInstance(int type) {
        UserListFragment fragment = new UserListFragment();
        fragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        mIsInited = true;
        Log.e("loadData", "loadData");

        if (type == 1) {
            mPresenter.getFollow();
        } else {
            mPresenter.getFans();
        }
    }

    public void lazyLoad() {
        // All three conditions must hold: the page is visible, the view is ready and nothing has
        // loaded yet. It is called from both setUserVisibleHint and onActivityCreated, and
        // whichever call finds all three true does the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter and adapter must exist before lazyLoad. loadData calls mPresenter, and its
        // result lands in mDataList and emptyWrapper.
        mPresenter = new UserListPresenter(this);
        initView();
        setListener();
        lazyLoad();
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);

        mDataList = new ArrayList<>();
        // Only pull-down refresh is enabled; each request returns the whole list, with no paging.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider2));
        recyclerView.addItemDecoration(divider);

        // The adapter holds mDataList by reference, so setDatas must mutate that list rather than
        // assign a new one.
        commonAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_user_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, final int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getContext()).load(user.getLogo()).apply(new RequestOptions()
                        .error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).transform(new GlideCircleTransform(getContext()))).into(headIcon);
                TextView nickName = holder.getView(R.id.nickName);
                nickName.setText(user.getNickName());
                final ImageView follow = holder.getView(R.id.follow_btn);
                // A mutual relation shows the "both" icon on either tab. Otherwise the follow tab
                // shows "on" and the fans tab shows "off", and "off" is the only image a tap turns
                // into a follow request.
                if (type == 1) {
                    if (user.isBoth()) {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_on);
                    }
                } else {
                    if (user.isBoth()) {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_off);
                    }
                }

                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow state is read back from the button's current image. Only the
                        // "off" image counts as not followed, so a tap on it follows, and a tap on
                        // "on" or "both" unfollows. Drawables loaded from the same resource share
                        // a ConstantState, which makes this comparison work.
                        if (follow.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.circle_follow_off).getConstantState())) {
                            // The button and position go along so that followSuccess can change
                            // this exact button and row.
                            mPresenter.doFollow(user.getUsername(), follow, position);
                        } else {
                            mPresenter.undoFollow(user.getUsername(), follow, position);

                        }
                    }
                });


            }
        };

        // The wrapper shows the empty layout while the list has no items. Because the wrapper is
        // what the RecyclerView is attached to, change notifications go to it.
        emptyWrapper = new EmptyWrapper(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_circleuser_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }


    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (type == 1) {
                    mPresenter.getFollow();
                } else {
                    mPresenter.getFans();
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shown while the reload request runs; setDatas, setError and setNetError all put
                // the retry text back.
                loadMask.setReloadButtonText("加载中...");
                if (type == 1) {
                    mPresenter.getFollow();
                } else {
                    mPresenter.getFans();
                }
            }
        });


        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the circle page of the tapped user, identified by that row's username.
                Router.build("circle_user").with("dstusername", mDataList.get(position).getUsername()).go(UserListFragment.this);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setDatas(List<CircleHomeBean.User> beanList) {
        // Data, error and network-error results each stop the pull-to-refresh spinner.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        // Replaces the contents in place. An empty beanList leaves mDataList empty, and the
        // wrapper then shows the empty view.
        mDataList.clear();
        mDataList.addAll(beanList);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void followSuccess(String msg, ImageView follow, int position) {
        Toasty.normal(getContext(), msg).show();
        // On the follow tab, a re-followed user gets the "on" icon. On the fans tab, following
        // back makes the relation mutual, so the "both" icon is shown.
        if (type == 1) {
            follow.setImageResource(R.drawable.circle_follow_on);
        } else {
            follow.setImageResource(R.drawable.circle_follow_both);
        }
        // Only the row's model and button are updated; the list is not fetched again.
        mDataList.get(position).setFollow(true);
        // Posts followNumRefresh on the shared bus for any subscriber that tracks follow counts.
        BusFactory.getBus().post(new Event.followNumRefresh());
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void unFollowSuccess(String msg, ImageView follow, int position) {
        Toasty.normal(getContext(), msg).show();
        // Unlike a follow, an unfollow reloads the whole current list instead of patching one row,
        // so every row and icon comes from the server again.
        if (type == 1) {
            mPresenter.getFollow();
        } else {
            mPresenter.getFans();
        }

        BusFactory.getBus().post(new Event.followNumRefresh());

    }

    @Override
    public void unFollowError(String msg) {
        Toasty.normal(getContext(), msg).show();
    }
}
