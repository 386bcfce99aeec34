/*
 * Shows a lifestyle row for items of type "6": a title, a cover that opens a detail screen when
 * tapped, a catalog label and a "more" link to the full list. Navigation goes through the Router
 * library, so tapping the cover starts the "goodlifedetail" route with the item's newsId. The
 * catalog label is chosen from a fixed set of three catalog ids and is hidden for any other id.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemGoodLife implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemGoodLife(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_goodlife;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only the type decides the match; picture flags and newsStyle are not checked.
        return "6".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        // Unlike the other delegates, this one loads the raw cover URL without passing it through
        // CutImageUrl.
        Glide.with(context).load(bean.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);

        // A new listener is attached on each bind and captures this bean, so a recycled row always
        // opens the item it currently shows.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", bean.getNewsId()).go(context);
            }
        });

        String catalog = bean.getCatalogId();
        TextView orgin = (TextView) holder.getView(R.id.origin);
        // A null catalog is mapped to "" because switching on a null String throws
        // NullPointerException; it then reaches the default branch and the label is hidden.
        switch (catalog == null ? "" : catalog) {
            case "9836":
                //9836 新趣汇-趣物
                orgin.setText("新趣汇" + " 趣物");
                orgin.setVisibility(View.VISIBLE);
                break;
            case "9837":
                //9837 新趣汇-汇生活
                orgin.setText("新趣汇" + " 汇生活");
                orgin.setVisibility(View.VISIBLE);
                break;
            case "9838":
                //9838 新趣汇 - 新知
                orgin.setText("新趣汇" + " 新知");
                orgin.setVisibility(View.VISIBLE);
                break;
            default:
                orgin.setVisibility(View.GONE);
                break;
        }

        TextView more = (TextView) holder.getView(R.id.more);
        // The link ignores the bound item and always routes to the same "goodlife" destination.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.router("goodlife", context);
            }
        });
    }
}
