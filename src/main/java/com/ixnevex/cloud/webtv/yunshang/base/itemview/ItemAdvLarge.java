/*
 * A multi-type list delegate for news items of type "4" with news style 0, filling the advlarge
 * layout with a title and a cover. The adapter picks it through isForViewType, inflates
 * getItemViewLayoutId, and binds with convert.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemAdvLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemAdvLarge(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // A null type gives false instead of throwing. Style 0 keeps this delegate apart from the
        // style 1 and style 2 ad delegates.
        if("4".equals(item.getType())&&item.getNewsStyle()==0){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        // Unlike the other two ad delegates, this one loads the raw cover string without passing
        // it through CutImageUrl.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
    }
}
