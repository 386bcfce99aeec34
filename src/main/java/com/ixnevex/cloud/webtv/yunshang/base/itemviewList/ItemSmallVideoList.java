/*
 * Binds type "7" items into item_newslist_smallvideo, setting only the title and the cover image.
 * The cover URL goes to Glide unchanged, not through CutImageUrl, and the video default drawable
 * serves as placeholder and error image. No counts, source or click handling are set here.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

//type 7 小视频栏目
public class ItemSmallVideoList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Held only as the Glide request scope.
     */
    private Context context;

    public ItemSmallVideoList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_smallvideo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches on type alone, whatever hasPicture holds.
        return "7".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        ImageView icon_left = (ImageView) holder.getView(R.id.cover);
        Glide.with(context)
                .load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_video_default, R.drawable
                        .cover_video_default, 4))
                .into(icon_left);
    }

}
