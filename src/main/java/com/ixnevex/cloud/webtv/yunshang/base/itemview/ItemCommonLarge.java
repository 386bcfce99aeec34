/*
 * Binds entries of type "1" with newsStyle 3 that have a picture to a large-cover row: a title, a
 * view count, a cover image, origin text and a comment count. The video tag icon is always hidden
 * here. Two independent counters use separate MyConfig thresholds, minPlay for views and
 * commentNum for comments, and each label is hidden when its threshold is 0 or not reached.
 * Entries of this type without a picture match neither this delegate nor the left-image one.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCommonLarge implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Scopes the Glide cover requests.
     */
    private Context context;

    public ItemCommonLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // 第三项[3]，代表是(大图模式)的文章
        return "1".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {

        ImageView videoTagIcon = holder.getView(R.id.video_tag);
        // Hidden on every bind, so a reused holder never shows the icon.
        videoTagIcon.setVisibility(View.GONE);

        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());

        TextView scan = holder.getView(R.id.scan);
        // For example, with minPlay 1000, scanNum 1500 shows transformNum("1500") plus 阅, while
        // scanNum 800 hides the label.
        try {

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
        // Unlike the left-image row, the raw cover URL is loaded without passing through
        // ImageUrlUtils.
        Glide.with(context).load(bean.getCover()).apply(GlideOptionsUtils.getInstance().
                getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        // The origin shows as plain text, without the # framing used by the circle rows, and is
        // hidden when empty.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        // Same rule with the comment threshold: a MyConfig.commentNum of 0 always hides the label.
        // Otherwise, a threshold of 10 with 12 comments shows transformNum("12") plus 评. Failures
        // hide the label and are logged under the same tag as the view count.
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
