/*
 * Binds a type "1" news row that has a picture and newsStyle 2 into item_newslist_commonright, the
 * right-cover counterpart of the left-cover delegate. The multi-type adapter selects it through
 * isForViewType, inflates the returned layout and calls convert on each bind. convert hides the
 * video tag, sets the title and loads the cut cover with the large default image. It applies the
 * same MyConfig thresholds to the read and comment counts, and shows the source only when it is
 * present.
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
 * Description:type 1 有标题有图 newsStyle =2
 */

public class ItemCommonRightList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Glide request scope for the cover image.
     */
    private Context context;

    public ItemCommonRightList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only newsStyle 2 matches here; styles 0 and 1 of the same type satisfy the left-cover
        // delegate's test instead.
        return "1".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {

        // The tag view id here is video_tag, not the left layout's video_tag_icon; it is hidden on
        // every bind.
        ImageView tagicon = (ImageView) holder.getView(R.id.video_tag);
        tagicon.setVisibility(View.GONE);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        //阅读数
        TextView scan = (TextView) holder.getView(R.id.scan);
        // A zero minPlay turns the read count off; otherwise the count shows only at or above the
        // threshold. With minPlay 10, a count of 9 hides the label, while 10 shows transformNum's
        // text plus 阅. Exceptions hide the label and log their message, or a placeholder when the
        // message is null.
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

        ImageView icon_right = (ImageView) holder.getView(R.id.cover);

        // Uses the large default drawable for placeholder and error, where the left variant uses
        // the normal one, and passes the URL through CutImageUrl.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl((bean.getCover())))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4))
                .into(icon_right);

        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // Setting visibility in both branches clears any state left by the row the holder showed
        // before.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(bean.getOrigin());
        }else{
            gather.setVisibility(View.GONE);
        }

        //评论数
        TextView commentNum = (TextView) holder.getView(R.id.comment);
        // Mirrors the read-count logic against MyConfig.commentNum and appends 评. A failure hides
        // the label and is logged under the same tag as the read count.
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
