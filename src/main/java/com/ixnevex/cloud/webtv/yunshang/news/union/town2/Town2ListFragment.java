/*
 * Shows one group of child items as a three-column grid and opens a detail screen when an item is
 * tapped. newInstance hands the list over before the fragment is attached and also keeps it in the
 * arguments, from which a fragment the system restores reads it back. The same list object
 * backs both the adapter and the click handler, so adapter positions map straight onto list
 * indexes. onCreateView rebuilds the adapter and the listener each time it runs.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class Town2ListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CommonAdapter mAdapter;
    private EmptyWrapper emptyWrapper;
    /**
     * Starts as an empty list; newInstance replaces it with the group's children, and onCreate
     * takes them from the arguments when the fragment is restored.
     */
    private List<UnionBean> mDataList = new ArrayList<>();
    private View rootView;

    public void setmDataList(List<UnionBean> mDataList) {
        this.mDataList = mDataList;
    }

    public static Town2ListFragment newInstance(List<UnionBean> dataList) {
        Town2ListFragment fragment = new Town2ListFragment();
        fragment.setmDataList(dataList);
        Bundle args = new Bundle();
        args.putSerializable("list", new ArrayList<>(dataList));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and is reused if the view is requested again.
        // Binding, the adapter and the listener are still redone on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_town2_list, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        setListener();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment is rebuilt through the default constructor, so its list comes back
        // from the arguments.
        if (savedInstanceState != null && getArguments() != null) {
            mDataList = (List<UnionBean>) getArguments().getSerializable("list");
        }
    }


    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new CommonAdapter<UnionBean>(getContext(), R.layout.item_town2_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                ImageView logo = holder.getView(R.id.logo_icon);
                TextView title = holder.getView(R.id.title);
                title.setText(unionBean.getName());
                // The same default cover is used as placeholder and as error image, so a missing
                // or failing logo still fills the cell.
                Glide.with(getContext()).load(unionBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_square_default).placeholder(R.drawable.cover_square_default)).into(logo);
            }
        };
        // Wrapping in EmptyWrapper shows the common empty layout when the group has no children.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        // The listener is set on the inner adapter, and its position indexes mDataList directly.
        // The tapped item's id, name and logo are passed as the id, title and cover extras.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Router.build("detail_town")
                        .with("id", mDataList.get(position).getId())
                        .with("title", mDataList.get(position).getName())
                        .with("cover", mDataList.get(position).getLogo())
                        .go(Town2ListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
