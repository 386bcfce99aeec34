/*
 * Claims items of type "17" and inflates the item_newslist_scoop_topic layout without binding any
 * item data into it.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 爆料话题
 */
public class ItemScoopTopic implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_scoop_topic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "17".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {

    }
}
