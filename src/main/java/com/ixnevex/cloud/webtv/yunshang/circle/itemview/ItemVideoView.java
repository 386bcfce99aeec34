/*
 * Binds one video post in a circle feed list: avatar, nickname, time, location, report, share,
 * comment and like controls, a scaled video cover that opens a player, a nested list of replies,
 * and a content line with tag links. Each convert call builds fresh listeners and a fresh reply
 * adapter for the row. Most actions first pass a login check. Taps then either route to another
 * screen by name or post CommentEvent objects on the shared bus. Like, unlike and reply deletion
 * go to an ItemViewPresenter, which reports back through the ItemView methods at the end; like and
 * unlike change the bean and the shown count before the presenter is called.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Serves both as a multi-type adapter delegate and as the view side of the presenter contract; one
 * instance holds the activity and presenter shared by every row it binds.
 */
public class ItemVideoView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {
    private Activity activity;
    private ItemViewPresenter mPresenter;
    /**
     * Stays false with the one-argument constructor; while false, successful like and unlike calls
     * post a sticky praiseRefreshEvent, and while true nothing is posted.
     */
    private boolean isHome;

    public ItemVideoView(Activity activity) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
    }

    public ItemVideoView(Activity activity, boolean isHome) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        this.isHome = isHome;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_video;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Claims only posts whose type is 3; other types are left to other delegates.
        return item.getType() == 3;
    }

    @Override
    public void convert(final ViewHolder holder, final CircleHomeBean bean, final int position) {
        //圆头像
        ImageView headIcon = holder.getView(R.id.head_icon);
        // Loads the poster's avatar cropped to a circle, with the default head drawable shown
        // while loading and on error.
        Glide.with(activity).load(bean.getUser().getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).optionalTransform(new GlideCircleTransform(activity)))
                .into(headIcon);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile page, keyed by username.
                Router.build("circle_user").with("dstusername", bean.getUser().getUsername()).go(activity);
            }
        });
        //昵称
        TextView nickName = holder.getView(R.id.nickname);
        nickName.setText(bean.getUser().getNickName());
        //时间
        TextView time = holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(bean.getTopicDate()));

        //举报
        TextView complain = holder.getView(R.id.complain);
        // Hides the report action on the current user's own posts; equals is called on the
        // poster's username, so that value must not be null.
        if (bean.getUser().getUsername().equals(MyConfig.userName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        //举报
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // Type "1" marks a report on the post itself; the reply long-press
                            // path below sends type "2" with the reply's id instead.
                            Router.build("circle_complain").with("type", "1").with("id", bean.getId() + "").go(activity);
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            // Unlike the like path, this redirect to login happens at once, with
                            // no delay.
                            RouterManager.router("login_normal", activity);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });
        //地址
        TextView location = holder.getView(R.id.location);
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }
        //分享
        TextView share = holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts flagged local are not shared; the storage permission is asked for with
                // request code 1 before ShareUtils gets the id, the text, a title built from the
                // poster's nickname, and the cover thumbnail.
                if (!bean.isLocal) {
                    MPermissionUtils.requestPermissionsResult(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    ShareUtils.getInstance().goShare(bean.getId() + "", 0X0F, bean.getContent(), "来自" + bean.getUser().getNickName() + "的朋友圈", bean.getVideoThumb(), activity);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    // A refused permission only shows the tips dialog; nothing is
                                    // shared.
                                    MPermissionUtils.showTipsDialog(activity);
                                }
                            });
                }
            }
        });

        //---评论
        TextView comment = holder.getView(R.id.comment);
        // Zero or negative counts show the label instead of a number.
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Local posts ignore the tap; otherwise a logged-in user posts an event whose
                // index of -1 targets the post rather than one of its replies.
                if (!bean.isLocal)
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                            } else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.router("login_normal", activity);
                            }
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
            }
        });
        //点赞
        LikeButton likeBtn = holder.getView(R.id.like_btn);
        TextView likeNum = holder.getView(R.id.like_num);
        // Initial binding shows the raw count, or the label when it is below 1.
        if (bean.getLoveCount() < 1) {
            likeNum.setText("点赞");
        } else {
            likeNum.setText(bean.getLoveCount() + "");
        }
        if (bean.isLove()) {
            likeBtn.setLiked(true);
        } else {
            likeBtn.setLiked(false);
        }
        // The bean and count view are kept as tags on the button so the like callbacks read
        // whatever this row was last bound to when the tap happens, not values captured at an
        // earlier bind.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNumTv = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) likeButton.getTag();
                            // The count and flag change and are shown before the presenter call,
                            // so the row shows the new state at once; for example 4 likes becomes
                            // 5 on tap.
                            bean.setLoveCount(bean.getLoveCount() + 1);
                            bean.setLove(true);
                            setChecked(likeNumTv, likeBtn, bean.getLoveCount());
                            mPresenter.doLove(bean.getId() + "", bean);
                        } else {
                            // Without a login the button is flipped back to unliked, since
                            // LikeButton has already drawn the liked state, and the login screen
                            // opens after 300 ms.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // A failed login check also reverts the button to unliked.
                        likeBtn.setLiked(false);
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNumTv = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) likeButton.getTag();
                            // Mirrors the like path: for example 1 like becomes 0, and setNormal
                            // then shows the label.
                            bean.setLoveCount(bean.getLoveCount() - 1);
                            bean.setLove(false);
                            setNormal(likeNumTv, likeBtn, bean.getLoveCount());
                            mPresenter.undoLove(bean.getId() + "", bean);
                        } else {
                            // Restores the liked look when the user is not logged in.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });

        //----视频显示封面
        ImageView videoCover = holder.getView(R.id.video_cover);
        ViewGroup.LayoutParams params = videoCover.getLayoutParams();
        // Sizes the cover from the video's own dimensions: landscape caps width at 600 and sets
        // height to 9/16 of it, so 1920x1080 gives 600x337; otherwise height is capped at 600 and
        // width is 9/16 of it, so 720x1280 gives 337x600 and a square 500x500 gives 281x500. Both
        // strings must parse as integers.
        if (StringUtils.isNotEmpty(bean.getVideoHeight()) && StringUtils.isNotEmpty(bean.getVideoWidth())) {
            if (Integer.parseInt(bean.getVideoWidth()) > Integer.parseInt(bean.getVideoHeight())) {
                params.width = Integer.parseInt(bean.getVideoWidth()) > 600 ? 600 : Integer.parseInt(bean.getVideoWidth());
                params.height = params.width * 9 / 16;
            } else {
                params.height = Integer.parseInt(bean.getVideoHeight()) > 600 ? 600 : Integer.parseInt(bean.getVideoHeight());
                params.width = params.height * 9 / 16;
            }
        } else {
            // Without both dimensions the cover falls back to 337 wide by 600 tall.
            params.height = 600;
            params.width = params.height * 9 / 16;
        }
        videoCover.setLayoutParams(params);
        // Uses the shared options field, which shows the portrait placeholder while loading and on
        // error.
        Glide.with(activity).load(bean.getVideoThumb()).apply(apply).into(videoCover);
        //视频播放
        RelativeLayout videoLayout = holder.getView(R.id.video_layout);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the player with the video URL and the same thumbnail as its cover.
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl", bean.getVideo())
                        .with("IntentKey_VideoCover", bean.getVideoThumb())
                        .go(activity);
            }
        });


        // A fresh list and adapter are built on every bind; the list stays empty until it is
        // filled from the post's replies near the end of convert.
        final List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        MyListView listView = holder.getView(R.id.my_listview);
        final CommonAdapter<CircleHomeBean.PostList> commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, beanList) {

            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList item, final int pos) {
                TextView reply = viewHolder.getView(R.id.reply);
                String name = item.getUser().getNickName();
                String content = ": " + item.getContent();
                SpanUtils spanUtils = new SpanUtils(activity);
                // Type 1 renders "name: content"; any other type renders "name回复target: content"
                // and reads getReply(), which must then be non-null.
                if (item.getType() == 1) {
                    // Tapping the writer's name opens that user's page; underline drawing is
                    // turned off for every clickable span in this row.
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    })
                            .append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // The row is read from the adapter list and the event carries
                                    // its index in the bean's own post list.
                                    // Replying to one's own comment is not allowed.
                                    if (!beanList.get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, bean.getPostList().indexOf(beanList.get(pos))));
                                    }

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    // Both names link to their own user pages; the word between them has no click
                    // span.
                    String dstname = item.getReply().getNickName();
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append("回复").setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .append(dstname).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Router.build("circle_user").with("dstusername", item.getReply().getUsername()).go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // Same rule as the type 1 branch: tapping a reply by someone
                                    // else posts an event with that reply's index in the post's
                                    // list, while one's own reply does nothing here.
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
                reply.setText(spanUtils.create());
                reply.setMovementMethod(LinkMovementClickMethod.getInstance());
                // Clearing focusability keeps the TextView from taking focus, so the ListView can
                // still deliver row clicks alongside the span taps.
                reply.setFocusable(false);

            }
        };
        listView.setAdapter(commonAdapter);
        // Row taps: a reply by someone else posts an event with its index; one's own reply posts
        // -1 only when the current user also wrote the post; in any other case nothing happens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                //自己回复评论不可以回复自己 可删除
                if (!beanList.get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, bean.getPostList().indexOf(beanList.get(pos))));
                } else {
                    //自己回复主题可以回复主题
                    if (beanList.get(pos).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                    }
                }
            }
        });
        // The position parameter shadows the outer row position, so inside this listener it means
        // the reply row.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Own replies get a delete dialog; replies by anyone else get a report dialog.
                if (beanList.get(position).getUser().getUsername().equals(MyConfig.userName)) {

                    new OtherDialog.Builder(activity).setContentView(R.layout.layout_dialog_delete).setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                // The presenter receives the list and adapter along
                                                // with the id; deleteSuccess then only calls
                                                // notifyDataSetChanged on that adapter.
                                                mPresenter.deleteComment(beanList.get(position).getId() + "", beanList, commonAdapter);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.router("login_normal", activity);
                                            }
                                        }

                                        @Override
                                        public void error(String msg) {

                                        }
                                    });
                                }
                            })
                            .show();

                } else {
                    new OtherDialog.Builder(activity).setContentView(R.layout.layout_dialog_other).setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin) {
                                                // The complaint id is read from the adapter list by row
                                                // index.
                                                Router.build("circle_complain").with("type", "2").with("id", beanList.get(position).getId() + "").go(activity);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.router("login_normal", activity);
                                            }
                                        }

                                        @Override
                                        public void error(String msg) {

                                        }
                                    });
                                }
                            })
                            .show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        // Filling happens after the listeners are set; when getPostList returns null the nested
        // list stays empty.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }

        //---内容
        ExpandableTextView mContent = holder.getView(R.id.content);
        String content = bean.getContent();
        SpanUtils spanUtils = new SpanUtils(activity);
        // Any priority other than 1 puts the top-marker image and two spaces before the text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }
        // Each tag renders as "#name#" and opens its topic page by the tag's id; getTagList must
        // not return null.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            String tag = "#" + bean.getTagList().get(i).getName() + "#";
            final int finalI = i;
            spanUtils.append(tag).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Router.build("circle_topic").with("id", bean.getTagList().get(finalI).getId() + "").go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        // Tapping the body text opens the post detail page by id.
        spanUtils.append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Router.build("circle_detail").with("id", bean.getId() + "").go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        final SpannableStringBuilder spString = spanUtils.create();
        // An empty result hides the view; otherwise the text is set together with the row
        // position, and a NoScrollLinkMovementMethod touch listener is attached to the inner
        // TextView.
        if (StringUtils.isNotEmpty(spString.toString())) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(spString, position);
            mContent.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            mContent.setVisibility(View.GONE);
        }

    }

    /**
     * Field initializers run at construction, so these options are ready before any convert call
     * even though the field is declared after it.
     */
    private RequestOptions apply = new RequestOptions().error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default);

    /**
     * Shows the count through StringUtils.transformNum and forces the liked state.
     */
    private void setChecked(TextView likeNumTv, LikeButton likeBtn, int follow) {
        likeNumTv.setText(StringUtils.transformNum(follow + ""));
        likeBtn.setLiked(true);
    }

    /**
     * Counts of 0 or below show the label instead of a number, and the button is forced to
     * unliked.
     */
    private void setNormal(TextView likeNumTv, LikeButton likeBtn, int follow) {
        if (follow > 0) {
            likeNumTv.setText(StringUtils.transformNum(follow + ""));

        } else {
            likeNumTv.setText("点赞");
        }
        likeBtn.setLiked(false);
    }


    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        // The second argument is 1 for a like here and 0 for an unlike below, both keyed by the
        // post id.
        if (!isHome)
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 1));
    }

    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        if (!isHome)
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 0));
    }

    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String msg) {
        // Shows the presenter's message as a toast.
        Toasty.normal(activity, msg).show();
    }
}
