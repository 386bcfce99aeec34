/*
 * Binds a photo-type scoop entry to its row layout in a multi-type RecyclerView adapter.
 * isForViewType claims entries of type 0 that carry at least one image. convert fills the author,
 * address, date, title, content, follow control, handling status and up to three thumbnails. Click
 * handlers find the entry through view tags set during binding, so they always act on the entry
 * currently bound to that row. A follow tap first passes a login check, then updates the entry's
 * count and display and sends the change through the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class ScoopPhotoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    /**
     * When true, convert writes the title as a clickable plate tag followed by the title; when
     * false, it writes only the title.
     */
    private boolean isMain;
    /**
     * Serves as the Glide context, the source of colours and styles, the target of routing and the
     * parent of the login check and toasts.
     */
    private Activity activity;
    private boolean isNeedRefresh;

    /**
     * Created in each constructor with this delegate as its view; it receives the follow and
     * unfollow requests.
     */
    private ScoopItemPresenter mPresenter;

    public ScoopPhotoViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Leaves isNeedRefresh at its default of false.
     */
    public ScoopPhotoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Only affects rows bound after this call, because the title format is chosen inside convert.
     */
    public void setMain(boolean main) {
        this.isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_photo;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // An entry with type 0 but a null or empty image list is not claimed here, so every row
        // this delegate binds has at least one image.
        return ((item.getBrokeNews().getType() == 0)) && item.getImages() != null && item.getImages().size() > 0;
    }

    @Override
    public void convert(ViewHolder holder, final ScoopListBean scoopListBean, int position) {
        ImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 takes the anonymous branch: a bundled default avatar and a
        // fixed nickname label instead of the creator's avatar and name.
        if(scoopListBean.getBrokeNews().getIsAnonymous() == 0){
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(headIcon);
            nickName.setText("匿名用户");
        }else{
            // The creator's avatar is cropped to a circle, with the default comment avatar shown
            // while loading and on failure.
            Glide.with(activity)
                    .load(scoopListBean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .transform(new GlideCircleTransform(activity)))
                    .into(headIcon);
            nickName.setText(scoopListBean.getBrokeNews().getAuthor());
        }
        TextView location = holder.getView(R.id.location);
        // The address view is hidden when empty so it takes no room in the row.
        if(StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())){
            location.setVisibility(View.GONE);
        }else{
            location.setVisibility(View.VISIBLE);
            location.setText(scoopListBean.getBrokeNews().getAddress());
        }
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(scoopListBean.getBrokeNews().getPublishtime()));
        TextView title = holder.getView(R.id.title);
        // A transparent highlight keeps the clickable spans from flashing a coloured background
        // when pressed.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title view is shown when either the plate name or the title is non-empty; a row with
        // neither hides it.
        if(StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) || StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())){
            title.setVisibility(View.VISIBLE);
            // The clickable spans receive this TextView in onClick, and both shared listeners read
            // the entry back from this tag.
            title.setTag(scoopListBean);
            if(isMain){
                String tagStr = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String titleStr = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                // The tag and title together are capped at 40 characters before the ellipsis. For
                // example, a plate name of 6 characters gives an 8-character tag; a 50-character
                // title makes 58 > 40, so the title is cut to 32 characters and gets "...", giving
                // 8 + 1 + 35 = 44 characters of text.
                if(titleStr.length() + tagStr.length() > 40){
                    titleStr = titleStr.substring(0,40 - tagStr.length());
                    titleStr = titleStr + "...";
                }
                SpannableString styledText = new SpannableString(tagStr + " " +titleStr);
                // The tag range opens the plate topic page, while the title range from
                // tagStr.length()+1 opens the detail page; the separating space is not clickable.
                styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener2), tagStr.length()+1, styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if(StringUtils.isNotEmpty(titleStr)){
                    // The title style range starts at tagStr.length(), so it also covers the
                    // separating space. It is skipped when the title is empty, leaving only the
                    // space after the tag.
                    styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), tagStr.length(), styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(styledText);
                // LinkMovementMethod is needed for ClickableSpan taps to fire.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // Setting a movement method makes the TextView focusable; this turns that back off
                // after the method is set.
                title.setFocusable(false);
            }else{
                String mTitle = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                // Without a tag the title alone is capped at 35 characters plus "...", so a
                // 40-character title shows as 38 characters.
                if(mTitle.length() > 35){
                    mTitle = mTitle.substring(0,35);
                    mTitle = mTitle + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                spannableTitle.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }else{
            title.setVisibility(View.GONE);
        }
        TextView summary = holder.getView(R.id.summary);
        if(StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())){
            summary.setVisibility(View.GONE);
        }else{
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopListBean.getBrokeNews().getContent());
        }
        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView likeNum = holder.getView(R.id.like_num);
        // The displayed count comes from the entry's attention value, and isAttention picks the
        // initial liked or normal look.
        int follows = scoopListBean.getAttention();
        if(scoopListBean.getIsAttention() == 0){
            setNormal(likeNum, likeBtn, follows);
        }else{
            setChecked(likeNum, likeBtn, follows);
        }
        // Listener and tags are reset on every bind because rows are recycled; the tags let the
        // callbacks read the entry and counter of the current binding.
        likeBtn.setEnabled(true);
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // The login check reports back through a callback. If the user is logged in, the
                // entry's count rises by one, the display updates and the presenter sends the
                // follow. Otherwise the button is reverted to unliked and a login-required toast
                // is shown. The login route then opens after a 300 ms delay.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // The entry object is changed directly, so a later rebind of this row
                            // shows the new count without reloading.
                            bean.setAttention(bean.getAttention() + 1);
                            setChecked(num, likeBtn, bean.getAttention());
                            mPresenter.addAttention("" + bean.getBrokeNews().getId());
                        } else {
                            likeBtn.setLiked(false);
                            Toasty.normal(activity,
                                    "尚未登录或登录已失效！",
                                    Toast.LENGTH_SHORT)
                                    .show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String s) {
                        // A failed login check reverts the button so its state matches the
                        // unchanged count.
                        likeBtn.setLiked(false);
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                // Mirrors liked: logged in lowers the count by one and sends the cancel request;
                // otherwise the button is switched back to liked.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            bean.setAttention(bean.getAttention() - 1);
                            setNormal(num, likeBtn, bean.getAttention());
                            mPresenter.cancelAttention("" + bean.getBrokeNews().getId());
                        } else {
                            likeBtn.setLiked(true);
                            Toasty.normal(activity,
                                    "尚未登录或登录已失效！",
                                    Toast.LENGTH_SHORT)
                                    .show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String s) {
                        likeBtn.setLiked(true);
                    }
                });
            }
        });
        TextView state_text = holder.getView(R.id.state_text);
        ImageView state_icon = holder.getView(R.id.state_icon);
        // Statuses 2 and 23 hide the status views. Status 21 shows the in-progress label in the
        // base colour, and 22 shows the handled label in its own colour and icon.
        switch (scoopListBean.getBrokeNews().getStatus()){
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
        LinearLayout image_layout = holder.getView(R.id.image_layout);
        final ImageView image_one = holder.getView(R.id.image_one);
        // Each thumbnail card carries the entry as its tag, so its click handler opens the browser
        // for whichever entry the row currently shows.
        final CardView image_one_layout = holder.getView(R.id.image_one_layout);
        image_one_layout.setTag(scoopListBean);
        final ImageView image_two = holder.getView(R.id.image_two);
        final CardView image_two_layout = holder.getView(R.id.image_two_layout);
        image_two_layout.setTag(scoopListBean);
        final ImageView image_three = holder.getView(R.id.image_three);
        final CardView image_three_layout = holder.getView(R.id.image_three_layout);
        image_three_layout.setTag(scoopListBean);
        TextView photo_tag = holder.getView(R.id.photo_tag);

        image_one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                // The browser starts at index 0, 1 or 2 to match the tapped card. It gets
                // getImageList's full-size URLs, while the cards show thumbnail URLs.
                MNImageBrowser.showImageBrowser(activity, image_one_layout, 0, getImageList(bean));
            }
        });
        image_two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                MNImageBrowser.showImageBrowser(activity, image_two_layout, 1, getImageList(bean));
            }
        });
        image_three_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                MNImageBrowser.showImageBrowser(activity, image_three_layout, 2, getImageList(bean));
            }
        });
        // The image count picks the row layout: up to three thumbnails are loaded, each rounded
        // with a radius of 4 and using the default cover as placeholder and error image.
        switch (scoopListBean.getImages().size()){
            case 0:
                image_layout.setVisibility(View.GONE);
                break;
            case 1:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                // Unused cards are INVISIBLE rather than GONE, so they keep taking their layout
                // space and the visible cards keep their place.
                image_two_layout.setVisibility(View.INVISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                break;
            case 2:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                Glide.with(activity).load(scoopListBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_two);
                break;
            case 3:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                Glide.with(activity).load(scoopListBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_two);
                Glide.with(activity).load(scoopListBean.images.get(2).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_three);
                break;
            // More than three images: only the first three thumbnails are shown and the total
            // count label is made visible.
            default:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.VISIBLE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_one);
                Glide.with(activity).load(scoopListBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_two);
                Glide.with(activity).load(scoopListBean.images.get(2).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(image_three);
                // For example, an entry with 5 images shows three thumbnails and a count label of
                // 5, and tapping any card gives the browser all 5 URLs.
                photo_tag.setText("共"+scoopListBean.getImages().size()+"张");
                break;
        }

    }

    /**
     * Plate-tag click handler: reads the entry from the TextView's tag and routes to the topic
     * page with the plate id as a string and the plate name as the title.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean)v.getTag();
            Router.build("scoop_topic")
                    .with("id",""+bean.getBrokePlate().getId())
                    .with("title",bean.getBrokePlate().getName())
                    .go(activity);
        }
    };

    /**
     * Title click handler, used in both title formats: routes to the detail page with the news id.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean)v.getTag();
            Router.build("scoop_detail")
                    .with("id",bean.getBrokeNews().getId())
                    .go(activity);
        }
    };

    /**
     * Collects the full-size URL of every image in list order, so browser index i matches image i
     * in the entry; an empty image list gives an empty result.
     */
    private ArrayList<String> getImageList(ScoopListBean bean){
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            result.add(bean.getImages().get(i).getUrl());
        }
        return result;
    }

    /**
     * Forwards span taps to a shared View.OnClickListener, passing the TextView that holds the
     * span.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法，去掉下划线
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so neither the default link colour nor the underline is
            // applied; the text colour comes from the TextAppearanceSpan set alongside.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Shows the formatted count with the follow label, marks the button liked and colours the
     * count in the base colour. setNormal differs only in the unliked state and grey colour.
     */
    private void setChecked(TextView likeNum, LikeButton likeBtn, int follow){
        likeNum.setText(StringUtils.transformNum(""+follow)+"人关注");
        likeBtn.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void setNormal(TextView likeNum, LikeButton likeBtn, int follow){
        likeNum.setText(StringUtils.transformNum(""+follow)+"人关注");
        likeBtn.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

}
