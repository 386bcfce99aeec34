/*
 * Binds a type "1" news row that has a picture and newsStyle 0 or 1 into the
 * item_newslist_commonleft layout, as one delegate of a multi-type list adapter. The adapter calls
 * isForViewType to choose this delegate, inflates the layout id it returns, and then calls convert
 * on each bind. convert hides the video tag and sets the title. It loads the cut cover URL through
 * Glide, and shows the read count, source and comment count only when the global MyConfig
 * thresholds allow.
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

//普通新闻 type 1 newsStyle 0/1
public class ItemCommonLeftList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the Glide request scope for the cover load.
     */
    private Context context;

    public ItemCommonLeftList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The constant-first equals makes a null type give false instead of throwing, and all
        // three conditions must hold.
        return "1".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0 ) &&
                item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {

        ImageView tagicon = (ImageView) holder.getView(R.id.video_tag_icon);
        // Always hidden in this style, and reset on every bind so a reused holder cannot keep it
        // shown.
        tagicon.setVisibility(View.GONE);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        //阅读数
        TextView scan = (TextView) holder.getView(R.id.scan);
        // MyConfig.minPlay both turns the read count off when it is 0 and sets its minimum. With
        // minPlay 100, a scan count of 250 shows transformNum's text plus the 阅 suffix, while 50
        // hides the label. Any exception in this block hides the label and logs its message, or a
        // fixed placeholder when the message is null.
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

        ImageView icon_left = (ImageView) holder.getView(R.id.cover);
        // The cover URL goes through CutImageUrl first, and the normal default drawable is used as
        // both placeholder and error image.
        Glide.with(context)
                .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable
                        .cover_normal_default, 4))
                .into(icon_left);

        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // Both branches set visibility, so a reused holder drops the previous item's source line.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(bean.getOrigin());
        }else{
            gather.setVisibility(View.GONE);
        }

        //评论数
        TextView commentNum = (TextView) holder.getView(R.id.comment);
        // Follows the same rule as the read count, with MyConfig.commentNum as switch and minimum
        // and 评 as the suffix. For example, a threshold of 5 with 3 comments hides the label.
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
