/*
 * Binds a video or similar news item into the left-picture row used by the RecyclerView multi-type
 * adapter. isForViewType accepts several type and style combinations, all of them requiring a
 * picture. convert fills the title, source, counters and cover. A constructor flag decides whether
 * the video tag icon is hidden, which lets other item kinds reuse this row. Each counter is shown
 * only when its MyConfig threshold is nonzero and the item's count reaches it. Any exception
 * during that decision hides the counter.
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
    视频列表_左图
 */
public class ItemVideoLeft implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used for Glide loads in convert.
     */
    private Context context;
    /**
     * Only the two-argument constructor changes this. With the one-argument constructor the tag
     * stays visible.
     */
    private boolean isHideTag = false;

    public ItemVideoLeft(Context context){
        this.context = context;
    }

    public ItemVideoLeft(Context context,boolean isHideTag){
        this.context = context;
        this.isHideTag = isHideTag;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The parentheses give three alternatives: type "3" with style 0 or 1, any type "5", or
        // any type "9". isHasPicture applies to all three. For example, a type "9" item without a
        // picture is not matched, and a type "3" item with style 2 goes to the right-picture
        // delegate.
        return (("3".equals(item.getType()) && (item.getNewsStyle()==1 || item.getNewsStyle()==0)) || "5".equals(item.getType()) || "9".equals(item.getType())) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        //设置视频标签
        ImageView video_tag_icon = holder.getView(R.id.video_tag_icon);
        // Visibility is set in both branches, so the icon state comes only from the flag and never
        // from what a reused holder last showed.
        if (isHideTag){
            video_tag_icon.setVisibility(View.GONE);
        }else{
            video_tag_icon.setVisibility(View.VISIBLE);
        }

        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());


        //设置阅读数量
        TextView scan = holder.getView(R.id.scan);
        try{
            // A zero minPlay disables the read counter entirely. With minPlay 100, a count of 100
            // is shown, because the test is inclusive, and 99 is hidden.
            if(MyConfig.minPlay == 0){
                scan.setVisibility(View.GONE);
            }else{
                //判断是否为空
                if(StringUtils.isEmpty(newsBean.getScanNum()+"")) {
                    scan.setVisibility(View.GONE);
                }else {
                    if(newsBean.getScanNum() >= MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(newsBean.getScanNum()+"")+"阅");
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // A failure in the checks or in transformNum hides the counter. 空 is logged when the
            // exception message is null.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }

        RoundAngleImageView cover = holder.getView(R.id.cover);
        // The cover URL passes through CutImageUrl before loading. The default large cover serves
        // as both drawables.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(newsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        TextView gather_txt = holder.getView(R.id.gather_txt);

        // The source label shows only a non-empty origin and is hidden otherwise.
        if(StringUtils.isNotEmpty(newsBean.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(newsBean.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        //设置评论数量
        TextView comment = holder.getView(R.id.comment);
        try{
            // The comment counter follows the same zero-disables, at-least-threshold rule, using
            // MyConfig.commentNum.
            if(MyConfig.commentNum == 0){
                comment.setVisibility(View.GONE);
            }else{
                //判断是否为空
                if(StringUtils.isEmpty(newsBean.getCommentNum()+"")) {
                    comment.setVisibility(View.GONE);
                }else{
                    if(newsBean.getCommentNum() >= MyConfig.commentNum){
                        comment.setText(StringUtils.transformNum(newsBean.getCommentNum()+"")+"评");
                        comment.setVisibility(View.VISIBLE);
                    }else{
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // Failure hides the comment count. The log tag is the same one the read counter uses.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }
    }

}
