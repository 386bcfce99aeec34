/*
 * Adapter row delegate that shows small-video items (type "7") as a title and a cover loaded with
 * Glide, falling back to the video placeholder on load or error.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemSmallVideo implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemSmallVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_smallvideo;
    }

    /**
     * Only the exact type "7" matches; a null type does not match, because equals is called on the
     * constant.
     */
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "7".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        // RoundAngleImageView is used without an import, so it comes from this same package.
        RoundAngleImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_video_default, R.drawable.cover_video_default))
                .into(cover);
    }
}
