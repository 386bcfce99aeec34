/*
 * Binds type "2" items that have a picture into item_newslist_photo, the same three-slot layout
 * that the newsStyle 4 delegate uses. convert sets the title and applies the MyConfig thresholds
 * to the read and comment counts. It shows the source when present and loads pictureOne,
 * pictureTwo and pictureThree into the three slots. Each load takes its options from
 * GlideOptionsUtils rather than from a shared local RequestOptions.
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
 * Description:普通组图
 */

public class ItemPictureList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Glide request scope for the three slot loads.
     */
    private Context context;

    public ItemPictureList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Reads the hasPicture field directly rather than through the isHasPicture getter the
        // other delegates call; the type and the flag must both hold.
        return "2".equals(item.getType()) && item.hasPicture;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        //阅读数
        TextView scan = (TextView) holder.getView(R.id.scan);
        // A zero minPlay disables the read count. Otherwise, with minPlay 100, a count of 1500
        // shows transformNum's text plus 阅 and a count of 99 hides it. Any exception hides the
        // label and logs its message, or a placeholder when the message is null.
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

        ImageView icon_one = (ImageView) holder.getView(R.id.cover_one);
        ImageView icon_two = (ImageView) holder.getView(R.id.cover_two);
        ImageView icon_three = (ImageView) holder.getView(R.id.cover_three);

        // An empty URL leaves the slot INVISIBLE, not GONE, so its space is kept and the other
        // images do not shift. A non-empty URL sets VISIBLE again, since a reused holder may have
        // hidden the slot. The URL goes through CutImageUrl, with the large default drawable as
        // placeholder and error image.
        if (StringUtils.isEmpty(bean.getPictureOne())) {
            icon_one.setVisibility(View.INVISIBLE);
        } else {
            icon_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4))
                    .into(icon_one);
        }

        // Same rule for the second slot, checked on its own.
        if (StringUtils.isEmpty(bean.getPictureTwo())){
            icon_two.setVisibility(View.INVISIBLE);
        }else{
            icon_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4))
                    .into(icon_two);
        }

        // Same rule for the third slot. For example, if only pictureOne and pictureThree are set,
        // the middle slot stays blank between them.
        if (StringUtils.isEmpty(bean.getPictureThree())){
            icon_three.setVisibility(View.INVISIBLE);
        }else{
            icon_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4))
                    .into(icon_three);
        }

        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // Both branches set visibility, so a reused holder drops any earlier source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(bean.getOrigin());
        }else{
            gather.setVisibility(View.GONE);
        }

        //评论数
        TextView commentNum = (TextView) holder.getView(R.id.comment);
        // Follows the read-count rule against MyConfig.commentNum with the 评 suffix. A threshold
        // of 10 with 12 comments shows the label, and 0 hides it everywhere.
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
