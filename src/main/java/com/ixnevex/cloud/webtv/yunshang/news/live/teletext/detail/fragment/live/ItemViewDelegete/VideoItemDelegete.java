/*
 * Binds type "1" teletext-live rows as video rows. Each row shows the time, author, content and a
 * day header as the other delegates do, plus a cover image and a tap target that opens a player
 * screen. The cover is loaded as a bitmap, and the ImageView is resized to a portrait or landscape
 * box before the bitmap is set. Tapping the video area first stops any audio row playing through
 * MediaListManager. It then routes to "video_empty_control" with the bean's video URL and cover
 * passed as extras.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class VideoItemDelegete implements ItemViewDelegate<TeleTextLiveBean>{
    private Context context;
    public VideoItemDelegete(Context context){
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_video;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Only type "1" matches here. Type "2" audio rows and type "0" image rows go to the other
        // delegates.
        return "1".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final TeleTextLiveBean teleTextLiveBean, int position) {
        TextView time = holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = holder.getView(R.id.item_author);
        // An empty author hides the view; otherwise the author is shown after
        // StringUtils.encodePhoneNum.
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            author.setVisibility(View.GONE);
        }else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }
        ExpandableTextView content = holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent(),position);
        }
        TextView date = holder.getView(R.id.item_date);
        LinearLayout dateLayout = holder.getView(R.id.top_layout);

        // Position 0 always gets the header. Later rows show it only when DateUtils.isSameDay does
        // not match their publish time with that of the bean at position - 1 in MyConfig.liveBeen.
        // They hide it when liveBeen is empty.
        if (position != 0){

            if (MyConfig.liveBeen.size() > 0){
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(),MyConfig.liveBeen.get(position-1).getPublishtime())){
                    dateLayout.setVisibility(View.GONE);
                }else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            }else {
                dateLayout.setVisibility(View.GONE);
            }

        }else {
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        final ImageView videoCover = holder.getView(R.id.video_cover);
        // Requests a Bitmap so onResourceReady can read its pixel size. Only an error image is
        // set, with no placeholder.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        // The bitmap is handled in the target's own callback, so the cover can be sized
        // by its orientation before it is shown. The target is tied to the view, so a recycled
        // holder drops any earlier load.
        requestBuilder.load(teleTextLiveBean.getVideoCover()).apply(new RequestOptions().error(R.drawable.video_list_portrait_default)).into(new BitmapImageViewTarget(videoCover) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A 720 x 1280 cover has height greater than width, so the view gets width 337 and
                // height 600. A 1280 x 720 cover, or a square one, falls to the else branch and
                // gets 600 x 337, since equal sides fail the strict comparison.
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // The view's existing layout params are changed in place and set back, so their
                // other settings are kept. The sizes are raw pixel values.
                ViewGroup.LayoutParams params = videoCover.getLayoutParams();
                if (imageHeight > imageWidth) {
                    params.height = 600;
                    params.width = 337;
                }else{
                    params.width = 600;
                    params.height = 337;
                }
                videoCover.setLayoutParams(params);
                // Sets the bitmap directly without calling the super method, and the transition
                // argument is not used.
                videoCover.setImageBitmap(resource);
            }
        });
        RelativeLayout videoLayout = holder.getView(R.id.video_layout);
        // The bean goes into the layout's tag so the click handler reads the URLs of its own row.
        videoLayout.setTag(teleTextLiveBean);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeleTextLiveBean telBean = (TeleTextLiveBean) v.getTag();
                MediaListManager me = MediaListManager.getIntance();
                // Stops the list's audio row (played through MediaListManager, as in
                // RadioItemDelegete) before the video starts and resets its button to show the
                // duration.
                if (me.isPlay()){
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                }
                // Builds the route by name with two extras keyed "IntentKey_VideoUrl" and
                // "IntentKey_VideoCover", then opens it from the delegate's context.
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl",telBean.getVideoUrl())
                        .with("IntentKey_VideoCover",telBean.getVideoCover())
                        .go(context);
            }
        });




    }
}
