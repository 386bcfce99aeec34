/*
 * Binds items of type "11", "12" or "13" to the union layout: the title, a cropped cover and a
 * text tag picked from the type code. The layout's video tag is hidden for every item, and the
 * cover URL passes through ImageUrlUtils.CutImageUrl before Glide loads it.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * type 11 镇街， type 12 行局，  type 13 专题
 */
public class ItemUnionList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used only to start the Glide request for the cover.
     */
    private Context context;

    public ItemUnionList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_union;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // A null type fails all three literal comparisons, so an item accepted here always carries
        // one of these codes into the switch in convert.
        return "11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        ImageView videotag = holder.getView(R.id.video_tag);
        // Hidden on each bind so that a reused row never shows the tag.
        videotag.setVisibility(View.GONE);

        ImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,  4)).into(cover);

        TextView tag = holder.getView(R.id.tag);
        // Switching on a String throws NullPointerException for null, which isForViewType rules
        // out for accepted items. The "未知" default covers any other code passed to convert
        // directly.
        switch (bean.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                break;
            default:
                tag.setText("未知");
                break;
        }
    }
}
