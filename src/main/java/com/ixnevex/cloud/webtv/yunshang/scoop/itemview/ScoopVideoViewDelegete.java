/*
 * Binds one video-type scoop item in a multi-type RecyclerView adapter, filling the author header,
 * location, date, a clickable title, summary, follow button, status tag and a sized video cover.
 * convert stores the item's ScoopListBean as the tag of the title, follow button and video layout,
 * so every click handler reads the bean currently bound to that view rather than one captured at
 * bind time. Follow toggles first pass a login check, then update the count locally and report the
 * change through ScoopItemPresenter. Title spans open the topic or detail route, and tapping the
 * cover stops any playing MediaManager audio before opening the video route.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

public class ScoopVideoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {
    /**
     * Used as the Glide context, the resource source and the Router target in every bind and
     * click, so it must outlive the adapter.
     */
    private Activity activity;
    /**
     * Chooses the title layout in convert: true shows a "#plate#" tag before the title, false
     * shows the title alone.
     */
    private boolean isMain;
    public static final String TAG = "SCV";
    /**
     * Shared cover-image options built once per delegate; loading and failure both show the same
     * portrait default drawable.
     */
    private RequestOptions apply;
    /**
     * Receives follow and unfollow requests by news id; this delegate is passed to it as its
     * ScoopItemView.
     */
    private ScoopItemPresenter mPresenter;
    private boolean isNeedRefresh;

    /**
     * Same setup as the two-argument constructor, and additionally stores isNeedRefresh.
     */
    public ScoopVideoViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        this.mPresenter = new ScoopItemPresenter(this);
        apply = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)//加载失败的图片
                .placeholder(R.drawable.video_list_portrait_default);//加载时的图片
    }

    /**
     * Leaves isNeedRefresh at its default of false.
     */
    public ScoopVideoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        this.mPresenter = new ScoopItemPresenter(this);
        apply = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)//加载失败的图片
                .placeholder(R.drawable.video_list_portrait_default);//加载时的图片
    }

    /**
     * Takes effect for items bound after the call; titles already on screen keep their current
     * layout until they are rebound.
     */
    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_video;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Claims only items whose news type is 1, so other types are left to the adapter's other
        // delegates.
        return (item.getBrokeNews().getType() == 1);
    }

    /**
     * Runs on every bind, including for recycled holders, so each branch sets visibility
     * explicitly and every listener and tag is replaced for the new bean.
     */
    @Override
    public void convert(ViewHolder holder, ScoopListBean bean, int position) {
        //头像
        ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
        TextView nickName = (TextView) holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the bundled scoop head and a fixed label; any other
        // value loads the creator avatar through GlideCircleTransform and shows the author name.
        if (bean.getBrokeNews().getIsAnonymous() == 0) {//匿名
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(headIcon);
            nickName.setText("匿名用户");
        } else {
            Glide.with(activity).load(bean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .transform(new GlideCircleTransform(activity)))
                    .into(headIcon);
            nickName.setText(bean.getBrokeNews().getAuthor());
        }
        //位置
        TextView location = (TextView) holder.getView(R.id.location);
        // Location and summary are hidden when empty and made visible again otherwise, because a
        // recycled row may still carry GONE from a previous item.
        if (StringUtils.isEmpty(bean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getBrokeNews().getAddress());
        }
        //发布日期
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBrokeNews().getPublishtime()));
        //爆料标题 和爆料主题
        TextView title = (TextView) holder.getView(R.id.title);
        // A transparent highlight hides the selection colour LinkMovementMethod would paint over a
        // tapped span.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title row is shown when either the plate name or the news title is non-empty. Both
        // branches below treat a null title as an empty one.
        if (StringUtils.isNotEmpty(bean.getBrokePlate().getName()) || StringUtils.isNotEmpty(bean.getBrokeNews().getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setTag(bean);
            // Builds "#plate# title" and caps the combined tag and title at 40 characters.
            // Example: with the tag "#News#" (6 chars) and a 50-char title, 56 > 40, so the title
            // is cut to 34 chars plus "...", giving 6 + 1 + 34 + 3 = 44 characters in all.
            if (isMain) {//首页
                String  tagStr = "#" + bean.getBrokePlate().getName() + "#";
                String titleStr = bean.getBrokeNews().getTitle() == null ? "" : bean.getBrokeNews().getTitle();
                if (titleStr.length() + tagStr.length() > 40){
                    titleStr = titleStr.substring(0,40 - tagStr.length());
                    titleStr = titleStr + "...";
                }
                // The single space between tag and title is why the title span starts at
                // tagStr.length() + 1.
                SpannableString styledText = new SpannableString(tagStr + " " + titleStr);
                styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, tagStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // ClickableSpan.onClick receives the TextView itself, and its tag was set to the
                // bean above, which is how both listeners find the item.
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The detail click covers only the title text, so tapping the tag opens the topic
                // and tapping the title opens the detail.
                styledText.setSpan(new Clickable(clickListener2), tagStr.length() + 1, styledText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The title style starts at tagStr.length(), so it also covers the separating
                // space, and it is skipped when the title is empty.
                if (StringUtils.isNotEmpty(titleStr))
                    styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), tagStr.length(), styledText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(styledText);
                // Without a movement method the ClickableSpans receive no touch events.
                // setMovementMethod also makes the view focusable, which the next line resets so
                // the TextView does not take focus inside the list.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                // The non-main layout caps the title at 35 characters plus "..."; a 40-char title
                // becomes 38 characters, and the whole text opens the detail screen.
                String  mTitle = bean.getBrokeNews().getTitle() == null ? "" : bean.getBrokeNews().getTitle();
                if (mTitle.length() > 35 ){
                    mTitle = mTitle.substring(0,35);
                    mTitle = mTitle  + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                spannableTitle.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spannableTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        } else {
            title.setVisibility(View.GONE);
        }

        //内容
        TextView summary = (TextView) holder.getView(R.id.summary);
        if (StringUtils.isEmpty(bean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(bean.getBrokeNews().getContent());
        }
        //点赞数
        LikeButton likeBtn = (LikeButton) holder.getView(R.id.like_btn);
        TextView likeNum = (TextView) holder.getView(R.id.like_num);
        // The count and the checked state come from the bean, and setLiked is applied before the
        // listener is replaced below, so the new item's state never passes through the previous
        // item's listener.
        int follows = bean.getAttention();
        if (bean.getIsAttention() == 0) setNormal(likeNum, likeBtn, follows);
        else setChecked(likeNum, likeBtn, follows);
        likeBtn.setEnabled(true);
        // The bean and its count TextView ride on the button as tags, the count under the key
        // R.id.like_num, so the callbacks can update the right row.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, likeNum);
        // LikeButton has already switched its own state before liked or unLiked runs, so every
        // failure path switches it back.
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // Optimistic update: the bean's count and the display change before
                            // the presenter request, and nothing here rolls them back if that
                            // request fails.
                            bean.setAttention(bean.getAttention() + 1);
                            setChecked(num, likeBtn, bean.getAttention());
                            mPresenter.addAttention(""+(bean.getBrokeNews().getId()));
                        }else {
                            // Not logged in: the automatic toggle is undone, a toast is shown and
                            // the login route opens after a 300 ms delay.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // A failed login check likewise restores the unliked state, without a
                        // toast.
                        likeBtn.setLiked(false);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // Mirrors the liked path: the count is decremented, shown as normal,
                            // and cancelAttention is sent for the news id.
                            bean.setAttention(bean.getAttention() - 1);
                            setNormal(num, likeBtn, bean.getAttention());
                            mPresenter.cancelAttention(""+(bean.getBrokeNews().getId()));
                        }else {
                            // Restores the liked state, since the button has already shown itself
                            // as unliked.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        likeBtn.setLiked(true);
                    }
                });
            }
        });
        //标签
        TextView state_text = (TextView) holder.getView(R.id.state_text);
        ImageView state_icon = (ImageView) holder.getView(R.id.state_icon);
        // Statuses 2 and 23 hide the tag; 21 shows the in-progress icon in the base colour; 22
        // shows the done icon in its own colour.
        switch (bean.getBrokeNews().getStatus()) {
            case 2:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
            case 21:
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("处理中");
                state_text.setTextColor(activity.getResources().getColor(R.color.global_base));
                state_icon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("已处理");
                state_text.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                state_icon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
        }

        //视频
        final ImageView videoCover = (ImageView) holder.getView(R.id.video_cover);
        ViewGroup.LayoutParams params = videoCover.getLayoutParams();
        // A wide cover gets a width clamped to (0, 600], with 600 used for out-of-range values,
        // and a 16:9 height. Example: 1280x720 gives width 600 and height 5400/16 = 337 after
        // integer division.
        if (bean.getVideoCoverWidth() > bean.getVideoCoverHeight()) {//宽图
            params.width = bean.getVideoCoverWidth()<= 600&&bean.getVideoCoverWidth()>0?bean.getVideoCoverWidth():600;
            params.height = (params.width * 9) / 16;
        } else {//竖图
            // Tall or square covers (equal sides land here) take a height clamped the same way and
            // a width of 9/16 of it. Example: 360x480 gives height 480 and width 270; 480x640
            // gives height 600 and width 337.
            params.height = bean.getVideoCoverHeight()<= 600&&bean.getVideoCoverHeight()>0?bean.getVideoCoverHeight():600;
            params.width = (params.height * 9) / 16;
        }
        videoCover.setLayoutParams(params);
        // Loaded with the shared options, so the placeholder shows inside the already resized
        // bounds.
        Glide.with(activity)
                .load(bean.getBrokeNews().getCoverImgUrl())
                .apply(apply)
                .into(videoCover);
        RelativeLayout videoLayout = (RelativeLayout) holder.getView(R.id.video_layout);
        // The click handler reads the bean back from this tag, so a recycled layout opens the
        // video of its current item.
        videoLayout.setTag(bean);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                MediaManager me = MediaManager.getIntance();
                // Any playing audio is released, and its text view is reset to that audio's
                // duration, so audio and video never play together.
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                // Passes the video URL and cover URL as intent extras to the video route.
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl", bean.getBrokeNews().getUrl())
                        .with("IntentKey_VideoCover", bean.getBrokeNews().getCoverImgUrl())
                        .go(activity);
            }
        });


    }

    /**
     * Shows the formatted count with the follow suffix, sets the button liked and uses the base
     * colour; setNormal is the same with unliked and a grey colour.
     */
    private void setChecked(TextView likeNum, LikeButton likeBtn, int follow) {
        likeNum.setText(StringUtils.transformNum("" + follow) + "人关注");
        likeBtn.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void setNormal(TextView likeNum, LikeButton likeBtn, int follow) {
        likeNum.setText(StringUtils.transformNum("" + follow) + "人关注");
        likeBtn.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    /**
     * Title-tag handler: opens the topic route with the plate id as a string and the plate name as
     * title.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_topic")
                    .with("id", "" + bean.getBrokePlate().getId())
                    .with("title", bean.getBrokePlate().getName())
                    .go(activity);
        }
    };
    /**
     * Title-text handler: opens the detail route with the news id as returned by getId.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_detail")
                    .with("id", bean.getBrokeNews().getId())
                    .go(activity);
        }
    };

    /**
     * Adapts a View.OnClickListener to a ClickableSpan so one listener can serve both tag and
     * title spans.
     */
    class Clickable extends ClickableSpan {
        private View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
