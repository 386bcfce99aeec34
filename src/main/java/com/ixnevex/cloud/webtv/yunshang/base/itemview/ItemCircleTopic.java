/*
 * Binds entries of type "16", whatever their newsStyle, to a topic card: the title wrapped in #
 * marks, the origin text as the body, a cover image and a participation count. The cover is loaded
 * through Glide with shared options from GlideOptionsUtils. The count follows the same
 * MyConfig.minPlay threshold as the other rows, but uses the label 人参与.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleTopic implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only by Glide.with to scope the cover request.
     */
    private Context context;

    public ItemCircleTopic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_topic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "16".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {

        TextView title = holder.getView(R.id.title);
        // The # marks wrap the title itself here, so the title Travel shows as #Travel#.
        title.setText("#" + bean.getTitle() + "#");

        TextView content = holder.getView(R.id.content);
        // The origin text is set directly, with no visibility toggle, so the view stays visible
        // even when the origin is empty.
        content.setText(bean.getOrigin());

        RoundAngleImageView cover = holder.getView(R.id.cover);
        // The same drawable is passed as both placeholder and error image.
        Glide.with(context).load(bean.getCover()).apply(GlideOptionsUtils.getInstance().
                getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(cover);

        TextView scan = holder.getView(R.id.scan);
        try {

            if (MyConfig.minPlay == 0) {
                // 不显示【0】是配置文件告诉我们的
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                scan.setVisibility(View.GONE);
            } else if (bean.getScanNum() >= MyConfig.minPlay) {
                // With minPlay 100 and scanNum 1200, this shows transformNum("1200") followed by
                // 人参与. Below the threshold, or when minPlay is 0, the view is hidden.
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + " 人参与");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

    }
}
