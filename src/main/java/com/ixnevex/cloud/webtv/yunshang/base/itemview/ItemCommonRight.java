/*
 * Shows one news row with a single large cover image, a title, a source and optional read and
 * comment counts, for items of type "1" with newsStyle 2 that have a picture. The adapter calls
 * isForViewType to decide whether this delegate owns an item. It then inflates the layout id
 * returned here and calls convert each time a row is bound. Whether each count appears depends on
 * the global thresholds MyConfig.minPlay and MyConfig.commentNum, which are read again on every
 * bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 右侧大图
 */

public class ItemCommonRight implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonRight(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold. A type "1" item without a picture fails here and can
        // fall to ItemNoPicture instead.
        return "1".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //隐藏视频标志
        ImageView videoTag = holder.getView(R.id.video_tag);
        // The badge is hidden on every bind, so a recycled row never keeps a video badge for this
        // style.
        videoTag.setVisibility(View.GONE);
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        try {
            // A threshold of 0 turns the read count off. Otherwise it is the minimum shown: with
            // minPlay 100, a count of 99 hides the label and 100 shows the transformNum text
            // followed by "阅".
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
            // Any exception while formatting or comparing the count hides the label rather than
            // aborting the bind. The log writes "空" when the exception has no message.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        // The cover URL passes through CutImageUrl first, and one default drawable serves as both
        // placeholder and error image.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        // Both branches set visibility because rows are recycled; without the GONE branch, a
        // previous item's source would stay visible.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Follows the same rule as the read count, with MyConfig.commentNum as both the off
            // switch and the minimum, and "评" as the suffix.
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
