/*
 * Adapter row delegate that shows pinned items (type "0") without a picture as a title-only row.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTopNoPicture implements ItemViewDelegate<GlobalNewsBean> {


    private Context context;

    public ItemTopNoPicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_top_no_picture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Type "0" items that have a picture go to ItemTopNews instead.
        return "0".equals(item.getType()) && !item.isHasPicture() && !"2".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
    }
}
