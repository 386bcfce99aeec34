/*
 * Binds a type "0" news item that has a picture to the top-row layout: the title, an optional
 * video tag and a cropped cover. ItemTopNoPictureList takes the type "0" items that have no
 * picture, so at most one of the two delegates matches any given item.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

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
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Topic 顶部图片
 * type=0 hasPicture=true
 */
public class ItemTopNewsList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used only to start the Glide request for the cover.
     */
    private Context context;

    public ItemTopNewsList(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "0".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        ImageView videoTag = holder.getView(R.id.video_tag);
        try {
            // The video tag shows only when topStyle is "3", "5", "7" or "9" and the item has a
            // picture; a topStyle of "4", for example, hides it. Calling equals on the literals
            // makes a null topStyle fail the test instead of throwing.
            if (("3".equals(bean.getTopStyle()) || "5".equals(bean.getTopStyle()) || "7".equals(bean.getTopStyle()) || "9".equals(bean.getTopStyle()))&&bean.isHasPicture()) {
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTag.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // On any exception the tag is hidden after logging, with "null" written when the
            // exception has no message.
            Log.e("error", e.getMessage() == null?"null":e.getMessage());
            videoTag.setVisibility(View.GONE);
        }
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL passes through ImageUrlUtils.CutImageUrl before Glide loads it, with the
        // large default drawable given for both drawable arguments.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,  4)).into(cover);


    }
}
