/*
 * Binds a type "4" item with style 0 into a large-cover ListView row that shows only a title and
 * an image. Unlike the other two type "4" delegates, it loads the cover URL as given rather than
 * through CutImageUrl.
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

/*
    广告文字标题，封面为大图
 */
public class ItemAdvLargeList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context handed to Glide for the cover.
     */
    private Context context;

    public ItemAdvLargeList(Context context){
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 is matched here; like the other type "4" delegates, it needs no picture flag.
        return "4".equals(item.getType()) && item.getNewsStyle()==0;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        //设置标题
        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());

        //设置图片
        ImageView cover = holder.getView(R.id.cover);
        // The raw cover URL is loaded with the default large cover as both drawables and the extra
        // argument 4.
        Glide.with(context).load(newsBean.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(cover);

    }
}
