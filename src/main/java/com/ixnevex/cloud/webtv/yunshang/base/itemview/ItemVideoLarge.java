/*
 * Binds one news item into the shared large-cover row for the multi-type RecyclerView adapter. The
 * adapter asks isForViewType which delegate owns an item, inflates the layout from
 * getItemViewLayoutId, and calls convert for each bound row. This delegate accepts only type "3"
 * items with style 3 that have a picture, and it always shows the video tag. The read and comment
 * counters appear only when the global thresholds in MyConfig are nonzero and the item's count
 * reaches them. The cover URL goes to Glide unchanged.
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

/*
    大图视频
 */
public class ItemVideoLarge implements ItemViewDelegate<GlobalNewsBean> {


    /**
     * Context given to Glide.with on every cover load; it is kept for the delegate's whole
     * lifetime.
     */
    private Context context;

    public ItemVideoLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold, so a type "3", style 3 item without a picture is left to
        // another delegate. Calling equals on the literal means a null type returns false instead
        // of throwing.
        return "3".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        ImageView video_tag_icon = holder.getView(R.id.video_tag);
        // The tag is made visible on every bind, with no condition, so each row drawn by this
        // delegate shows it.
        video_tag_icon.setVisibility(View.VISIBLE);

        TextView title = holder.getView(R.id.title);
        title.setText(newsBean.getTitle());

        //文章阅读数
        TextView scan = holder.getView(R.id.scan);
        try{
            // A minPlay of 0 turns the read counter off for every row. Otherwise the count must
            // reach minPlay: with minPlay 100, a count of 250 shows transformNum("250") followed
            // by 阅, while a count of 50 hides the view.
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
            // Any exception from the checks or the formatting hides the counter instead of failing
            // the bind. The log message falls back to 空 when the exception has none.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }

        RoundAngleImageView cover = holder.getView(R.id.cover);
        // Unlike the left and right video rows, the raw cover URL is loaded without CutImageUrl.
        // The same default drawable fills both option slots.
        Glide.with(context).load(newsBean.getCover()).
                apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);

        TextView gather_txt = holder.getView(R.id.gather_txt);
        // The else branch resets visibility, so a reused holder never keeps the previous item's
        // source text.
        if(StringUtils.isNotEmpty(newsBean.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(newsBean.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        //设置评论数
        TextView comment = holder.getView(R.id.comment);
        try{
            // Same rule as the read counter, but checked against MyConfig.commentNum. With
            // commentNum 5, a count of 12 is shown with the 评 suffix and a count of 3 is hidden.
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
            // This reuses the read counter's log tag, so the two failures share one tag in the
            // log.
            comment.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }
    }
}
