/*
 * Binds entries of type "15" with newsStyle 3 to a video-style row: a title, an optional #topic#
 * tag, a nickname, a cover image and a view count. The adapter picks this delegate through
 * isForViewType, then calls convert on a recycled holder. Each step sets both text and visibility,
 * so no value leaks from a previous row. The cover goes through Glide with the shared default
 * options, and the count depends on MyConfig.minPlay.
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

public class ItemCircleVideo implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCircleVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_video;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "15".equals(item.getType()) && item.getNewsStyle() == 3;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        // This layout uses the item_title and item_cover ids, not the title and cover ids used by
        // the other rows.
        TextView title = holder.getView(R.id.item_title);
        title.setText(bean.getTitle());

        TextView topName = holder.getView(R.id.topic_name);
        // An empty origin hides the tag; otherwise the tag is framed as #origin#.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topName.setVisibility(View.VISIBLE);
            topName.setText("#" + bean.getOrigin() + "#");
        } else {
            topName.setVisibility(View.GONE);
        }

        TextView nickName = holder.getView(R.id.nickName);
        // Falls back to 匿名 when the catalog id is empty.
        if (StringUtils.isNotEmpty(bean.getCatalogId())){
            nickName.setText(bean.getCatalogId());
        }else {
            nickName.setText("匿名");
        }

        RoundAngleImageView cover = holder.getView(R.id.item_cover);
        // Cover loads are tied to the stored context, and the default drawable shows while loading
        // and on failure.
        Glide.with(context).load(bean.getCover()).apply(GlideOptionsUtils.getInstance().
                getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(cover);

        TextView scan = holder.getView(R.id.scan);
        try {
            // The label is hidden when minPlay is 0 or the count is below it. The comparison is
            // inclusive, so minPlay 5 with scanNum 5 shows the label.
            if (MyConfig.minPlay == 0) {
                // 不显示【0】是配置文件告诉我们的
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                scan.setVisibility(View.GONE);
            } else if (bean.getScanNum() >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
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
