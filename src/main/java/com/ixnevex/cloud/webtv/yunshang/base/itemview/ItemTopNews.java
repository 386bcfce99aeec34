/*
 * Adapter row delegate for pinned items (type "0") that have a picture. It binds the title and a
 * cropped cover, and shows a video tag for a subset of top styles.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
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

public class ItemTopNews implements ItemViewDelegate<GlobalNewsBean> {


    private Context context;

    public ItemTopNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Pinned items without a picture are handled by ItemTopNoPicture instead.
        return "0".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        ImageView videoTag = holder.getView(R.id.video_tag);
        try {
            // top styles 3, 5, 7 and 9 with a picture show the video tag
            if (("3".equals(globalNewsBean.getTopStyle()) | "5".equals(globalNewsBean.getTopStyle()) |
                    "7".equals(globalNewsBean.getTopStyle()) | "9".equals(globalNewsBean.getTopStyle())) & globalNewsBean.isHasPicture()) {
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTag.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e("error",e.getMessage()==null?"null":e.getMessage());
            videoTag.setVisibility(View.GONE);
        }

        RoundAngleImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
