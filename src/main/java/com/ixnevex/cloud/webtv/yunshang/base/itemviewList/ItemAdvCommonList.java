/*
 * Binds a type "4" item with style 1 into the ListView-based multi-type adapter, setting only the
 * title and the cover image. No picture flag or counters are checked. Together with the group and
 * large delegates, each taking a different style, at most one of the three claims a given type "4"
 * item.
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
    公告右边图文列表
 */
public class ItemAdvCommonList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context handed to Glide for the cover load.
     */
    private Context context;

    public ItemAdvCommonList(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // No isHasPicture check here, so a matching item without a picture still gets this row.
        return "4".equals(item.getType()) && item.getNewsStyle()==1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());


        ImageView cover = holder.getView(R.id.cover);
        // The URL goes through CutImageUrl. Both drawables are the default large cover, and
        // getOptions gets an extra argument of 4.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(newsBean.getCover())).
                apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);

    }


}
