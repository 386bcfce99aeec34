/*
 * Shows a paged list of activities with pull-to-refresh and load-more, tags each row by its status
 * and opens an activity's detail on tap. The fragment builds a presenter, which builds the model;
 * requests go from fragment to presenter to model, and results come back through onSuccess or
 * onError. The field lastId is the shared paging cursor: 0 means a first page (initial load,
 * refresh or reload), and any other value is the id of the last shown item and means load-more.
 * Both callbacks read it to decide how to finish. The first load waits until the view exists and
 * the fragment is visible.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

public class ActivityTempFragment extends BaseFragment implements ActivityTempContract.ActivityTempView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list the adapter renders in place; load-more appends to it, and it is cleared only
     * when a first page succeeds with items.
     */
    private List<ActivityListTempBean> mActivityData = new ArrayList<>();
    private CommonAdapter<ActivityListTempBean> mAdapter;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mActResresh;
    @BindView(R.id.load_mask)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    /**
     * 每次返回的最后一条ID
     */
    private int lastId = 0;

    private boolean mIsPrepared;
    private boolean mIsInited;
    private ActivityTempContract.ActivityTempPresenter mPresenter;
    private View mRootView;

    /**
     * The title flag travels in the arguments so the framework keeps it when it re-creates the
     * fragment; initView reads it with false as the default.
     */
    public static ActivityTempFragment newInstance(boolean isTitle) {
        ActivityTempFragment fragment = new ActivityTempFragment();
        Bundle args = new Bundle();
        args.putBoolean("ISTITLE", isTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_activity_temp, container, false);
        ButterKnife.bind(this, mRootView);
        // Mark the view ready and reset the one-shot load flag and the cursor, so a re-created
        // view loads again from the first page.
        mIsPrepared = true;
        mIsInited = false;
        lastId = 0;
        // Each created view gets a new presenter, which in turn builds its own model.
        mPresenter = new ActivityTempPresenter(this);
        initView();
        // 调用一次判断一次，防止第二次进来时候不会重新加载
        lazyLoad();
        return mRootView;
    }

    private void initView() {
        // The mask stays in the loading state until a response switches it to content, empty or
        // error.
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        // Requires arguments to be set, as newInstance does.
        if (getArguments().getBoolean("ISTITLE", false)) {
            mTitle.setText("活动列表");
        } else {
            titlelayout.setVisibility(View.GONE);
        }
        mActResresh.setEnableLoadmore(true);
        mActResresh.setDisableContentWhenRefresh(true);
        mActResresh.setRefreshHeader(new MaterialHeader(mContent));
        mActResresh.setRefreshFooter(new ClassicsFooter(mContent));
        mActResresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging: cursor 0 requests the first page and makes onSuccess
                // replace the list rather than append.
                lastId = 0;
                mPresenter.getData(lastId);
            }
        });
        mActResresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The id of the last item becomes the cursor; for example, if the last shown
                // activity has id 57, the next request sends actId=57. This needs a non-empty
                // list.
                lastId = mActivityData.get(mActivityData.size() - 1).getActivity().getId();
                mPresenter.getData(lastId);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContent));
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<ActivityListTempBean>(mContent, R.layout.item_act_list, mActivityData) {

            @Override
            protected void convert(ViewHolder holder, ActivityListTempBean activityListTempBean, int position) {
                TextView title = holder.getView(R.id.act_title);
                TextView endTime = holder.getView(R.id.end_time);
                //标签图像
                SimpleTagImageView bg = holder.getView(R.id.bg_image);
                Glide.with(mContent).load(activityListTempBean.getActivity().getPosterUrl()).into(bg);//Glide加载图片
                title.setText(activityListTempBean.getActivity().getActName());
                // The page view count may be null and is then shown as "0".
                Long pageNumber = activityListTempBean.getActivity().getPageViews();
                holder.setText(R.id.act_number, pageNumber == null ? "0" : pageNumber + "" );
                endTime.setText("结束时间 :" + activityListTempBean.getActivity().getEndTime());
                //切换活动状态标签
                switchActiStatus(activityListTempBean, bg);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mActivityData directly because the adapter renders that
                // same list.
                ActivityListTempBean act = mActivityData.get(position);
                int actId = act.getActivity().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("actId", actId);
                // Opens the detail screen by route name and passes the activity id under the key
                // "actId".
                RouterManager.bundleRouter("activity_detail", bundle, mContent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error or empty mask restarts from the first page and shows the
                // loading state again.
                lastId = 0;
                mPresenter.getData(lastId);
                mLoadingLayout.setStatus(LoadingLayout.Loading);
            }
        });
    }

    /**
     * Picks the tag colour and text. A processing activity shows sign-up if that is on, otherwise
     * voting if that is on, otherwise in progress, so sign-up wins when both are on. Ended shows
     * red, and any other status value shows as not started.
     */
    private void switchActiStatus(ActivityListTempBean activityListTempBean, SimpleTagImageView bg) {
        int actStatus = activityListTempBean.getActStatus(); //活动状态，可写死不过不合理
        int applyStatus = activityListTempBean.getApplyStatus();//是否报名中
        int voteStatus = activityListTempBean.getVoteStatus(); //是否投票中
        //根据返回的Flag对TagImageView中的图片，文字进行相应的处理
        if (actStatus == ActivityConstant.STATUS_PROCESSING) {
            //ColorARGB
            bg.setTagBackgroundColor(Color.parseColor("#af27CDC0"));
            if (applyStatus == ActivityConstant.SING_UP_ON) {
                bg.setTagText("报名中");
            } else if (voteStatus == ActivityConstant.VOTE_ON) {
                bg.setTagText("投票中");
            } else {
                bg.setTagText("进行中");
            }
        } else if (actStatus == ActivityConstant.STATUS_END) {
            bg.setTagBackgroundColor(Color.parseColor("#FF6666"));
            bg.setTagText("已结束");
        } else {
            bg.setTagBackgroundColor(Color.parseColor("#999999"));
            bg.setTagText("未开始");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loads once per created view, and only after it exists and the fragment is visible; it is
     * called from both onCreateView and setUserVisibleHint because either may come last.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request, so a second visibility change that arrives before
        // the response starts no duplicate load.
        mIsInited = true;
        mPresenter.getData(lastId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onError(String message) {
        // Cursor 0 means the failed request was a first page, so the whole mask shows the error.
        // Otherwise only the footer stops and a toast appears, and the rows already shown stay.
        if (lastId == 0) {
            mActResresh.finishRefresh();
            errorLoad("获取数据失败",mLoadingLayout);
        } else {
            mActResresh.finishLoadmore();
            showToast("获取数据失败", 1);
        }
    }

    @Override
    public void onSuccess(List<ActivityListTempBean> data) {
        // A null list and an empty list are handled alike: the empty mask on a first page, or a
        // no-more toast on load-more.
        if (data == null || data.size() == 0) {
            if (lastId == 0) {
                mActResresh.finishRefresh();
                emptyLoad(mLoadingLayout);
            } else {
                mActResresh.finishLoadmore();
                showToast("没有更多啦！",2);
            }
        } else {
            mLoadingLayout.setStatus(LoadingLayout.Success);
            // Both indicators are finished because the same success path serves refresh and
            // load-more.
            mActResresh.finishRefresh();
            mActResresh.finishLoadmore();
            if (lastId == 0) {
                // A first page with fewer than 10 items is taken as the whole list and turns
                // load-more off; 7 items disables it, while 10 keeps it on. Only first pages
                // change this, so a short later page leaves load-more on, and the next attempt
                // comes back empty and shows the no-more toast.
                if (data.size() < 10) {
                    mActResresh.setEnableLoadmore(false);
                } else {
                    mActResresh.setEnableLoadmore(true);
                }
                // Old rows are cleared only here, after a first page arrives with items, so a
                // failed or empty refresh leaves the list as it was.
                mActivityData.clear();
            }
            mActivityData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

}
