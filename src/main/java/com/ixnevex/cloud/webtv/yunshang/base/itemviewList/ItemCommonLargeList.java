/*
 * Binds a type "1" item with style 3 and a picture into the shared large-cover layout for the
 * ListView adapter. It hides the video tag that the layout also serves to video rows. convert
 * fills the title and read counter, then the cover, source label and comment counter. Each counter
 * is hidden when its MyConfig threshold is 0 or the item's count falls below it. The raw cover URL
 * is loaded, with the normal rather than large default drawable.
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
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/*
    图文列表_大图
 */
public class ItemCommonLargeList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used by Glide to load the cover.
     */
    private Context context;

    public ItemCommonLargeList(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three must hold. The same layout serves type "3" style 3 rows in the video list,
        // where the tag is shown instead.
        return "1".equals(item.getType()) && item.getNewsStyle()==3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        ImageView video_tag_icon = holder.getView(R.id.video_tag);
        // Hidden on every bind because this layout's video tag does not apply to this item type.
        video_tag_icon.setVisibility(View.GONE);

        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());

        //设置阅读数量
        TextView scan = holder.getView(R.id.scan);
        try{
            // A zero minPlay hides the read counter. With minPlay 100, a count of 300 shows
            // transformNum("300") plus 阅, and 80 is hidden.
            if(MyConfig.minPlay == 0){
                scan.setVisibility(View.GONE);
            } else {
                //判断是否为空
                if(StringUtils.isEmpty(newsBean.getScanNum()+"")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if(newsBean.getScanNum() >= MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(newsBean.getScanNum()+"")+"阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch(Exception e){
            // Any failure hides the read counter and logs 空 when the exception has no message.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }



        ImageView cover = holder.getView(R.id.cover);
        // The cover is loaded without CutImageUrl. cover_normal_default fills both drawable slots,
        // with the extra argument 4.
        Glide.with(context).load(newsBean.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default,4)).into(cover);




        TextView gather_txt = holder.getView(R.id.gather_txt);
        // Empty origin hides the label; otherwise the origin text is shown.
        if(StringUtils.isNotEmpty(newsBean.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(newsBean.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        //设置评论数
        TextView comment = holder.getView(R.id.comment);
        try{
            // Same zero-disables rule against commentNum: with commentNum 5, a count of 5 shows
            // with 评 and 4 is hidden.
            if(MyConfig.commentNum == 0){
                comment.setVisibility(View.GONE);
            }else{
                //判断是否为空
                if(StringUtils.isEmpty(newsBean.getCommentNum()+"")) {
                    comment.setVisibility(View.GONE);
                }else {
                    if(newsBean.getCommentNum() >= MyConfig.commentNum){
                        comment.setText(StringUtils.transformNum(newsBean.getCommentNum()+"")+"评");
                        comment.setVisibility(View.VISIBLE);
                    }else{
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // A failure here hides only the comment view. The read counter and cover are already
            // bound.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }
    }
}
