/*
 * Binds one picture post into a row of a multi-type list: the avatar, nickname, time, location,
 * share, comment and like actions, a nine-cell image grid, an inline list of replies, and
 * expandable content text with clickable tags. Every action that changes data first goes through
 * LoginUtils.checkLogin, which either sends the user to the login route or performs the action.
 * Likes and reply deletion go to ItemViewPresenter, which answers through the ItemView callbacks
 * at the end of the class. Taps that start a comment are not handled here; they are posted on the
 * bus as Event.CommentEvent with the post, its row position and a reply index, where -1 means the
 * post itself.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves every row it is registered for, so its fields hold only shared things;
 * per-row state lives in the closures that convert creates on each bind.
 */
public class ItemPictureView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {

    /**
     * Used as the Glide context, the Router and RouterManager target, the permission host and the
     * toast context.
     */
    private Activity activity;
    /**
     * Built with this instance as its view, so its results come back through doLoveSuccess,
     * undoLoveSuccess, deleteSuccess and deleteError.
     */
    private ItemViewPresenter mPresenter;
    /**
     * When true, a successful like or unlike posts no sticky refresh event; the one-argument
     * constructor leaves it false.
     */
    private boolean isHome ; // 是否首页

    /**
     * Leaves isHome false, so a successful like or unlike always posts a praiseRefreshEvent.
     */
    public ItemPictureView(Activity activity) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
    }

    public ItemPictureView(Activity activity, boolean isHome) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        this.isHome = isHome;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_picture;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only posts with type 2 are bound by this delegate.
        return item.getType()==2;
    }

    /**
     * Every listener is created again on each bind and captures this call's bean and position, so
     * a recycled row acts on the post now shown in it and not on an earlier one.
     */
    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {

        //头像
        final ImageView headIcon = holder.getView(R.id.head_icon);
        // The default head drawable shows while loading and on failure, and the circle transform
        // crops the logo into a round avatar.
        Glide.with(activity)
                .load(bean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(activity))
                )
                .into(headIcon);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's user page, keyed by username rather than nickname.
                Router.build("circle_user").with("dstusername", bean.getUser().getUsername()).go(activity);
            }
        });

        //昵称
        TextView nickName = holder.getView(R.id.nickname);
        nickName.setText(bean.getUser().getNickName());

        // 发布时间
        TextView time = holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(bean.getTopicDate()));

        // 投诉
        TextView complain = holder.getView(R.id.complain);
        // Hides the complaint entry on the user's own posts by comparing the poster's username
        // with MyConfig.userName; any other poster gets it shown again, since the view may be
        // recycled from an own post.
        if (bean.getUser().getUsername().equals(MyConfig.userName)) {
            complain.setVisibility(View.GONE);
        }else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            // Complaint type "1" is used for a post here, while a complaint about
                            // a reply further down uses "2"; the id is turned into a string by
                            // concatenation.
                            Router.build("circle_complain").with("type","1").with("id",""+bean.getId()).go(activity);
                        }else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            RouterManager.router("login_normal", activity);
                        }
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            }
        });

        // 定位
        TextView location = holder.getView(R.id.location);
        // Empty or missing positions hide the line instead of showing a blank label.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        }else {
            location.setVisibility(View.GONE);
        }

        //转发
        TextView share = holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts flagged isLocal ignore the share tap entirely.
                if (!bean.isLocal) {
                    // Sharing runs only after WRITE_EXTERNAL_STORAGE is granted under request code
                    // 1; a denial shows the permission tips dialog instead.
                    MPermissionUtils.requestPermissionsResult(activity, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    String shareIcon;
                                    try {
                                        shareIcon = bean.getPicList().get(0).getThumb();
                                    } catch (Exception e) {
                                        shareIcon = bean.getPicList().get(0).getThumb();
                                    }
                                    // The first picture's thumbnail becomes the share icon, and
                                    // the share title is 来自 plus the poster's nickname plus 的朋友圈.
                                    ShareUtils.getInstance().goShare(bean.getId() + "", 15, bean.getContent(), "来自" + bean.getUser().getNickName() + "的朋友圈", shareIcon, activity);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    MPermissionUtils.showTipsDialog(activity);
                                }
                            });
                }
            }
        });

        //评论
        TextView comment = holder.getView(R.id.comment);
        // A positive count shows the number, for example 3 shows "3"; zero or less shows the label
        // 评论.
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount()+"");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like sharing, commenting is ignored for posts flagged isLocal.
                if (!bean.isLocal) {
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            // The reply index -1 in the event means a comment on the post itself
                            // and not a reply to one of its comments.
                            if (isLogin){
                                // 发送评论事件
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                            }else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.router("login_normal", activity);
                            }
                        }

                        @Override
                        public void error(String msg) {
                        }
                    });
                }
            }
        });

        //点赞Button
        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        //点赞数
        final TextView likeNum = holder.getView(R.id.like_num);

        //设置点赞总数
        if (bean.getLoveCount() < 1) {
            likeNum.setText("点赞");
        } else {
            likeNum.setText("" + bean.getLoveCount());
        }

        //是否点赞过
        if (bean.isLove()) {
            likeBtn.setLiked(true);
        } else {
            likeBtn.setLiked(false);
        }

        // The bean goes in the plain tag and the count view in the tag keyed by R.id.like_num; the
        // like callbacks read both back from the button they are given.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {

                // By the time this runs the button already shows as liked, so the logged-out
                // branch below sets it back to false.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            //点赞
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean news = (CircleHomeBean) likeButton.getTag();
                            // The like is applied to the bean and the screen before the
                            // presenter's request, for example 4 becomes 5 at once; the bean keeps
                            // the new count and flag, so the next bind of this row shows them too.
                            news.setLoveCount(news.getLoveCount() + 1);
                            news.setLove(true);
                            setChecked(num, likeBtn, news.getLoveCount());
                            mPresenter.doLove(news.getId() + "", news);
                        }else {
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            // The login route opens after a 300 ms delay, unlike the other login
                            // redirects in this class, which open at once.
                            RouterManager.routerDelay("login_normal", activity,300);
                        }
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {

                // Mirrors liked: the button already shows as unliked, so a logged-out user gets it
                // reset to liked.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            //取消点赞
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean news = (CircleHomeBean) likeButton.getTag();
                            // A count of 1 drops to 0, and setNormal then shows the label 点赞
                            // instead of the number.
                            news.setLoveCount(news.getLoveCount() - 1);
                            news.setLove(false);
                            setNormal(num, likeBtn, news.getLoveCount());
                            mPresenter.undoLove(news.getId() + "", news);
                        }else {
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity,300);
                        }
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            }
        });

        //九宫格
        NineLayout nineLayout = holder.getView(R.id.nine_layout);
        // Sets a gap of 10 between grid cells before the adapter is attached.
        nineLayout.setGap(10);
        // The grid shows thumbnails, and one picture carries its real size while several carry 0
        // by 0; see initDatas.
        List<Image> imageList = initDatas(bean.getPicList());
        Adapter adapter = new Adapter(activity, imageList);
        nineLayout.setAdapter(adapter);
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                // The browser gets the full image URLs in picList order, so the tapped grid
                // position points at the same picture as the thumbnail.
                ArrayList<String> mList = new ArrayList<>();
                for (int i = 0; i < bean.getPicList().size(); i++) {
                    mList.add(bean.getPicList().get(i).getImage());
                }
                MNImageBrowser.showImageBrowser(activity, view, position, mList);
            }
        });

        // This list is new on every bind and is shared by the reply adapter and the click handlers
        // below; it stays empty until it is filled after the listeners are set.
        List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        MyListView listView = holder.getView(R.id.my_listview);
        // The adapter starts with the still-empty list and shows replies only after the list is
        // filled and notifyDataSetChanged runs further down.
        CommonAdapter<CircleHomeBean.PostList> commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, beanList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList item, final int pos) {
                TextView reply = viewHolder.getView(R.id.reply);
                String name = item.getUser().getNickName();
                String content = ": " + item.getContent();

                SpanUtils spanUtils = new SpanUtils(activity);
                // Type 1 renders "name: content" as a comment on the post; any other type renders
                // "name回复target: content" as a reply to another user. Both names open user pages.
                if (item.getType() == 1) {
                    // 评论
                    spanUtils
                            .append(name)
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
                            .append(content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Tapping the text of the user's own reply does nothing; any
                                    // other reply posts a CommentEvent whose index is that reply's
                                    // position in the post's own postList, found with indexOf.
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
                    // 回复
                    String dstname = (item.getReply().getNickName());
                    spanUtils
                            .append(name)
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
                // A link movement method is needed for the clickable spans to receive taps; making
                // the view unfocusable keeps the ListView row click working as well.
                reply.setMovementMethod(LinkMovementClickMethod.getInstance());
                reply.setFocusable(false);
            }
        };
        listView.setAdapter(commonAdapter);
        // A tap on someone else's reply starts a reply to it. A tap on the user's own reply starts
        // a comment on the post only when the user is also the post's author; otherwise it does
        // nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (!beanList.get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, bean.getPostList().indexOf(beanList.get(pos))));
                } else {
                    if (beanList.get(pos).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        // 自己在自己的动态下评论时，按评论动态处理
                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                    }
                }
            }
        });
        // A long press on the user's own reply offers deletion, and on anyone else's reply offers
        // a type "2" complaint; returning true consumes the press so no item click follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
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
                                            if (isLogin){
                                                // The presenter receives the reply id with the list
                                                // and adapter, which come back unchanged in
                                                // deleteSuccess for the refresh.
                                                mPresenter.deleteComment(beanList.get(position).getId() + "", beanList, commonAdapter);
                                            }else {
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
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogin) {
                                            if (isLogin){
                                                Router.build("circle_complain").with("type","2").with("id",""+beanList.get(position).getId()).go(activity);
                                            }else {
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
                return true;
            }
        });
        // A null postList leaves the reply list empty; otherwise it is replaced with the post's
        // replies and redrawn.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }

        //自定义可伸缩TextView
        ExpandableTextView mContent = holder.getView(R.id.content);
        String content = bean.getContent();

        SpanUtils spanUtils = new SpanUtils(activity);
        // Any priority other than 1 puts the circle_top image and two spaces in front of the text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2)
                    .appendSpace(2);
        }
        // 标签
        for (int i = 0; i < bean.getTagList().size(); i++) {
            String tag = "#" + bean.getTagList().get(i).getName() + "#";
            final int finalI = i;
            spanUtils.append(tag)
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转专题
                            Router.build("circle_topic").with("id", "" + bean.getTagList().get(finalI).getId()).go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        // The body text is clickable as a whole and opens the post detail by id.
        spanUtils.append(content)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 跳转到详情
                        Router.build("circle_detail").with("id", bean.getId() + "").go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        SpannableStringBuilder spString = spanUtils.create();
        // The text is hidden only when the built span is empty, for example with priority 1, no
        // tags and empty content.
        if (StringUtils.isNotEmpty(spString.toString())) {
            mContent.setVisibility(View.VISIBLE);
            // The row position is passed along with the text.
            mContent.setText(spString, position);
            // 处理内容中的点击
            mContent.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            mContent.setVisibility(View.GONE);
        }
    }

    /**
     * Turns picture entries into grid items using thumbnails. A single picture keeps its width and
     * height; several pictures all get 0 by 0, so 3 entries give 3 items sized 0 by 0. An empty
     * list gives an empty result.
     */
    private List<Image> initDatas(List<CircleHomeBean.PicList> beanList) {
        List<Image> images = new ArrayList<>();
        if (beanList.size() == 1) {
            images.add(new Image(beanList.get(0).getThumb(), beanList.get(0).getWidth(), beanList.get(0).getHeight()));
        } else {
            for (int i = 0; i < beanList.size(); i++) {
                images.add(new Image(beanList.get(i).getThumb(), 0, 0));
            }
        }
        return images;
    }

    /**
     * Shows the count through StringUtils.transformNum and marks the button liked; it is used
     * after a like has been applied to the bean.
     */
    private void setChecked(TextView likeNum, LikeButton likeBtn, int follow) {
        likeNum.setText(StringUtils.transformNum(follow + ""));
        likeBtn.setLiked(true);
    }

    /**
     * The opposite of setChecked: a positive count is shown formatted, and zero or less falls back
     * to the label 点赞.
     */
    private void setNormal(TextView likeNum, LikeButton likeBtn, int follow) {
        if (follow > 0) {
            likeNum.setText(StringUtils.transformNum(follow + ""));
        } else {
            likeNum.setText("点赞");
        }
        likeBtn.setLiked(false);
    }


    /**
     * Feeds the Image list to NineLayout, giving count, URL and item access that allow for a null
     * list.
     */
    class Adapter extends NineAdapter {

        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            // Returns null instead of failing when getItem finds no list.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new ImageView on every call, with no reuse of the passed view. Each cell is
         * center-cropped with rounded corners of 4, and the default cover shows on failure.
         */
        @Override
        public View getView(int i, View view) {
            ImageView iv = new ImageView(context);
            Glide.with(context)
                    .load(list.get(i).getUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_normal_default)
                            .centerCrop()
                            .optionalTransform(new GlideRoundTransform(4)))
                    .into(iv);
            return iv;
        }
    }

    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        // Outside the home list, a successful like posts a sticky praiseRefreshEvent with state 1,
        // so a subscriber that registers later still receives it.
        if (!isHome){
            // 发送点赞成功事件
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(),1));
        }
    }

    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        // Same as doLoveSuccess, with state 0 for a removed like.
        if (!isHome){
            // 发送取消点赞成功事件
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(),0));
        }
    }

    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        // Only redraws the adapter it was given; the list passed in is not changed here.
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String msg) {
        // Shows the presenter's failure message as is.
        Toasty.normal(activity, msg).show();
    }
}
