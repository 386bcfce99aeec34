/*
 * Shows a paged list of interaction messages (follows, replies and likes) in a pull-to-refresh
 * RecyclerView and routes taps to the related user list or post. Loading is lazy: the first
 * request is made once the view has been created and the fragment is visible, whichever happens
 * last, and only once per instance. Refresh asks InteractionPresenter for type 0 from id 0, and
 * load more asks for type 1 from the id of the last shown message. getMessageSuccess then replaces
 * or appends into mMessageList, which is the very list the adapter renders.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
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
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageFragment extends BaseFragment implements InteractionContract.InteractionView {
    @BindView(R.id.interaction_message_refresh)
    SmartRefreshLayout mInteractionMessageRefresh;
    @BindView(R.id.interaction_message_list)
    RecyclerView mInteractionMessageList;
    /**
     * Set when onCreateView runs, so lazyLoad knows the views are bound.
     */
    private boolean mIsPrepared;
    /**
     * Set by loadData so the automatic first load happens at most once for this instance.
     */
    private boolean mIsInited;
    private InteractionPresenter mPresenter;
    /**
     * The adapter reads this same list, so it must be changed in place (clear, addAll) and then
     * notified, never replaced.
     */
    private List<InteractionMessageBean> mMessageList = new ArrayList<>();
    private CommonAdapter<InteractionMessageBean> mInteractionListAdapter;
    /**
     * Cursor sent with each request: 0 on refresh, otherwise the id of the last loaded message.
     */
    private int mLastId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static InteractionMessageFragment newInstance() {
        InteractionMessageFragment fragment = new InteractionMessageFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marked before inflating; the lazyLoad call at the end of this method covers the case
        // where the fragment became visible before its view existed.
        mIsPrepared = true;
        View view = inflater.inflate(R.layout.fragment_interaction_message, container, false);
        ButterKnife.bind(this, view);
        // The presenter must exist before initView, which calls it right away.
        mPresenter = new InteractionPresenter(this);
        initView();
        lazyLoad();
        return view;
    }

    private void initView() {
        // Clears the unread tip with type 0 each time the view is created.
        mPresenter.clearMessageTip(0);
        mInteractionMessageRefresh.setEnableLoadmore(true);
        // Blocks touches on the content while a refresh is running.
        mInteractionMessageRefresh.setDisableContentWhenRefresh(true);
        mInteractionMessageRefresh.setRefreshHeader(new MaterialHeader(mContent));
        mInteractionMessageRefresh.setRefreshFooter(new ClassicsFooter(mContent));
        mInteractionMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from id 0 and asks for type 0, which getMessageSuccess
                // treats as a replace.
                mLastId = 0;
                mPresenter.getInteractionMessage(mLastId, 0);
            }
        });
        mInteractionMessageList.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        mInteractionMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInteractionMessageRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With an empty list the previous cursor is kept; otherwise, if for example the
                // last shown message has id 57, the next page is requested with (57, 1) and
                // appended.
                if (mMessageList.size() != 0) {
                    mLastId = mMessageList.get(mMessageList.size() - 1).getId();
                }
                mPresenter.getInteractionMessage(mLastId, 1);
            }
        });
        mInteractionMessageList.setAdapter(mInteractionListAdapter = new CommonAdapter<InteractionMessageBean>(getActivity(), R.layout.item_circle_interaction, mMessageList) {
            @Override
            protected void convert(ViewHolder holder, final InteractionMessageBean interactionMessageBean, int position) {
                ImageView avatar = holder.getView(R.id.user_avatar);
                TextView content = holder.getView(R.id.interaction_content);
                TextView time = holder.getView(R.id.interaction_time);
                ImageView image = holder.getView(R.id.topic_image);
                TextView content2 = holder.getView(R.id.topic_content);
                ImageView videoIcon = holder.getView(R.id.topic_video_icon);
                // Rows are recycled, so all three preview views are hidden on every bind and
                // showContent turns one of them back on.
                image.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                String string = DateUtils.mTranslateDate(interactionMessageBean.getGmtCreate());
                time.setText(string);
                // The avatar is cropped to a circle and falls back to the default head image if
                // loading fails.
                Glide.with(InteractionMessageFragment.this).load(interactionMessageBean.getRelation().getLogo())
                        .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())).error(R.drawable.comment_head_default)).into(avatar);
                // Removes the like icon that case 4 may have left on this recycled row.
                content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.interaction_user_name, interactionMessageBean.getRelation().getNickName());
                // Type 1 is a follow, 2 a reply, 3 a reply to me and 4 a like; only types 2 to 4
                // show a preview of the related post.
                switch (interactionMessageBean.getType()) {
                    case 1:
                        holder.setText(R.id.interaction_content, "关注了你");
                        break;
                    case 2:
                        SpanUtils spanUtils = new SpanUtils(getContext());
                        // The reply-to prefix with the clickable name is built only when the reply
                        // has a nick name; otherwise the row shows just the message text.
                        if (!StringUtils.isEmpty(interactionMessageBean.getReply().getNickName())) {
                            spanUtils.append("回复").setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                            // Tapping the name opens that user's page by username, and
                            // updateDrawState drops the link underline so the name keeps its text
                            // style.
                            spanUtils.append(" " + interactionMessageBean.getReply().getNickName() + " ").setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                        .with("dstusername", interactionMessageBean.getReply().getUsername())
                                        .go(InteractionMessageFragment.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                            spanUtils.append(": ").setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        }
                        spanUtils.append(interactionMessageBean.getMsg()).setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        content.setText(spanUtils.create());
                        // LinkMovementMethod is what lets the ClickableSpan receive taps;
                        // setFocusable(false) then resets the focusability that setting a movement
                        // method turns on.
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        content.setFocusable(false);
                        showContent(interactionMessageBean, image, content2, videoIcon);
                        break;
                    case 3:
                        SpanUtils spanUtils2 = new SpanUtils(getContext());
                        spanUtils2.append("回复").setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        // The shown name is fixed text for the current user, while a tap still
                        // routes by the reply's username.
                        spanUtils2.append(" 我 ").setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Router.build("circle_user")
                                        .with("dstusername", interactionMessageBean.getReply().getUsername())
                                        .go(InteractionMessageFragment.this);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        });
                        spanUtils2.append(": " + interactionMessageBean.getMsg()).setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        content.setText(spanUtils2.create());
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        content.setFocusable(false);
                        showContent(interactionMessageBean, image, content2, videoIcon);
                        break;
                    case 4:
                        // Draws the like icon to the left of the text with 5 px padding; the reset
                        // above removes it again for other rows.
                        content.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.circle_praise_off), null, null, null);
                        content.setCompoundDrawablePadding(5);
                        holder.setText(R.id.interaction_content, "赞了你");
                        showContent(interactionMessageBean, image, content2, videoIcon);
                        break;
                }

            }
        });
        mInteractionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Follow messages open the user list with type 1; every other type opens the post
                // detail, using the message's linkId as a string id.
                if (mMessageList.get(position).getType() == 1) {
                    bundle.putInt("type", 1);
                    RouterManager.intercepterRouter("user_list", bundle, -1, getActivity());
                } else {
                    bundle.putString("id", String.valueOf(mMessageList.get(position).getLinkId()));
                    RouterManager.intercepterRouter("circle_detail", bundle, -1, getActivity());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Shows at most one preview, in priority order: the picture, else the video thumbnail with the
     * play icon, else the post text. It relies on convert having hidden all three first.
     */
    private void showContent(InteractionMessageBean interactionMessageBean, ImageView image, TextView content, ImageView videoIcon) {
        if (StringUtils.isNotEmpty(interactionMessageBean.getPic())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(InteractionMessageFragment.this).load(interactionMessageBean.getPic())
                    .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(image);
        } else if (StringUtils.isNotEmpty(interactionMessageBean.getVideoThumb())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(InteractionMessageFragment.this).load(interactionMessageBean.getVideoThumb())
                    .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(image);
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(interactionMessageBean.getContent());
        }
    }


    /**
     * May be called before onCreateView, in which case lazyLoad does nothing until the view is
     * prepared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // All three conditions must hold: visible, view bound, and not yet loaded.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the refresh starts, so a later visibility change cannot start
        // another first load; autoRefresh fires the refresh listener set in initView.
        mIsInited = true;
        mInteractionMessageRefresh.autoRefresh();
    }

    @Override
    public void getMessageError() {
        // Both indicators are stopped because the error could belong to either a refresh or a load
        // more.
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadmore();
        showToast( "获取失败", 1);
    }

    @Override
    public void getMessageSuccess(List<InteractionMessageBean> list, int type) {
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadmore();
        // type 0 replaces the list (refresh), otherwise the page is appended (load more)
        if (type == 0) {
            this.mMessageList.clear();
            this.mMessageList.addAll(list);
        } else {
            // An empty page on load more shows a no-more toast and returns early, leaving the list
            // and adapter untouched.
            if (list.size() == 0) {
                showToast("暂无更多", 2);
                return;
            }
            this.mMessageList.addAll(list);
        }
        // The adapter renders mMessageList itself, so one notify covers both branches.
        mInteractionListAdapter.notifyDataSetChanged();
        Log.e("getMessageSuccess", "***" + list.size());

    }
}
