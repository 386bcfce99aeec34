/*
 * Adapter row delegate for type-"8" items that have a picture. It shows a left-cover layout with
 * the title, a cropped cover, an optional origin label, and read and comment counts that each
 * appear only past their own configured threshold. The video tag icon in this layout is always
 * hidden.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.annotation.SuppressLint;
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

public class ItemTitleNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;


    public ItemTitleNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Type "8" items without a picture do not match here and fall to another delegate.
        return "8".equals(item.getType()) && item.isHasPicture();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        ImageView videoIcon = holder.getView(R.id.video_tag_icon);
        videoIcon.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {

            // Read counts follow the minPlay threshold. For example, with minPlay 10, a count of
            // 12 shows transformNum("12") followed by "阅", and 0 means the count is never shown.
            if(MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if(StringUtils.isEmpty(globalNewsBean.getScanNum()+"")){
                    scan.setVisibility(View.GONE);
                }else {
                    if(globalNewsBean.getScanNum()>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(globalNewsBean.getScanNum()+"") + "阅");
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
        RoundAngleImageView cover = holder.getView(R.id.cover);
        // The cover URL goes through CutImageUrl before loading, and the large placeholder is used
        // both while loading and on error.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        // The origin label is shown only when the origin string is not empty and is hidden
        // otherwise, so recycled rows don't keep stale text.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(globalNewsBean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        TextView comment=holder.getView(R.id.comment);
        try {
            // Comment counts use their own threshold, MyConfig.commentNum, independent of the
            // read-count threshold. A setting of 0 hides them. For example, with commentNum 5, a
            // count of 8 shows "8" after transformNum followed by "评".
            if(MyConfig.commentNum==0){
                comment.setVisibility(View.GONE);
            }else {
                if(StringUtils.isEmpty(globalNewsBean.getCommentNum()+"")){
                    comment.setVisibility(View.GONE);
                }else {
                    if(globalNewsBean.getCommentNum()>=MyConfig.commentNum){
                        comment.setText(StringUtils.transformNum(globalNewsBean.getCommentNum()+"") + "评");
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

    }
}
