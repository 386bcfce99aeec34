/*
 * Binds type "6" items into item_newslist_goodlife: it sets the title, hands the cover URL to
 * Glide unchanged, and makes the cover open a routed detail page for that item. Unlike the news
 * delegates, its match checks only the type, not hasPicture, and it shows no counts or source.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

//type 6 GoodLife 栏目
public class ItemGoodLifeList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Serves both as the Glide scope and as the context the router starts from.
     */
    private Context context;

    public ItemGoodLifeList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_goodlife;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "6".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        ImageView icon_left = (ImageView) holder.getView(R.id.cover);
        // The cover skips CutImageUrl, so Glide requests the stored URL unchanged.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4))
                .into(icon_left);

        // A new listener is set on each bind and replaces the old one, so it captures the bean
        // bound now. A tap routes to "goodlifedetail" with that item's newsId and the open/close
        // animations.
        icon_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId",bean.getNewsId())
                        .go(context);
            }
        });
    }
}
