/*
 * Binds one text-only circle post, with its replies, into a row of a multi-type list adapter, and
 * handles the taps made on that row. The adapter asks isForViewType whether an item belongs here,
 * then calls convert to fill the row's views from a CircleHomeBean. Taps on likes, comments,
 * replies, complaints and deletes first pass through a login check. They then either post events
 * on the bus, open routes, or call the presenter. The presenter reports back through the ItemView
 * callbacks at the end, and the isHome flag decides whether a successful like or unlike also posts
 * a sticky refresh event.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.Manifest;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NoScrollLinkMovementMethod;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields hold no per-row data, so every value that a row needs later is kept in captured final
 * variables or in view tags set during convert.
 */
public class ItemTextView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {
    /**
     * Serves as the Glide context, the navigation source for Router and RouterManager, and the
     * context for toasts and dialogs.
     */
    private Activity activity;
    private ItemViewPresenter mPresenter;
    /**
     * Left false by the one-argument constructor; when true, like and unlike successes post no
     * refresh event.
     */
    private boolean isHome;

    /**
     * Builds the presenter with this object as its view, so the presenter's results come back to
     * the callbacks below; isHome keeps its default of false.
     */
    public ItemTextView(Activity activity) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
    }

    /**
     * Same setup as the other constructor, plus the flag that silences the refresh events after a
     * like or unlike.
     */
    public ItemTextView(Activity activity, boolean isHome) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        this.isHome = isHome;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_txt;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Returns true only for type 1, which is how the adapter routes a bean to this layout and
        // binder.
        return item.getType() == 1;
    }

    /**
     * Runs on every bind, possibly on a recycled holder, so each visibility, text, like state and
     * listener is set again here in both branches; the listeners capture this call's bean and
     * position.
     */
    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {

        //头像
        ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
        // Loads the author's logo cropped to a circle, and shows the default head image both while
        // loading and when loading fails.
        Glide.with(activity).load(bean.getUser().getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(activity))).into(headIcon);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's user page, keyed by username rather than by nickname.
                Router.build("circle_user").with("dstusername", bean.getUser().getUsername()).go(activity);
            }
        });

        //昵称
        TextView nickName = (TextView) holder.getView(R.id.nickname);
        nickName.setText(bean.getUser().getNickName());

        //发布时间
        TextView time = (TextView) holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(bean.getTopicDate()));

        //举报按钮
        TextView complain = (TextView) holder.getView(R.id.complain);
        // Hides the complain link on the current user's own posts; equals is called on the post's
        // username, so that username must be non-null here.
        if (bean.getUser().getUsername().equals(MyConfig.userName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complaining requires a login; a failed check sends the user to the login page,
                // and the error callback leaves the row unchanged.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // Type "1" marks a complaint about a post, while the reply dialog
                            // below uses "2" for a complaint about a reply.
                            Router.build("circle_complain").with("type", "1").with("id", bean.getId() + "").go(activity);
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            RouterManager.router("login_normal", activity);
                        }
                    }

                    @Override
                    public void error(String s) {

                    }
                });
            }
        });


        //地理位置
        TextView location = (TextView) holder.getView(R.id.location);
        // An empty or missing position hides the location view completely instead of leaving a
        // blank line.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }

        //分享按钮
        TextView share = (TextView) holder.getView(R.id.share_btn);

        //评论次数
        TextView comment = (TextView) holder.getView(R.id.comment);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts flagged isLocal ignore share taps; all other posts must be granted the
                // storage write permission (request code 1) before sharing starts.
                if (!bean.isLocal) {
                    MPermissionUtils.requestPermissionsResult(activity, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    //跳转分享
                                    ShareUtils.getInstance()
                                            .goShare(bean.getId() + "", 15, bean.getContent(), "来自" + bean.getUser().getNickName() + "的朋友圈", null, activity);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    // On a denied permission the user only sees the tips dialog,
                                    // and no share is attempted.
                                    MPermissionUtils.showTipsDialog(activity);
                                }
                            });
                }
            }
        });

        //评论按钮
        //评论次数
        if (bean.getPostCount() > 0) {
            // Shows the raw count when it is positive, for example 3 shows "3"; a count of 0 shows
            // the comment label instead.
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with sharing, comment taps on a post flagged isLocal do nothing.
                if (!bean.isLocal) {
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // Passes -1 as the reply index; the reply handlers below pass a
                                // reply's position in getPostList() in that same slot.
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                            } else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.router("login_normal", activity);
                            }
                        }

                        @Override
                        public void error(String s) {

                        }
                    });
                }
            }
        });

        LikeButton likeBtn = (LikeButton) holder.getView(R.id.like_btn);
        TextView likeNum = (TextView) holder.getView(R.id.like_num);

        //点赞数量
        if (bean.getLoveCount() < 1) {
            likeNum.setText("点赞");
        } else {
            likeNum.setText(bean.getLoveCount() + "");
        }

        //根据点赞状态决定红心图标
        if (bean.isLove()) {
            likeBtn.setLiked(true);
        } else {
            likeBtn.setLiked(false);
        }

        // Stores the bean and the count view on the button, so the listener reads them from the
        // button that was tapped rather than from the convert call's locals.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, likeNum);
        //点赞按钮
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // Updates the row before the request goes out: the count goes, for
                            // example, from 4 to 5, the bean is marked loved, and the view is
                            // refreshed; doLove then reports back through doLoveSuccess.
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) likeButton.getTag();
                            bean.setLoveCount(bean.getLoveCount() + 1);
                            bean.setLove(true);
                            setChecked(num, likeBtn, bean.getLoveCount());
                            mPresenter.doLove(bean.getId() + "", bean);
                        } else {
                            // Puts the heart back to unliked, undoing the toggle the tap produced,
                            // then opens the login page after a 300 ms delay.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String s) {

                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) likeButton.getTag();
                            // Mirrors the like path: a count of 5 drops to 4 and the bean is
                            // marked not loved before undoLove is sent.
                            bean.setLoveCount(bean.getLoveCount() - 1);
                            bean.setLove(false);
                            setNormal(num, likeBtn, bean.getLoveCount());
                            mPresenter.undoLove(bean.getId() + "", bean);
                        } else {
                            // Puts the heart back to liked, because an unlike is not allowed
                            // without a login.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String s) {

                    }
                });

            }
        });

        //-----------------------------------------------------------回复区域------------------------------------------------------------------------------

        final List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        // beanList is a new list on every bind and belongs to this row's reply adapter; the click
        // handlers and deleteComment all work on this same list.
        MyListView listView = (MyListView) holder.getView(R.id.my_listview);
        // Renders each reply as a single TextView of styled, clickable spans.
        final CommonAdapter<CircleHomeBean.PostList> commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, beanList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList item, final int pos) {
                TextView reply = viewHolder.getView(R.id.reply);
                String name = item.getUser().getNickName();
                String content = ": " + item.getContent();
                SpanUtils spanUtils = new SpanUtils(activity);

                //根据不同的回复类型，设置不同的显示规则
                if (item.getType() == 1) {
                    spanUtils.append(name)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Tapping the replier's name opens that user's page, and draws
                                    // no underline.
                                    Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    //不点自己的评论才跳转回复
                                    if (!item.getUser().getUsername().equals(MyConfig.userName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, bean.getPostList().indexOf(item)));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    String dstname = item.getReply().getNickName();
                    spanUtils.append(name)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append("回复")
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .append(dstname)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername", item.getReply().getUsername()).go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    //不点自己的评论才跳转回复
                                    if (!beanList.get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, bean.getPostList().indexOf(beanList.get(pos))));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }

                // The movement method makes the spans respond to taps; setFocusable(false) keeps
                // the TextView from taking focus away from the list row.
                reply.setText(spanUtils.create());
                reply.setMovementMethod(LinkMovementClickMethod.getInstance());
                reply.setFocusable(false);
            }
        };
        // Uses the empty beanList for now; the list is filled further down, after all the
        // listeners are attached.
        listView.setAdapter(commonAdapter);

        //回复列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A tap on someone else's reply answers that reply; a tap on your own reply
                // answers the post with -1, but only when you are also the post's author, and does
                // nothing otherwise.
                if (!beanList.get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, bean.getPostList().indexOf(beanList.get(pos))));
                } else {
                    //点了自己的回复，全部引用
                    if (beanList.get(pos).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                    }
                }
            }
        });

        // Here position is the reply's index in beanList and shadows convert's row position, so
        // the handlers below use it to pick the reply.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The current user's own replies get a bottom dialog offering delete; replies by
                // anyone else get a complain dialog instead.
                if (beanList.get(position).getUser().getUsername().equals(MyConfig.userName)) {
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                // Hands the reply id, the list and the adapter to
                                                // the presenter, and deleteSuccess later refreshes
                                                // that adapter.
                                                mPresenter.deleteComment(beanList.get(position).getId() + "", beanList, commonAdapter);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.router("login_normal", activity);
                                            }
                                        }

                                        @Override
                                        public void error(String s) {

                                        }
                                    });
                                }
                            }).show();
                } else {
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                // Type "2" marks a complaint about a reply, sent
                                                // with that reply's id.
                                                Router.build("circle_complain").with("type", "2").with("id", beanList.get(position).getId() + "").go(activity);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.router("login_normal", activity);
                                            }
                                        }

                                        @Override
                                        public void error(String s) {

                                        }
                                    });
                                }
                            }).show();
                }
                // Returning true consumes the long press, so the item click handler does not also
                // run for the same gesture.
                return true;
            }
        });

        // A null post list leaves beanList empty, so the reply list shows no rows.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }

        //-----------------------------------------------------------内容区域------------------------------------------------------------------------------

        final ExpandableTextView mContent = (ExpandableTextView) holder.getView(R.id.content);


        String content = bean.getContent();
        SpanUtils spanUtils = new SpanUtils(activity);

        //置顶图标
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }

        //tag帖子列表
        for (int i = 0; i < bean.getTagList().size(); i++) {
            String tag = "#" + bean.getTagList().get(i).getName() + "#";
            final int finalI = i;
            spanUtils.append(tag)
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic").with("id", bean.getTagList().get(finalI).getId() + "").go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });

        }
        //正文内容
        spanUtils.append(content)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail").with("id", bean.getId() + "").go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });

        final SpannableStringBuilder spString = spanUtils.create();
        // Hides the content view only when the whole built text is empty, that is with no icon, no
        // tags and no body.
        if (StringUtils.isNotEmpty(spString.toString())) {
            mContent.setVisibility(View.VISIBLE);
            // Passes the row position along with the text to the expandable view.
            mContent.setText(spString, position);
            // Uses this touch listener on the inner TextView so that taps on the spans are
            // handled.
            mContent.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            mContent.setVisibility(View.GONE);
        }

    }

    /**
     * Formats the new count through transformNum and shows a filled heart.
     */
    private void setChecked(TextView likeNum, LikeButton likeBtn, int follow) {
        likeNum.setText(StringUtils.transformNum(follow + ""));
        likeBtn.setLiked(true);
    }

    /**
     * A count of 0 or less shows the like label instead of a number; a positive count is formatted
     * as in setChecked.
     */
    private void setNormal(TextView likeNum, LikeButton likeBtn, int follow) {
        if (follow > 0)
            likeNum.setText(StringUtils.transformNum(follow + ""));
        else
            likeNum.setText("点赞");
        likeBtn.setLiked(false);
    }

    /**
     * The sticky event carries the post id and 1, and is posted only when isHome is false.
     */
    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        //刷新其他界面
        if (!isHome)
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 1));
    }

    /**
     * The same as doLoveSuccess, but posts 0 for an unlike.
     */
    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        //刷新其他界面

        if (!isHome)
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 0));
    }

    /**
     * Only refreshes the adapter, so the rows redraw from the list that was handed to
     * deleteComment.
     */
    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String msg) {
        // Shows the message the presenter supplied, and leaves the reply list unchanged.
        Toasty.normal(activity, msg).show();
    }
}
