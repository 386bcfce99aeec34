/*
 * Shows a pull-to-refresh list of system notices that loads its first page lazily, once the
 * fragment is both visible and has its views. A pull down asks the presenter for page type 0 from
 * id 0, and a pull up asks for type 1 from the id of the last shown notice. Results come back
 * through getMessageSuucess, which replaces or appends to the one list the adapter was built on
 * and then redraws. Each row hides or shows its details area by notice type, and its details
 * button opens a topic or a post screen with the notice's link id.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseFragment implements NoticeContract.NoticeView {
    @BindView(R.id.notice_message_list)
    RecyclerView mNoticeMessageList;
    @BindView(R.id.notice_message_refresh)
    SmartRefreshLayout mNoticeMessageRefresh;

    /**
     * Set once the first automatic refresh has been started, so later visibility changes do not
     * reload.
     */
    private boolean mIsInited;
    /**
     * True once onCreateView has bound the views; lazyLoad needs it because the visibility hint
     * can arrive before the views exist.
     */
    private boolean mIsPrepared;
    /**
     * Id sent to the model as the paging cursor: 0 on refresh, otherwise the id of the last item
     * in the list.
     */
    private int mLastId;
    /**
     * The adapter keeps this same list object, so it must be cleared and filled in place rather
     * than replaced.
     */
    private List<CircleNoticeBean> mMessageList = new ArrayList<>();
    private CommonAdapter<CircleNoticeBean> mNoticeListAdapter;

    private String UpTime = "1";
    private NoticePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        ButterKnife.bind(this, view);
        // The presenter builds its own model, so one request chain exists per view creation.
        mPresenter = new NoticePresenter(this);
        mIsPrepared = true;
        initView();
        // Covers the case where the fragment was already visible before its views were ready.
        lazyLoad();
        return view;
    }

    private void initView() {

        mNoticeMessageRefresh.setEnableLoadmore(true);
        mNoticeMessageRefresh.setDisableContentWhenRefresh(true);
        mNoticeMessageRefresh.setRefreshHeader(new MaterialHeader(mContent));
        mNoticeMessageRefresh.setRefreshFooter(new ClassicsFooter(mContent));
        mNoticeMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from id 0 with type 0, so the result replaces the
                // whole list.
                mLastId = 0;
                UpTime = "1";
                mPresenter.getMessageData(mLastId, 0);
            }
        });

        mNoticeMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNoticeMessageRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With an empty list the previous cursor is kept; otherwise, for ids 30, 25, 21
                // shown, 21 is sent with type 1.
                if (mMessageList.size() != 0) {
                    mLastId = mMessageList.get(mMessageList.size() - 1).getId();
                }
                mPresenter.getMessageData(mLastId, 1);
            }
        });

        // Rows are drawn straight from mMessageList, so changes made in getMessageSuucess show
        // after notifyDataSetChanged.
        mNoticeMessageList.setAdapter(mNoticeListAdapter = new CommonAdapter<CircleNoticeBean>(getActivity(), R.layout.item_circle_notice, mMessageList) {


            @Override
            protected void convert(ViewHolder holder, final CircleNoticeBean interactionMessageBean, int position) {
                holder.setText(R.id.notice_title, interactionMessageBean.getTitle());
                holder.setText(R.id.notice_content, interactionMessageBean.getMsg());
                RelativeLayout layout = holder.getView(R.id.details_layout);
                TextView noticeDettails = holder.getView(R.id.notice_details);
                TextView te = holder.getView(R.id.notice_time);
                String time = DateUtils.translateDateForNotice(interactionMessageBean.getGmt_create());
                te.setText(time);

                // Type 1 notices have no link, so the details area is hidden; types 2 and 3 show
                // it.
                switch (interactionMessageBean.getType()) {
                    case 1:
                        layout.setVisibility(View.GONE);
                        break;
                    case 2:
                        layout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        layout.setVisibility(View.VISIBLE);
                        break;
                }
                noticeDettails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link id is sent as a string; type 2 opens the topic route and type 3
                        // the post detail route, while other types do nothing.
                        switch (interactionMessageBean.getType()) {
                            case 2:
                                Router.build("circle_topic").with("id", interactionMessageBean.getLinkId() + "").go(NoticeMessageFragment.this);
                                break;
                            case 3:
                                Router.build("circle_detail").with("id", interactionMessageBean.getLinkId() + "").go(NoticeMessageFragment.this);
                                break;

                        }
                    }
                });
            }

        });

    }

    public static NoticeMessageFragment newInstance() {
        NoticeMessageFragment fragment = new NoticeMessageFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can trigger a load; lazyLoad itself checks the remaining
        // conditions.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        Log.e("notice loadData", "load data" + getUserVisibleHint() + "***" + mIsPrepared + "****" + mIsInited);
        // Loads only when visible, views ready and not yet loaded, whichever of onCreateView or
        // setUserVisibleHint comes last.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        //需要在 Fragment 第一次可见时（如使用 FragmentPagerAdapter 时的 onResume ）再进行网络请求
        mIsInited = true;
        // Runs the refresh listener set in initView, so initView must already have run; this fires
        // the type 0 request.
        mNoticeMessageRefresh.autoRefresh();
    }

    @Override
    public void getMessageError() {
        // Both spinners are stopped because the same callback serves refresh and load-more
        // failures.
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadmore();
        showToast("获取数据失败", 2);
    }


    @Override
    public void getMessageSuucess(List<CircleNoticeBean> data, int type) {
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadmore();
        // Type 0 replaces the list with the new page; any other type appends, and an empty or null
        // page only shows a no-more-data toast.
        if (type == 0) {
            mMessageList.clear();
            mMessageList.addAll(data);
        } else {
            if (data == null || data.size() == 0) {
                showToast("暂无更多数据", 2);
            } else {
                mMessageList.addAll(data);
            }
        }
        mNoticeListAdapter.notifyDataSetChanged();

    }

}
