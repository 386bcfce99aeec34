/*
 * Binds entries of type "15" with newsStyle 1 to a text-only row: a title, an optional #topic#
 * tag, a nickname and a view count. It needs no Context because it loads no images. Otherwise its
 * convert follows the same title, topic, nickname and count steps as the picture row.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleText implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_text;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches newsStyle 1 only; styles 2 and 3 of the same type are claimed by the picture and
        // video delegates.
        return "15".equals(item.getType()) && item.getNewsStyle() == 1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());

        TextView topName = holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topName.setVisibility(View.VISIBLE);
            topName.setText("#" + bean.getOrigin() + "#");
        } else {
            topName.setVisibility(View.GONE);
        }

        TextView nickName = holder.getView(R.id.nickName);
        // An empty catalog id falls back to 匿名, so a recycled row always gets fresh text.
        if (StringUtils.isNotEmpty(bean.getCatalogId())){
            nickName.setText(bean.getCatalogId());
        }else {
            nickName.setText("匿名");
        }

        TextView scan = holder.getView(R.id.scan);

        try {

            // The label shows only when minPlay is nonzero and scanNum is at least minPlay. For
            // example, a threshold of 10 with 9 reads hides it. Formatting errors hide the label
            // and are logged.
            if (MyConfig.minPlay == 0) {
                // 不显示【0】是配置文件告诉我们的
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                scan.setVisibility(View.GONE);
            } else if (bean.getScanNum() >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

    }
}
