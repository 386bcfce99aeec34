/*
 * Shows a multi-image news row for items of type "1" with newsStyle 4 that have a picture: a
 * title, up to three thumbnails, a source and optional read and comment counts. It inflates
 * item_newslist_photo, the same layout and view ids that ItemPicture uses, so the two delegates
 * differ only in which items they accept and in how their Glide options are built. The count
 * labels read the shared thresholds MyConfig.minPlay and MyConfig.commentNum on each bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 多图
 */

public class ItemCommonThreePics implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Serves as the Glide scope for the three thumbnail loads.
     */
    private Context context;

    public ItemCommonThreePics(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The newsStyle 4 check separates these items from the type "1" single-cover style 2
        // handled by ItemCommonRight.
        return "1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        try {
            // When minPlay is 0, the read count is never shown. Otherwise a count of at least
            // minPlay is shown, for example 250 against a threshold of 100, as the transformNum
            // text plus "阅".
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
            // A failure in the count logic only hides the label and logs the message, or "空" if
            // there is none.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
        //多图图片
        RoundAngleImageView icon_one = (RoundAngleImageView) holder.getView(R.id.cover_one);
        RoundAngleImageView icon_two = (RoundAngleImageView) holder.getView(R.id.cover_two);
        RoundAngleImageView icon_three = (RoundAngleImageView) holder.getView(R.id.cover_three);

        // This one options object is shared by all three loads; the same drawable covers both
        // loading and failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);

        // INVISIBLE rather than GONE keeps the slot's space, so the remaining images stay in their
        // places. For example, if only pictures one and three are set, a blank gap stays in the
        // middle.
        if (StringUtils.isEmpty(bean.getPictureOne())) {
            icon_one.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is reset explicitly because a recycled row may have hidden this slot for
            // an earlier item.
            icon_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne())).apply(options).into(icon_one);
        }

        if (StringUtils.isEmpty(bean.getPictureTwo())) {
            icon_two.setVisibility(View.INVISIBLE);
        } else {
            icon_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo())).apply(options).into(icon_two);
        }

        if (StringUtils.isEmpty(bean.getPictureThree())) {
            icon_three.setVisibility(View.INVISIBLE);
        } else {
            icon_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree())).apply(options).into(icon_three);
        }
        //新闻来源
        TextView origin = holder.getView(R.id.gather_txt);
        // Both branches set visibility so that a recycled row does not keep a stale source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //评论量
        TextView comment = holder.getView(R.id.comment);
        try {
            // Uses the same threshold scheme as the read count, driven by MyConfig.commentNum and
            // ending in "评".
            if (MyConfig.commentNum == 0) {
//                评论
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
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
