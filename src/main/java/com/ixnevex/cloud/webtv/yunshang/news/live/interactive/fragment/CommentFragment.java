/*
 * Shows a live room's comment and reward stream in a vertical list. New batches are appended
 * through updateData. A scroll listener keeps isBottom current: at the bottom, new batches scroll
 * into view, and while the user reads earlier messages, they accumulate in an unread count shown
 * on a notice label. Tapping that label scrolls to the newest entry. The room id comes in through
 * the argument bundle built by newInstance.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveCommentBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.OnRcvScrollListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in onCreate; it stays 0 when the fragment is created without
     * arguments.
     */
    private int mRoomId;
    private String mParam2;




    private RecyclerView mCommentRecycler;
    private List<LiveCommentBean> mComments = new ArrayList<>();
    private CommonAdapter<LiveCommentBean> mRecyclerAdapter;
    private TextView mNotfiTextView;
    /**
     * Starts true so the first batches auto-scroll before any scroll event arrives.
     */
    private boolean isBottom = true;
    /**
     * Count of comments added while not at the bottom; it is reset only in onBottom.
     */
    private int mNotfilNUm = 0;

    private String mBeginTime;
    private View mView;

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static CommentFragment newInstance(int roomId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        // The room id is stored under ARG_PARAM1, the same key onCreate reads back.
        args.putInt(ARG_PARAM1, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoomId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_comment, container, false);

        initView(mView);
        return mView;
    }

    private void initView(View view) {
        mCommentRecycler = (RecyclerView) view.findViewById(R.id.comment_recycler);
        mNotfiTextView = (TextView) view.findViewById(R.id.notifi_textView);

        mCommentRecycler.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Reaching the bottom clears the unread count and hides the label, so the next
                // updateData scrolls again.
                isBottom = true;
                mNotfiTextView.setVisibility(View.INVISIBLE);
                mNotfilNUm = 0;
            }

            @Override
            public void onScroll() {
                super.onScroll();
                isBottom = false;
                mNotfiTextView.setVisibility(View.VISIBLE);
                // With no unread items, the label shows a fixed text; otherwise it shows the count
                // plus a suffix, for example 5 after batches of 2 and 3.
                mNotfiTextView.setText(mNotfilNUm==0 ? "底部" : mNotfilNUm + "条消息");
            }
        });

        mNotfiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label only scrolls. The unread count and label are cleared later,
                // when the scroll reaches the bottom and onBottom fires.
                mRecyclerAdapter.notifyDataSetChanged();
                if (!mComments.isEmpty()) {
                    mCommentRecycler.smoothScrollToPosition(mComments.size() - 1);
                }
                mCommentRecycler.invalidate();
            }
        });

        mRecyclerAdapter = new CommonAdapter<LiveCommentBean>(getActivity(), R.layout.item_comment_list, mComments) {
            @Override
            protected void convert(ViewHolder holder, LiveCommentBean liveCommentBean, int position) {
                // getReaw() == 0 marks a plain comment; any other value is drawn as a reward line,
                // with the amount taken from getContent().
                if (liveCommentBean.getReaw() == 0) {
                    TextView te = (TextView) holder.getView(R.id.user_name);
                    // The compound drawable is cleared because a recycled holder may still carry
                    // the reward icon from an earlier row.
                    te.setCompoundDrawables(null, null, null, null);
                    // Anchor comments reuse the reward colour for the name.
                    if(liveCommentBean.isAnchor()){
                        te.setTextColor(ResourcesCompat.getColor(getResources(), R.color.reward_color, null));
                    }else {
                        te.setTextColor(ResourcesCompat.getColor(getResources(), R.color.room_comment_user, null));
                    }

                    holder.setText(R.id.user_name, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()) + " : ");
                    holder.setText(R.id.content, liveCommentBean.getContent());
                } else {
                    TextView te = (TextView) holder.getView(R.id.user_name);
                    te.setTextColor(ResourcesCompat.getColor(getResources(), R.color.reward_color, null));
                    te.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icon_reward), null, null, null);
                    // A reward line puts the name, the reward wording and the amount all in the
                    // name view, and blanks the content view.
                    holder.setText(R.id.user_name, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()) + " 打赏了主播: ￥ " + liveCommentBean.getContent());
                    holder.setText(R.id.content, "");
                }
            }
        };

        mCommentRecycler.setAdapter(mRecyclerAdapter);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommentRecycler.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * comments must not be null. start is the size before appending, so for 10 existing items and
     * 3 new ones positions 10 to 12 are reported inserted, and at the bottom the list then scrolls
     * to 12.
     */
    public void updateData(List<LiveCommentBean> comments) {
        if (isBottom) {
            int start = mComments.size();
            mComments.addAll(comments);
            mRecyclerAdapter.notifyItemRangeInserted(start, comments.size());
            mCommentRecycler.smoothScrollToPosition(mComments.size() - 1);
            mCommentRecycler.invalidate();

        } else {
            int start = mComments.size();
            mComments.addAll(comments);
            mRecyclerAdapter.notifyItemRangeInserted(start, comments.size());
            mCommentRecycler.invalidate();
            // Off the bottom, the list does not move; the batch size is added to the unread count
            // and the label text is rebuilt with the same rule as in onScroll.
            mNotfilNUm += comments.size();
            mNotfiTextView.setText(mNotfilNUm==0 ? "底部" : mNotfilNUm + "条消息");
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Logs attach and detach at error level under a fixed tag.
        Log.e("commentFragment", "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("commentFragment", "onDetach");
    }
}
