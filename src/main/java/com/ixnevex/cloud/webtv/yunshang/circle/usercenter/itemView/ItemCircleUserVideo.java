/*
 * Fills the shared item_circle_user row for circle posts of type 3. convert shows a date header
 * only when a post's day differs from the previous entry in MyConfig.circleBean. It loads the
 * video thumbnail through Glide with GlideRoundTransform(4), shows the video marker, hides the
 * picture count and sets the content text.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleUserVideo implements ItemViewDelegate<CircleHomeBean> {

    private Context context;

    public ItemCircleUserVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Types 1 and 2 are bound by the text and picture delegates on the same layout.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean circleHomeBean, int position) {

        TextView date = holder.getView(R.id.date);
        // The first row always shows its date. Later rows hide it when they fall on the same day
        // as MyConfig.circleBean at position - 1, so that list must be ordered like the adapter's
        // data.
        if (position != 0) {
            if (DateUtils.isSameDay(circleHomeBean.getGmtCreate(), MyConfig.circleBean.get(position - 1).getGmtCreate())) {
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);
                String prefixTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // When the formatted time contains "|", the part after it comes first in bold at
                // size 25, then the part before it in bold at size 14. For "x|y" the label reads
                // "y" then "x". A string without "|" is bold at size 20.
                if (prefixTime.contains("|")) {
                    spanUtils.append(prefixTime.substring(prefixTime.indexOf("|") + 1)).setBold().setFontSize(25, true)
                            .append(prefixTime.substring(0, prefixTime.indexOf("|"))).setBold()
                            .setFontSize(14, true);
                } else {
                    spanUtils.append(prefixTime).setFontSize(20, true).setBold();
                }
                date.setText(spanUtils.create());
            }
        } else {
            date.setVisibility(View.VISIBLE);
            String prefixTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
            SpanUtils spanUtils = new SpanUtils(context);
            if (prefixTime.contains("|")) {
                spanUtils.append(prefixTime.substring(prefixTime.indexOf("|") + 1)).setBold().setFontSize(25, true)
                        .append(prefixTime.substring(0, prefixTime.indexOf("|"))).setBold().setFontSize(14, true);
            } else {
                spanUtils.append(prefixTime).setFontSize(20, true).setBold();
            }
            date.setText(spanUtils.create());
        }

        ImageView coverIV = holder.getView(R.id.cover);
        // The cover comes from getVideoThumb, not getPreview. cover_normal_default stands in while
        // loading and on failure.
        Glide.with(context)
                .load(circleHomeBean.getVideoThumb())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new GlideRoundTransform(4)))
                .into(coverIV);

        ImageView videoTag = holder.getView(R.id.video_tag);
        // The marker is made visible on every bind so a reused holder cannot keep an earlier
        // hidden state.
        videoTag.setVisibility(View.VISIBLE);

        TextView pictureNum = holder.getView(R.id.picture_num);
        // INVISIBLE keeps the badge's space while showing no count for videos.
        pictureNum.setVisibility(View.INVISIBLE);

        TextView title = holder.getView(R.id.content);
        title.setText(circleHomeBean.getContent());

    }
}
