/*
 * Binds a type "4" item with style 2 into its own ListView row layout, setting the title and one
 * cover image. It has no counters, source label or video tag. The style value is the only thing
 * that separates it from the other two type "4" delegates.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/*
    标题单一显示图片 公告版块
 */
public class ItemAdvGroupList implements ItemViewDelegate<GlobalNewsBean> {


    /**
     * Context used for the Glide cover load.
     */
    private Context context;

    public ItemAdvGroupList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advgroup;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only style 2 is accepted here; styles 0 and 1 go to the other type "4" delegates.
        return "4".equals(item.getType()) && item.getNewsStyle()==2;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());

        ImageView cover = holder.getView(R.id.cover);
        // The cover is loaded through CutImageUrl with the default large cover as both drawables
        // and the extra argument 4.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(newsBean.getCover())).
                apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);

    }

}
