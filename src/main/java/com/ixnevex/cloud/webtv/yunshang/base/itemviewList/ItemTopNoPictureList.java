/*
 * Binds a type "0" news item without a picture to a title-only top-row layout. It complements
 * ItemTopNewsList, which takes the same type when a picture is present, so only the title is set.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class ItemTopNoPictureList implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemTopNoPictureList(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_top_no_picture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The negated hasPicture test keeps this delegate and ItemTopNewsList from both matching
        // one item.
        return "0".equals(item.getType()) && !item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());


    }
}
