/*
 * Binds video-like items that have a picture into the shared left-image layout: a video tag icon,
 * the title, read count, cropped cover, origin text and comment count. It matches type "3" with
 * newsStyle 0 or 1, and types "5" and "9". The isHideTag flag, set at construction, decides
 * whether the video icon shows. The counters use the MyConfig thresholds, and every optional view
 * is shown or hidden on each bind.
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
 * 有图片显示
 */
public class ItemVideoLeftList implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;
    /**
     * Fixed for each instance. The one-argument constructor leaves it false, so the icon shows.
     */
    private boolean isHideTag = false;

    public ItemVideoLeftList(Context context) {
        this.context = context;
    }

    public ItemVideoLeftList(Context context, boolean isHideTag) {
        this.context = context;
        this.isHideTag = isHideTag;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The picture test applies to every branch. Type "3" with newsStyle 1 matches, while type
        // "3" with newsStyle 3 does not and belongs to ItemVideoLargeList. Type "5" matches
        // whatever its newsStyle, and any type without a picture fails.
        return (("3".equals(item.getType()) && ((item.getNewsStyle() == 1 || item.getNewsStyle() == 0))) || "5".equals(item.getType()) || "9".equals(item.getType())) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ImageView videotag = holder.getView(R.id.video_tag_icon);
        // Both branches set the visibility, so a reused view always reflects this instance's flag.
        if (isHideTag) {
            videotag.setVisibility(View.GONE);
        } else {
            videotag.setVisibility(View.VISIBLE);
        }
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 disables the read count. Otherwise, with minPlay 20, a scanNum of 20
            // shows the count with a "阅" suffix, while 19 hides it.
            if (MyConfig.minPlay == 0){
                scan.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(bean.getScanNum() + "")){
                scan.setVisibility(View.GONE);
            }else {
                if (bean.getScanNum() >= MyConfig.minPlay){
                    scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                }else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while formatting hides the count and logs the message, or "空" when it
            // is null, so the cover and remaining fields still bind.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL passes through ImageUrlUtils.CutImageUrl before Glide loads it, with the
        // large default drawable given for both drawable arguments.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,  4)).into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        // The origin is shown when non-empty and hidden otherwise, so stale text from a reused row
        // is cleared.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        TextView comment = holder.getView(R.id.comment);
        try {
            // The comment count uses its own threshold, where 0 disables it. With commentNum set
            // to 3 in MyConfig, an item with 4 comments shows the count with a "评" suffix, while
            // one with 1 hides it.
            if (MyConfig.commentNum == 0){
                comment.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(bean.getCommentNum() + "")){
                comment.setVisibility(View.GONE);
            }else {
                if (bean.getCommentNum() >= MyConfig.commentNum){
                    comment.setText(StringUtils.transformNum(bean.getCommentNum() + "") + "评");
                    comment.setVisibility(View.VISIBLE);
                }else {
                    comment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Comment-count failures are logged under the same error_scannum tag as the read
            // count.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
