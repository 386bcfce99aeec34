/*
 * Binds a video news item into the right-picture row for the RecyclerView multi-type adapter. Only
 * type "3" items with style 2 and a picture are accepted, and the video tag is always shown.
 * convert fills the title, then the read counter, cover, source and comment counter, each
 * independently. Both counters follow the same rule: a MyConfig threshold of 0 hides the counter,
 * and otherwise the counter appears only when the item's count reaches the threshold. The cover
 * URL goes through CutImageUrl before Glide loads it.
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

/*
    视频右图列表
 */
public class ItemVideoRight implements ItemViewDelegate<GlobalNewsBean> {


    /**
     * Context passed to Glide.with when loading the cover.
     */
    private Context context;

    public ItemVideoRight(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 is the only style the video delegates hand to this layout. The left delegate
        // takes styles 0 and 1 and the large delegate takes style 3.
        return "3".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        ImageView video_tag_icon = holder.getView(R.id.video_tag);
        // The tag is shown for every row this delegate binds.
        video_tag_icon.setVisibility(View.VISIBLE);

        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());

        //文章阅读数
        TextView scan = holder.getView(R.id.scan);
        try {
            //判断是否显示，如配置项为0则不显示，如为空或者小于配置项则不显示
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                //判断是否为空
                if (StringUtils.isEmpty(newsBean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    //判断数字
                    if (newsBean.getScanNum() >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum(newsBean.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed here so a bad value cannot abort the rest of the bind. The
            // cover, source and comment steps still run.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

        RoundAngleImageView cover = holder.getView(R.id.cover);

        // CutImageUrl rewrites the URL before loading, and the same default drawable fills both
        // option slots.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(newsBean.getCover())).
                apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);

        TextView gather_txt = holder.getView(R.id.gather_txt);
        // Hidden when origin is empty, so a recycled row never shows stale source text.
        if (StringUtils.isNotEmpty(newsBean.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(newsBean.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        //设置评论数
        TextView comment = holder.getView(R.id.comment);
        try {
            //判断是否显示，如算评论数为0则不显示，如算评论为null则不显示，小于配置框则不显示
            if (MyConfig.commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                //判断是否为空
                if (StringUtils.isEmpty(newsBean.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    // With commentNum 5, a count of 5 is shown with the 评 suffix and 4 is hidden.
                    if (newsBean.getCommentNum() >= MyConfig.commentNum) {
                        comment.setText(StringUtils.transformNum(newsBean.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure hides the comment view. 空 is logged when the exception has no message.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }


    }
}
