/*
 * Fills the shared item_circle_user row for circle posts of type 1, which carry only text. It uses
 * the same day-header rule as the picture and video delegates, reading the previous entry from
 * MyConfig.circleBean. It then hides the cover area, video marker and picture count, and draws the
 * content on a circle_txt_bg background.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleUserTxt implements ItemViewDelegate<CircleHomeBean> {

    private Context context;

    public ItemCircleUserTxt(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Types 2 and 3 belong to the picture and video delegates.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean circleHomeBean, int position) {

        TextView date = holder.getView(R.id.date);
        // Position 0 always shows its date. Later rows show it only when the day differs from
        // MyConfig.circleBean at position - 1, so that list must match the adapter's order.
        if (position != 0) {
            if (DateUtils.isSameDay(circleHomeBean.getGmtCreate(), MyConfig.circleBean.get(position - 1).getGmtCreate())) {
                // INVISIBLE rather than GONE keeps the column width, so same-day rows line up.
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);
                String prefixTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // With "|" in the formatted time, the tail is drawn bold at size 25 before the
                // head at size 14, so "x|y" shows "y" then "x". Otherwise the whole text is bold
                // at size 20.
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

        RelativeLayout coverLayout = holder.getView(R.id.cover_layout);
        // Hiding the whole cover layout removes the image area from this row. Each visibility is
        // set on every bind because recycled holders keep what the last item set.
        coverLayout.setVisibility(View.GONE);

        ImageView videoTag = holder.getView(R.id.video_tag);
        videoTag.setVisibility(View.GONE);

        TextView pictureNum = holder.getView(R.id.picture_num);
        pictureNum.setVisibility(View.INVISIBLE);

        TextView title = holder.getView(R.id.content);
        title.setText(circleHomeBean.getContent());
        title.setBackgroundResource(R.drawable.circle_txt_bg);
        // View.setPadding takes pixels, so these insets are not scaled for screen density.
        title.setPadding(10, 15, 4, 10);
    }
}
