/*
 * A multi-type list delegate for news items of type "10" that have a picture, binding them into
 * the left-image common layout. convert hides the video tag, shows the origin only when it is
 * non-empty, and shows read and comment counters only when global thresholds in MyConfig are
 * nonzero and reached. Finally it loads the cover through Glide.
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

public class ItemCatchNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCatchNews(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Items of type "10" without a picture are not claimed here. A null type gives false
        // through the literal-first equals.
        if("10".equals(item.getType())&&item.isHasPicture()){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ImageView videotag=(ImageView) holder.getView(R.id.video_tag_icon);
        // Every view's visibility is set in every branch, because recycled holders otherwise keep
        // the state from the previous row.
        videotag.setVisibility(View.GONE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());

        TextView origin = (TextView) holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(bean.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        }else {
            origin.setVisibility(View.GONE);
        }

        TextView scan = (TextView) holder.getView(R.id.scan);
        try{
            // A minPlay of zero turns the read counter off entirely. Otherwise it shows only at or
            // above the threshold: with minPlay 100, a scanNum of 1500 shows as the transformNum
            // text plus "阅", while 50 hides it.
            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(bean.getScanNum()+"")) {
                    scan.setVisibility(View.GONE);
                }else {
                    if (bean.getScanNum()>=MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum(bean.getScanNum()+"")+"阅");
                        scan.setVisibility(View.VISIBLE);
                    }else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            scan.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }

        TextView comment = (TextView) holder.getView(R.id.comment);
        try{
            // Same rule as the read counter, using MyConfig.commentNum: zero disables it,
            // otherwise the count must reach the threshold. Failures log under the same tag as the
            // read counter.
            if (MyConfig.commentNum==0){
                comment.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(bean.getCommentNum()+"")) {
                    comment.setVisibility(View.GONE);
                }else {
                    if (bean.getCommentNum()>=MyConfig.commentNum) {
                        comment.setText(StringUtils.transformNum(bean.getCommentNum()+"")+"评");
                        comment.setVisibility(View.VISIBLE);
                    }else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            comment.setVisibility(View.GONE);
            Log.e("error_scannum",e.getMessage()==null?"空":e.getMessage());
        }

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        // Glide gets the application context here, while the ad delegates pass the given context.
        // The cover URL goes through CutImageUrl first.
        Glide.with(context.getApplicationContext()).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
    }
}
