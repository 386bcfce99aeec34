/*
 * Binds circle posts of type 2 into the shared item_circle_user row. The adapter calls
 * isForViewType to pick this delegate and then convert to fill a recycled holder. convert shows a
 * date header only when the day changes from the previous entry in MyConfig.circleBean. It then
 * loads the preview cover with Glide, sets a picture-count badge and sets the post text.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleUserPicture implements ItemViewDelegate<CircleHomeBean> {

    private Context context;

    public ItemCircleUserPicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Types 1 and 3 go to the text and video delegates, which share this layout.
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean circleHomeBean, int position) {

        TextView date = holder.getView(R.id.date);
        // Row 0 has no predecessor, so its date is always shown. Other rows compare against
        // MyConfig.circleBean at position - 1, so that list must hold the items in the adapter's
        // order.
        if (position != 0) {
            if (DateUtils.isSameDay(circleHomeBean.getGmtCreate(), MyConfig.circleBean.get(position - 1).getGmtCreate())) {
                // INVISIBLE keeps the date column's space, so rows from the same day stay aligned
                // under the first one.
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);
                String prefixTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // A "|" splits the formatted time. The part after it is drawn first, bold at size
                // 25, then the part before it, bold at size 14, so "x|y" reads "y" large then "x"
                // small. Without "|", the whole string is bold at size 20.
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
        // Glide shows cover_normal_default while loading and again if the load fails.
        Glide.with(context)
                .load(circleHomeBean.getPreview())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                .into(coverIV);

        ImageView videoTag = holder.getView(R.id.video_tag);
        // The video marker is hidden on every bind because a reused holder may keep state from an
        // earlier item.
        videoTag.setVisibility(View.GONE);

        TextView pictureNum = holder.getView(R.id.picture_num);
        // A null or empty picList hides the badge. Three pictures give "共3张".
        if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
            pictureNum.setVisibility(View.VISIBLE);
            pictureNum.setText("共" + circleHomeBean.getPicList().size() + "张");
        } else {
            pictureNum.setVisibility(View.INVISIBLE);
        }

        TextView title = holder.getView(R.id.content);
        title.setText(circleHomeBean.getContent());

    }
}
