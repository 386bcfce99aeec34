/*
 * Binds a type "8" news item that has a picture into the shared left-image row: title, read count,
 * cropped cover, origin text and comment count. The adapter selects this delegate through
 * isForViewType and then calls convert. Each optional view is shown or hidden on every bind, and
 * the two counters are gated by thresholds in MyConfig. The video tag icon in the layout is always
 * hidden here.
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
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 有图片显示
 */
public class ItemTitleNewsList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used only to start the Glide request, which ties the cover load to this context.
     */
    private Context context;

    public ItemTitleNewsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both conditions must hold, so a type "8" item without a picture does not match this
        // delegate.
        return "8".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ImageView videoCover = holder.getView(R.id.video_tag_icon);
        // The item_newslist_commonleft layout is also used by ItemVideoLeftList, where this icon
        // can be shown. Here it is hidden on every bind.
        videoCover.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 disables the read count. Otherwise scanNum must reach minPlay: with
            // minPlay 10, a scanNum of 10 shows the count with a "阅" suffix, while 9 hides it.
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
            // A failure while formatting the count hides it and logs the message, or "空" when the
            // message is null, and binding continues with the cover.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,  4)).into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        // The origin is shown as given when it is non-empty and hidden otherwise, so a reused row
        // does not keep an earlier item's origin.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        TextView comment = holder.getView(R.id.comment);
        try {
            // The comment count follows the same rule with its own threshold, MyConfig.commentNum,
            // where 0 hides it. With a threshold of 5, a commentNum of 12 shows the count with a
            // "评" suffix, while 3 hides it.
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
            // This uses the same log tag as the read count, so comment-count failures also appear
            // under error_scannum.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
