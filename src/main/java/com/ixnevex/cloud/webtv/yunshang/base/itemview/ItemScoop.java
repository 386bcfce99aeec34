/*
 * Shows a scoop row for items of type "18": a title, a text line taken from catalogId, a topic
 * name wrapped in "#" marks, and a status tag. The status tag's text is chosen from the item's
 * livetype.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemScoop implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_scoop;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only the type decides the match, whether or not the item has a picture; ItemNoPicture
        // excludes type "18" so the two do not both claim it.
        return "18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //单位
        TextView content = (TextView) holder.getView(R.id.content);
        if (StringUtils.isNotEmpty(bean.getCatalogId())) {
            content.setVisibility(View.VISIBLE);
            // The catalogId value is shown as visible text in this row, not used as a lookup key.
            content.setText(bean.getCatalogId());
        } else {
            content.setVisibility(View.GONE);
        }
        //话题
        TextView topicName = holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            // The origin is wrapped in marks, so an origin of "X" displays as "#X#".
            topicName.setText("#" + bean.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }
        //标签状态
        TextView status = (TextView) holder.getView(R.id.status);
        // The tag is made visible first so that a row recycled from an item that hit the default
        // branch shows its tag again. Any livetype other than the three listed hides it.
        status.setVisibility(View.VISIBLE);
//        livetype 2 : 未处理 ; 21 : 处理中; 22 : 已处理
        switch (bean.getLivetype()) {
            case "2":
                status.setText("未处理");
                break;
            case "21":
                status.setText("处理中");
                break;
            case "22":
                status.setText("已处理");
                break;
            default:
                status.setVisibility(View.GONE);
        }
    }
}
