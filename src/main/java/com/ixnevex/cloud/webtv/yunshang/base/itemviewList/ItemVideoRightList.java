/*
 * Renders one news row of type "3", style 2, with a picture. The multi-type list adapter calls
 * isForViewType to pick this delegate for an item, then calls convert on the recycled row. convert
 * fills the video tag, title, cover, source and read/comment counts. Each count is shown only when
 * it reaches a threshold set in MyConfig.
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
 * 功能：【视频-文章列表】右侧带图
 */

public class ItemVideoRightList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context passed to Glide for every cover load in convert.
     */
    private Context context;

    public ItemVideoRightList(Context context){
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // "3".equals(...) is false rather than throwing when the type is null. All three
        // conditions must hold, so a type "3", style 2 item without a picture goes to another
        // delegate.
        return "3".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        ((ImageView) holder.getView(R.id.video_tag)).setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        // Rows are recycled, so every branch sets the label's visibility explicitly; a branch that
        // left it alone could show a count from an earlier item.
        TextView scan = holder.getView(R.id.scan);
        try{
            // A minPlay of 0 turns read counts off entirely. Otherwise, with minPlay 100, a
            // scanNum of 250 shows transformNum("250") plus "阅", and a scanNum of 99 hides the
            // label.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(item.getScanNum() + "")) {
                scan.setVisibility(View.GONE);
            } else if (item.getScanNum() >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum(item.getScanNum() + "") + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        }catch (Exception e){
            scan.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }

        ImageView cover = holder.getView(R.id.cover);
        // The cover URL passes through CutImageUrl first. The same default drawable serves as both
        // placeholder and error image.
        Glide.with(context)
                .load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        // An empty source hides its label so the row leaves no blank gap.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(item.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try{
            // Same rule as the read count, but checked against MyConfig.commentNum and suffixed
            // with "评"; a threshold of 0 hides comment counts.
            if (MyConfig.commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(item.getCommentNum() + "")) {
                comment.setVisibility(View.GONE);
            } else if (item.getCommentNum() >= MyConfig.commentNum) {
                comment.setText(StringUtils.transformNum(item.getCommentNum() + "") + "评");
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
        }catch (Exception e){
            comment.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }
    }
}
