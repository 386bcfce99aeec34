/*
 * Binds a scoop entry with no images into a RecyclerView row. The adapter picks this delegate
 * through isForViewType and then calls convert for each row it shows. The follow button changes
 * its count and look at once after a login check through LoginUtils, then hands the request to one
 * shared ScoopItemPresenter. Title taps go through ClickableSpan subclasses that read the bound
 * entry from the title view's tag and open a topic or detail screen through Router.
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
import android.widget.ImageView;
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

public class ScoopNoPhotoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {
    /**
     * When true, the title gets a tappable #board# prefix; when false, only the title is shown.
     * setMain changes it for rows bound afterwards.
     */
    private boolean isMain;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false.
     */
    private boolean isNeedRefresh;
    private Activity activity;
    /**
     * Shared by every row this delegate binds, so follow requests from all rows go through one
     * presenter and model.
     */
    private ScoopItemPresenter mPresenter;

    public ScoopNoPhotoViewDelegete(boolean isMain, Activity Activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = Activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
    }

    public ScoopNoPhotoViewDelegete(boolean isMain, Activity Activity) {
        this.isMain = isMain;
        this.activity = Activity;
        mPresenter = new ScoopItemPresenter(this);
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_nopic;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Accepts entries whose news type is 0 and whose image list is null or empty;
        // getBrokeNews() must not return null here.
        return item.getBrokeNews().getType() == 0 && (item.getImages() == null || item.getImages().size() == 0);
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean bean, int position) {
        ImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the default scoop avatar with no circle crop and a fixed
        // anonymous name. Any other value loads the creator's avatar cropped to a circle and shows
        // the author name.
        if (bean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(headIcon);
            nickName.setText("匿名用户");
        } else {
            Glide.with(activity)
                    .load(bean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .transform(new GlideCircleTransform(activity)))
                    .into(headIcon);
            nickName.setText(bean.getBrokeNews().getAuthor());
        }

        final TextView location = holder.getView(R.id.location);
        // Visibility is set in both branches because rows are recycled and may carry the previous
        // entry's state.
        if (StringUtils.isEmpty(bean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getBrokeNews().getAddress());
        }

        final TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBrokeNews().getPublishtime()));

        final TextView title = holder.getView(R.id.title);
        // A transparent highlight colour stops the text from showing a coloured background while a
        // clickable span is pressed.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));

        // The title row appears if either the board name or the title has text; with both empty it
        // is hidden.
        if(StringUtils.isNotEmpty(bean.getBrokePlate().getName()) || StringUtils.isNotEmpty(bean.getBrokeNews().getTitle())){
            title.setVisibility(View.VISIBLE);
            // The click spans receive this TextView rather than the span, so the listeners read
            // the entry back from this tag.
            title.setTag(bean);
            if (isMain) {
                String tagStr = "#" + bean.getBrokePlate().getName() + "#";
                String titleStr = bean.getBrokeNews().getTitle() == null ? "" : bean.getBrokeNews().getTitle();
                // Caps tag plus title at 40 characters before the ellipsis. For example, with the
                // tag "#Road#" (6 characters) and a 50-character title, 56 > 40, so the title is
                // cut to 34 characters plus "...".
                if (titleStr.length() + tagStr.length() > 40) {
                    titleStr = titleStr.substring(0, 40 - tagStr.length());
                    titleStr = titleStr + "...";
                }
                // A single space separates tag and title, and the span ranges below are computed
                // around it.
                SpannableString styledText = new SpannableString(tagStr + " " + titleStr);
                // Characters 0 to tagStr.length() get the tag style and open the board's topic
                // screen when tapped.
                styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, tagStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置点击事件
                // The title click span starts one past the tag, skipping the space, so tapping the
                // space does nothing; it runs to the end of the text.
                styledText.setSpan(new Clickable(clickListener2), tagStr.length() + 1, styledText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置点击事件
                // The title style starts at the space and is skipped when the title is empty.
                if (StringUtils.isNotEmpty(titleStr)) {
                    styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), tagStr.length(), styledText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(styledText);
                // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it
                // the text would only be styled.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                String mTitle = bean.getBrokeNews().getTitle() == null ? "" : bean.getBrokeNews().getTitle();
                // Without the tag, the title alone is capped at 35 characters: a 50-character
                // title becomes its first 35 characters plus "...", 38 in all.
                if (mTitle.length() > 35) {
                    mTitle = mTitle.substring(0, 35);
                    mTitle = mTitle + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                spannableTitle.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spannableTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题
                // The whole title opens the scoop's detail screen when tapped.
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置点击事件
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }else{
            title.setVisibility(View.GONE);
        }

        final TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(bean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(bean.getBrokeNews().getContent());
        }

        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView likeNum = holder.getView(R.id.like_num);
        // An isAttention value of 0 draws the not-followed state; any other value draws the
        // followed state.
        int follows = bean.getAttention();
        if (bean.getIsAttention() == 0) {
            setNormal(likeNum, likeBtn, follows);
        } else {
            setChecked(likeNum, likeBtn, follows);
        }

        // The listener reads the entry and count view back from these tags, so a tap acts on
        // whatever is bound to this button at that moment.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num,likeNum);
        // A new listener is attached on every bind, replacing the one from the row's previous
        // entry.
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // The button has already switched to liked when this runs; the login result
                // decides whether it stays that way.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // The count is raised and shown before the request goes out, and the
                            // request's outcome is only logged, so the local count stays raised
                            // whatever the server replies.
                            bean.setAttention(bean.getAttention() + 1);
                            setChecked(num, likeBtn,bean.getAttention());
                            mPresenter.addAttention(bean.getBrokeNews().getId() + "");
                        }else{
                            // Without a login, the button goes back to unliked, a toast is shown
                            // and the login route opens after a delay of 300.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal",activity,300);
                        }
                    }
                    @Override
                    public void error(String s) {
                        // If the login check itself reports an error, the button reverts with no
                        // message.
                        likeBtn.setLiked(false);
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                // Mirrors liked: the button is already unliked, and the count drops by one before
                // cancelAttention is sent.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            bean.setAttention(bean.getAttention() - 1);
                            setNormal(num, likeBtn,bean.getAttention());
                            mPresenter.cancelAttention(bean.getBrokeNews().getId() + "");
                        }else{
                            // Reverts to liked so the button matches the unchanged follow state.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal",activity,300);
                        }
                    }

                    @Override
                    public void error(String s) {
                        likeBtn.setLiked(true);
                    }
                });
            }
        });

        final TextView state_text = holder.getView(R.id.state_text);
        final ImageView state_icon = holder.getView(R.id.state_icon);
        // Status 21 shows the in-progress badge in the base colour, 22 shows the handled badge,
        // and 23 or 2 hide both views; any other value changes neither view.
        switch (bean.getBrokeNews().getStatus()) {
            case 21:
                //处理中
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("处理中");
                state_text.setTextColor(activity.getResources().getColor(R.color.global_base));
                state_icon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                //已处理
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
            case 2:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the count through StringUtils.transformNum with the follow suffix, marks the button
     * liked and uses the base colour; setNormal does the same with the unliked state and a grey.
     */
    private void setChecked(TextView likeNum, LikeButton likeBtn, int follow) {
        likeNum.setText(StringUtils.transformNum(follow + "") + "人关注");
        likeBtn.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void setNormal(TextView likeNum, LikeButton likeBtn, int follow) {
        likeNum.setText(StringUtils.transformNum(follow + "") + "人关注");
        likeBtn.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    /**
     * Opens the topic screen for the entry's board, passing its id as a string and its name as the
     * title.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_topic").with("id", "" + bean.getBrokePlate().getId()).with("title", bean.getBrokePlate().getName()).go(activity);
        }
    };

    /**
     * Opens the detail screen with the entry's news id, passed without converting it to a string.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_detail").with("id",bean.getBrokeNews().getId()).go(activity);
        }
    };

    /**
     * Adapts a View.OnClickListener to a ClickableSpan so the same two listeners serve both the
     * tag and title spans.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips the default link colour and underline; the look comes from
            // the TextAppearanceSpan on the same range.
            ds.setUnderlineText(false);
        }
    }
}
