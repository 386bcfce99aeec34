/*
 * Adapter row delegate for section-header items (type "100"). It shows the header title and an
 * optional count label.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemUnionTag implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_union_title;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "100".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView title=holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        TextView numTag=holder.getView(R.id.numtag);
        // The label is hidden when either number is 0. Otherwise it reads scanNum, a slash, then
        // newsStyle; for example, 3 and 10 give "3/10".
        if(globalNewsBean.getScanNum()==0||globalNewsBean.getNewsStyle()==0){
            numTag.setVisibility(View.GONE);
        }else {
            numTag.setVisibility(View.VISIBLE);
            numTag.setText(globalNewsBean.getScanNum()+"/"+globalNewsBean.getNewsStyle());
        }
    }
}
