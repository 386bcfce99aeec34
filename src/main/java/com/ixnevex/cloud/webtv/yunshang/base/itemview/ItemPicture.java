/*
 * Shows a photo-gallery row for items of type "2" that have a picture: a title, up to three
 * thumbnails, a source and optional read and comment counts. It reuses the item_newslist_photo
 * layout and view ids that ItemCommonThreePics uses, and binds them the same way. The only
 * differences are that the picture test reads the hasPicture field directly and that image options
 * come from GlideOptionsUtils. The count labels read MyConfig.minPlay and MyConfig.commentNum on
 * each bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图集
 */

public class ItemPicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Serves as the Glide scope for the thumbnail loads.
     */
    private Context context;

    public ItemPicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // No newsStyle check is made, so any type "2" item with the flag set matches. A type "2"
        // item without it falls to ItemNoPicture.
        return "2".equals(item.getType()) && item.hasPicture;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 hides the read count. Otherwise the count must reach minPlay: a count
            // of 100 against a threshold of 100 is shown as the transformNum text plus "阅".
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getScanNum()) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while formatting or comparing hides the label; the log writes "空" when the
            // exception carries no message.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
        //图片
        RoundAngleImageView icon_one = (RoundAngleImageView) holder.getView(R.id.cover_one);
        RoundAngleImageView icon_two = (RoundAngleImageView) holder.getView(R.id.cover_two);
        RoundAngleImageView icon_three = (RoundAngleImageView) holder.getView(R.id.cover_three);

        // An empty picture URL makes the slot INVISIBLE rather than GONE. The row keeps three
        // equal positions, so a missing second picture leaves a gap instead of shifting the third
        // one left.
        if (StringUtils.isEmpty(bean.getPictureOne())) {
            icon_one.setVisibility(View.INVISIBLE);
        } else {
            icon_one.setVisibility(View.VISIBLE);
            // Each load asks GlideOptionsUtils for options, using the same default drawable for
            // placeholder and error. The URL passes through CutImageUrl first.
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(icon_one);
        }

        if (StringUtils.isEmpty(bean.getPictureTwo())) {
            icon_two.setVisibility(View.INVISIBLE);
        } else {
            icon_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(icon_two);
        }

        if (StringUtils.isEmpty(bean.getPictureThree())) {
            icon_three.setVisibility(View.INVISIBLE);
        } else {
            icon_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(icon_three);
        }
        //来源
        TextView origin = holder.getView(R.id.gather_txt);
        // Both branches set visibility so that a recycled row does not keep an earlier item's
        // source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        try {
            // Uses the same threshold scheme as the read count, with MyConfig.commentNum and the
            // "评" suffix.
            if (MyConfig.commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getCommentNum())) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= MyConfig.commentNum) {
                        comment.setText(StringUtils.transformNum("" + bean.getCommentNum()) + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Comment-count failures are logged under the same tag as read-count failures.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
