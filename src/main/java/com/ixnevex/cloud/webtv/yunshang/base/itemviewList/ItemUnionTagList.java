/*
 * Binds a type "100" item to a title row with an optional counter. It needs no Context because it
 * loads no images.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class ItemUnionTagList implements ItemViewDelegate<GlobalNewsBean> {
    //type = 100标签列表
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_union_title;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "100".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView numtag = holder.getView(R.id.numtag);
        // The counter reads scanNum over newsStyle, so 3 and 10 give "3/10". It is hidden when
        // either value is zero.
        if (bean.getScanNum() == 0 || bean.getNewsStyle() == 0) {
            numtag.setVisibility(View.GONE);
        } else {
            numtag.setVisibility(View.VISIBLE);
            numtag.setText(bean.getScanNum() + "/" + bean.getNewsStyle());
        }
    }
}
