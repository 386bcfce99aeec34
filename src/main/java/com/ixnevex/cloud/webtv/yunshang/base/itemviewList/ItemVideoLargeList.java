/*
 * Binds a type "3" news item with newsStyle 3 and a picture into the large-image layout: a visible
 * video tag, the title, read count, cover, origin text and comment count. The counters use the
 * same MyConfig thresholds as the left-image delegates. Each optional view is shown or hidden on
 * every bind, so reused rows stay consistent.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 有图片显示
 */
public class ItemVideoLargeList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used only to start the Glide request for the cover.
     */
    private Context context;

    public ItemVideoLargeList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold. Type "3" items with newsStyle 0 or 1 and a picture match
        // ItemVideoLeftList instead.
        return "3".equals(item.getType()) && item.getNewsStyle() == 3  && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ImageView videoCover = holder.getView(R.id.video_tag);
        // The video tag is set visible on every bind, and this delegate has no option to hide it.
        videoCover.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 disables the read count. Otherwise, with minPlay 100, a scanNum of
            // 150 shows the count with a "阅" suffix, while 80 hides it.
            if (MyConfig.minPlay == 0){
                scan.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(bean.getScanNum() + "")){
                scan.setVisibility(View.GONE);
            }else {
                if (bean.getScanNum() >= MyConfig.minPlay){
                    scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                }else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A failure while formatting hides the count and logs the message, or "空" when it is
            // null, and binding carries on.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.cover);
        // Unlike the other delegates here that load covers, this passes the cover URL to Glide as
        // received, without ImageUrlUtils.CutImageUrl.
        Glide.with(context).load(bean.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,  4)).into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        // The origin is hidden when empty, so a reused row does not keep an earlier item's origin.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        TextView comment = holder.getView(R.id.comment);
        try {
            // The comment count is gated by MyConfig.commentNum, where 0 hides it. With a
            // threshold of 5, a commentNum of 7 shows the count with a "评" suffix, while 2 hides
            // it.
            if (MyConfig.commentNum == 0){
                comment.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(bean.getCommentNum() + "")){
                comment.setVisibility(View.GONE);
            }else {
                if (bean.getCommentNum() >= MyConfig.commentNum){
                    comment.setText(StringUtils.transformNum(bean.getCommentNum() + "") + "评");
                    comment.setVisibility(View.VISIBLE);
                }else {
                    comment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // This is logged under the same error_scannum tag as the read count.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
