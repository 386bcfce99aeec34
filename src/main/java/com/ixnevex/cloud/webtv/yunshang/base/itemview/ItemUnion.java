/*
 * Adapter row delegate for program-library and special items (types "11", "12" and "13"). It binds
 * the title, a cropped cover and a category tag, with the video tag always hidden. The tag text
 * comes from the type, and only specials recolour it. The layout's original tag colour is cached
 * in a field and restored on each bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemUnion implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;
    /**
     * Captured from the first tag view this delegate binds. One value is then shared by all rows,
     * so the layout's tag colour is assumed to be the same in each row.
     */
    private ColorStateList defaultTagColors;

    public ItemUnion(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_union;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        ImageView videoTag = holder.getView(R.id.video_tag);
        videoTag.setVisibility(View.GONE);
        RoundAngleImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        TextView tag = holder.getView(R.id.tag);
        if (defaultTagColors == null) {
            defaultTagColors = tag.getTextColors();
        }
        tag.setTextColor(defaultTagColors);
        switch (globalNewsBean.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                // Only specials change the tag colour; it is reset to the layout colour above on every bind.
                tag.setTextColor(context.getResources().getColor(R.color.tag_red));
                break;
            default:
                // Unreachable through isForViewType, which admits only the three types above; it
                // labels any other type as unknown.
                tag.setText("未知");
                break;
        }
    }
}
