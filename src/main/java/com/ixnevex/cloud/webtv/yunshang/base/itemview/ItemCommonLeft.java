/*
 * Binds entries of type "1" with newsStyle 0 or 1 that have a picture to a row with a side cover
 * image. convert hides the video tag icon, sets the title and shows the view count against
 * MyConfig.minPlay. It then loads the cover after passing its URL through
 * ImageUrlUtils.CutImageUrl, and finally shows the origin and the comment count against
 * MyConfig.commentNum. Each view gets its visibility set on every bind, because the adapter reuses
 * holders across entries.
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

public class ItemCommonLeft implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Passed to Glide.with for the cover request.
     */
    private Context context;

    public ItemCommonLeft(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 is treated the same as style 1; style 3 with a picture goes to the large-cover
        // delegate.
        return "1".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {

        // The icon id here is video_tag_icon, not the video_tag used by the large layout, and the
        // icon is hidden on every bind.
        ImageView videoTagIcon = holder.getView(R.id.video_tag_icon);
        videoTagIcon.setVisibility(View.GONE);

        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());

        TextView scan = holder.getView(R.id.scan);

        try {

            // Threshold rule: a minPlay of 0 hides the count. With minPlay 50, scanNum 49 hides it
            // and 50 shows transformNum("50") plus 阅. An exception while formatting hides the
            // label and is logged.
            if (MyConfig.minPlay == 0) {
                // 不显示【0】是配置文件告诉我们的
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                scan.setVisibility(View.GONE);
            } else if (bean.getScanNum() >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }


        RoundAngleImageView cover = holder.getView(R.id.cover);

        // 处理七牛图片裁剪逻辑
        String img_url = ImageUrlUtils.getInstance().CutImageUrl(bean.getCover());

        // Glide loads the URL returned by CutImageUrl, not the raw cover, and the default drawable
        // covers both loading and failure.
        Glide.with(context).load(img_url).apply(GlideOptionsUtils.getInstance().
                getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);

        // Hidden when the origin is empty, so a reused row does not show stale text.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        // The comment count uses its own threshold, MyConfig.commentNum; for example, a threshold
        // of 3 with 2 comments hides the label. Formatting errors hide it and are logged under the
        // view-count tag.
        try {

            if (MyConfig.commentNum == 0) {
                // 不显示【0】是配置文件告诉我们的
                comment.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getCommentNum() + "")) {
                comment.setVisibility(View.GONE);
            } else if (bean.getCommentNum() >= MyConfig.commentNum) {
                comment.setText(StringUtils.transformNum(bean.getCommentNum() + "") + "评");
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
