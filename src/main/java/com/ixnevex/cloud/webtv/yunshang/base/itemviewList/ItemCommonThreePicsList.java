/*
 * Binds a type "1" news row that has a picture and newsStyle 4 into the shared item_newslist_photo
 * layout, which has three image slots. The adapter picks this delegate through isForViewType and
 * calls convert on each bind. convert sets the title and applies the MyConfig thresholds to the
 * read and comment counts. It shows the source when present and fills the slots from pictureOne,
 * pictureTwo and pictureThree in turn. One RequestOptions object, built on each bind, is shared by
 * all three Glide loads.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Description:type 1 有标题有图 newsStyle =4
 */

public class ItemCommonThreePicsList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Glide request scope for the three image loads.
     */
    private Context context;

    public ItemCommonThreePicsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only newsStyle 4 of type "1" with hasPicture set reaches this three-image layout.
        return "1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        //阅读数
        TextView scan = (TextView) holder.getView(R.id.scan);
        // The read count is hidden when minPlay is 0 or the count is below it. With minPlay 100
        // and 300 reads, the label shows transformNum's text plus 阅. Any exception hides the label
        // and logs its message, or a placeholder when the message is null.
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum(bean.getScanNum() + "" ) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

        ImageView icon_left = (ImageView) holder.getView(R.id.cover_one);
        ImageView icon_center = (ImageView) holder.getView(R.id.cover_two);
        ImageView icon_right = (ImageView) holder.getView(R.id.cover_three);

        // Built once per bind and reused for all three loads. optionalTransform applies the
        // rounding transform with argument 4 only where Glide can transform the loaded resource
        // type, and skips it otherwise instead of failing.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .optionalTransform(new GlideRoundTransform(4));

        // An empty URL makes the slot INVISIBLE rather than GONE, so it keeps its space and the
        // other images stay in place. The other branch sets VISIBLE again because a reused holder
        // may have hidden the slot. For example, with only pictureOne set, the left image shows
        // and the other two slots stay blank.
        if (StringUtils.isEmpty(bean.getPictureOne())) {
            icon_left.setVisibility(View.INVISIBLE);
        } else {
            icon_left.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne())).apply(options).into
                    (icon_left);
        }

        // Same rule for the middle slot, sharing the options built above.
        if (StringUtils.isEmpty(bean.getPictureTwo())) {
            icon_center.setVisibility(View.INVISIBLE);
        } else {
            icon_center.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo())).apply(options).into
                    (icon_center);
        }

        // Same rule for the right slot. The three checks are independent, so a blank middle slot
        // between two images is possible.
        if (StringUtils.isEmpty(bean.getPictureThree())) {
            icon_right.setVisibility(View.INVISIBLE);
        } else {
            icon_right.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree())).apply(options).into
                    (icon_right);
        }

        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // Both branches set visibility so a reused holder does not keep an old source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(bean.getOrigin());
        }else{
            gather.setVisibility(View.GONE);
        }

        //评论数
        TextView commentNum = (TextView) holder.getView(R.id.comment);
        // Same threshold logic as the read count, using MyConfig.commentNum and the 评 suffix. A
        // threshold of 0 hides the comment count on every row.
        try {
            if (MyConfig.commentNum == 0) {
                commentNum.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getCommentNum() + "")) {
                    commentNum.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= MyConfig.commentNum) {
                        commentNum.setText(StringUtils.transformNum(bean.getCommentNum() + "" ) + "评");
                        commentNum.setVisibility(View.VISIBLE);
                    } else {
                        commentNum.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            commentNum.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }

}
