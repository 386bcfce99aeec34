/*
 * Binds a type "10" item that has a picture into the ListView adapter, reusing the left-picture
 * row layout that the video list also uses. Because that layout carries a video tag, convert
 * always hides it. Next it fills the title and source, then the read and comment counters, each
 * gated by its MyConfig threshold. It loads the cover last. A counter that throws is hidden and
 * logged, and binding carries on.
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

/*
    网络爬取新闻列表
 */
public class ItemCatchNewsList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context passed to Glide.with for the cover.
     */
    private Context context;

    public ItemCatchNewsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both the type and the picture flag must hold; a type "10" item without a picture is not
        // matched here.
        return "10".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        //隐藏视频标签
        ImageView video_tag_icon = holder.getView(R.id.video_tag_icon);
        // The shared left layout includes a video icon that does not apply to this item kind, so
        // it is hidden on every bind.
        video_tag_icon.setVisibility(View.GONE);
        //设置标题
        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());

        //设置源
        TextView gather_txt = holder.getView(R.id.gather_txt);
        // An empty origin hides the label so no earlier text remains.
        if (StringUtils.isNotEmpty(newsBean.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(newsBean.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }
        //设置阅读数量
        //设置文章阅读数
        TextView scan = holder.getView(R.id.scan);
        try {
            //判断是否显示，如游览数为0则不显示，如游览数为null则不显示，小于配置框则不显示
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
            // Any exception hides the read count. 空 is logged when no message exists.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
        //设置评论数量
        TextView comment = holder.getView(R.id.comment);
        try {
            // A zero commentNum disables the comment counter. Otherwise, with commentNum 5, a
            // count of 8 shows with 评 and 4 is hidden.
            if (MyConfig.commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                //判断是否为空
                if (StringUtils.isEmpty(newsBean.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (newsBean.getCommentNum() >= MyConfig.commentNum) {
                        comment.setText(StringUtils.transformNum(newsBean.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // The comment view is hidden on failure, and the log tag matches the read counter's.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

        ImageView cover = holder.getView(R.id.cover);

        // The cover is loaded after the counters, so a counter failure does not stop it. The URL
        // goes through CutImageUrl with the extra argument 4.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(newsBean.getCover())).
                apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);



    }

}
