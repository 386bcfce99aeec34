/*
 * Binds one voice-type scoop entry into a recycler row: author avatar and name, address, date, a
 * clickable title, summary, a follow toggle, a processing-status badge and an audio play button.
 * The follow toggle first runs a login check, then changes the bean's count locally and asks the
 * presenter to add or cancel the attention for that news id. Audio playback goes through the
 * MediaManager singleton shared by every row. Each tap stops whatever is playing and restores that
 * row's duration label, then starts the tapped item unless it was the one already playing. Title
 * spans and click listeners read the bound bean back from view tags set during convert.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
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
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;

/**
 * One delegate instance serves every row of this view type, so its fields are shared by all rows
 * rather than held per item.
 */
public class ScoopRadioViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    /**
     * Chooses the title format in convert: when true the plate name is shown as a "#name#" tag
     * before the title; when false only the title is shown.
     */
    private boolean isMain;
    private Activity activity;
    private boolean isNeedRefresh;
    private ScoopButton myVoiceButton;
    private String text;
    /**
     * The presenter is given this delegate as its view and receives the add and cancel attention
     * requests from the follow button.
     */
    private ScoopItemPresenter mPresenter;

    public ScoopRadioViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Leaves isNeedRefresh at its default of false.
     */
    public ScoopRadioViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        mPresenter = new ScoopItemPresenter(this);
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_radio;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Only entries whose news type equals 2 are rendered with this layout; getBrokeNews() is
        // dereferenced directly, so it must be non-null for every item.
        return item.getBrokeNews().getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final ScoopListBean bean, final int position) {
        final ImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the default scoop head and the anonymous label; any
        // other value loads the creator avatar cropped by GlideCircleTransform and shows the
        // author name.
        if (bean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity).load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)).into(headIcon);
            nickName.setText("匿名用户");
        } else {
            Glide.with(activity).load(bean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .transform(new GlideCircleTransform(activity)))
                    .into(headIcon);
            nickName.setText(bean.getBrokeNews().getAuthor());
        }

        //爆料位置
        TextView location = holder.getView(R.id.location);
        // The location line is collapsed when the address is empty, so the row does not leave a
        // blank gap.
        if (StringUtils.isEmpty(bean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getBrokeNews().getAddress());
        }

        //时间
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBrokeNews().getPublishtime()));

        //标题
        TextView title = holder.getView(R.id.title);
        // A transparent highlight stops a tapped ClickableSpan from leaving a coloured background
        // on the title.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title row is hidden only when both the plate name and the news title are empty; one
        // of them is enough to show it.
        if (!StringUtils.isNotEmpty(bean.getBrokePlate().getName())
                && !StringUtils.isNotEmpty(bean.getBrokeNews().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // The bean is stored on the TextView because ClickableSpan.onClick receives that view,
            // and both listeners read the bean back from its tag.
            title.setTag(bean);
            if (isMain) {
                String tagStr = "#" + bean.getBrokePlate().getName() + "#";
                String titleStr = bean.getBrokeNews().getTitle() == null ? "" : bean.getBrokeNews().getTitle();
                // Example: tag "#News#" (6 chars) with a 50-char title gives 56 > 40, so the title
                // is cut to its first 34 chars plus "...". The final text is 6 + 1 + 37 = 44
                // chars.
                if (titleStr.length() + tagStr.length() > 40) {
                    titleStr = titleStr.substring(0, 40 - tagStr.length());
                    titleStr = titleStr + "...";
                }

                // Span layout: the tag occupies [0, tagLen), a space sits at tagLen, and the title
                // runs from tagLen + 1 to the end. A tap on the tag opens the topic, and a tap on
                // the title opens the detail page.
                SpannableString styledText = new SpannableString(tagStr + " " + titleStr);
                //标签
                styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener2), tagStr.length() + 1, styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                //title
                if (StringUtils.isNotEmpty(titleStr)) {
                    // The title style starts at tagLen, so it also covers the separating space,
                    // and is skipped when the title is empty.
                    styledText.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), tagStr.length(), styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                title.setText(styledText);
                // LinkMovementMethod is what delivers touches to the ClickableSpans; without it
                // the spans would not respond.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // 否则影响ListView的点击事件
                title.setFocusable(false);
            } else {
                String mTitle = bean.getBrokeNews().getTitle() == null ? "" : bean.getBrokeNews().getTitle();
                // Example: a 50-char title is cut to 35 chars plus "...", giving 38 chars. Titles
                // of 35 chars or fewer are shown whole.
                if (mTitle.length() > 35) {
                    mTitle = mTitle.substring(0, 35);
                    mTitle = mTitle + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                spannableTitle.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // 否则影响ListView的点击事件
                title.setFocusable(false);
            }
        }

        //summary
        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(bean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(bean.getBrokeNews().getContent());
        }

        //点赞
        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView likeNum = holder.getView(R.id.like_num);
        // The count and liked state come from the bean on every bind, because recycled rows still
        // hold the previous item's state.
        int follows = bean.getAttention();
        if (bean.getIsAttention() == 0) {
            setNormal(likeNum, likeBtn, follows);
        } else {
            setChecked(likeNum, likeBtn, follows);
        }
        likeBtn.setEnabled(true);
        // The bean and its count TextView are kept as tags so the like callbacks update the item
        // currently bound to this button.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // LikeButton has already switched to liked before this runs. If the user is not
                // logged in, or the check fails, the button is switched back. When not logged in,
                // the login route opens after a 300 ms delay.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // The count changes locally before the server request. For example, 9
                            // followers become 10, and the label shows the value through
                            // transformNum with the suffix "人关注".
                            bean.setAttention(bean.getAttention() + 1);
                            setChecked(num, likeBtn, bean.getAttention());

                            mPresenter.addAttention(bean.getBrokeNews().getId() + "");

                        } else {
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String broke) {
                        likeBtn.setLiked(false);
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                // This mirrors liked: the button has already switched to unliked, so a failed or
                // missing login restores the liked state.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView num = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // The local count is decremented first, then the presenter cancels the
                            // attention for the same news id.
                            bean.setAttention(bean.getAttention() - 1);
                            setNormal(num, likeBtn, bean.getAttention());

                            mPresenter.cancelAttention(bean.getBrokeNews().getId() + "");
                        } else {
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerDelay("login_normal", activity, 300);
                        }
                    }

                    @Override
                    public void error(String error) {
                        likeBtn.setLiked(true);
                    }
                });

            }
        });

        //状态
        TextView state_text = holder.getView(R.id.state_text);
        ImageView state_icon = holder.getView(R.id.state_icon);
        // Status 21 shows the "processing" badge in the base colour, and 22 shows the "processed"
        // badge. Status 2 and 23 hide both views, and other values change nothing here.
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


        //voice
        final ScoopButton scoopButton = holder.getView(R.id.voice_btn);
        // The button first shows the audio duration; the bean is tagged so the click handler plays
        // the item bound at tap time.
        scoopButton.setContent(bean.getBrokeNews().getAudioDuration());
        scoopButton.setTag(bean);
        MediaManager.getIntance();
        scoopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopButton voiceButton = (ScoopButton) v;
                final ScoopListBean scoopListBean = (ScoopListBean) v.getTag();
                //播放网络资源
                final MediaManager me = MediaManager.getIntance();
                // 正在播放时先停止；再次点击同一条则只停止不重播
                if (me.isPlay()) {
                    // Playback is released before its previous button is reset to its duration
                    // label. Comparing news ids lets a second tap on the playing item act as stop
                    // only.
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                    if (me.getContentBean().getBrokeNews().getId() == scoopListBean.getBrokeNews().getId()) {
                        return;
                    }
                }

                // When nothing is playing but a button from an earlier playback is still recorded,
                // its animation and label are reset before the new item starts.
                if (me.getTextView() != null) {
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                voiceButton.startAnimation();
                // The bean and button are recorded in the singleton so later taps, progress
                // updates and completion can find and reset this row.
                me.setContentBean(scoopListBean);
                me.setTextView(voiceButton);
                me.setOnProgressListener(new MediaManager.OnProgressListener() {
                    @Override
                    public void Onprogress(final ScoopButton te, final String pro) {
                        Activity act = activity;
                        // The progress label change is posted with runOnUiThread because view
                        // updates must run on the UI thread.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                te.setContent(pro);
                            }
                        });
                    }
                });

                me.playSound(scoopListBean.getBrokeNews().getUrl(),
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the animation stops, the progress timer is
                                // cancelled and the label returns to the full duration.
                                me.getTextView().endAnimation();
                                me.cancleTimer();
                                me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                                Log.e("onCompletion", "播放音频");
                            }
                        });
            }
        });
    }

    /**
     * setChecked and setNormal differ only in the liked flag and the count colour: base colour
     * when followed, grey otherwise.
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
     * 点击标签
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_topic").with("id", "" + bean.getBrokePlate().getId()).with("title", bean.getBrokePlate().getName()).go(activity);
        }
    };

    /**
     * 点击内容
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets the TextView's scroll, which LinkMovementMethod can shift while handling the
            // tap, before opening the news detail page.
            v.scrollTo(0, 0);
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_detail").with("id", bean.getBrokeNews().getId()).go(activity);
        }
    };

    //点击标签监听类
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
            ds.setUnderlineText(false);    //去除超链接的下划线
        }

    }

    private Handler mHandler = new MyHandler(this);

    /**
     * The handler holds the delegate only through a WeakReference, so a queued message does not
     * keep the delegate reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScoopRadioViewDelegete> mActivity;

        public MyHandler(ScoopRadioViewDelegete activity) {
            mActivity = new WeakReference<ScoopRadioViewDelegete>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScoopRadioViewDelegete scoopRadio = mActivity.get();
            switch (msg.what) {
                case 0:
                    // A message with what equal to 0 copies the stored text into the stored voice
                    // button.
                    scoopRadio.myVoiceButton.setContent(scoopRadio.text);
                    break;
            }
        }
    }
}
