/*
 * Adapter row delegate for teletext live items (type "14"). It binds the title and cover, shows a
 * status label chosen from the origin code, and shows a participant count only when it reaches the
 * configured threshold. The origin codes read here ("2" live, "6" preview, "7" replay) are
 * strings. Views are recycled, so each branch sets the visibility of both the status and
 * start-time views.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTeleText  implements ItemViewDelegate<GlobalNewsBean>{
    private Context context;

    public ItemTeleText(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_teletext;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "14".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        RoundAngleImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(cover);
        TextView status=holder.getView(R.id.status);
        TextView startTime=holder.getView(R.id.start_time);
        // Switching on a null string throws NullPointerException, so a missing origin is switched
        // as an empty string and takes the default branch.
        switch (globalNewsBean.getOrigin() == null ? "" : globalNewsBean.getOrigin()){
            // Every branch sets both views' visibility, so a recycled row never keeps a label or
            // time from the item it showed before.
            case "2":
                //直播中
                status.setText("直播");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "6":
                //预告
                status.setText("预告");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                // Only previews show a start time, formatted from the publish date.
                startTime.setText(DateUtils.foreShowTime(globalNewsBean.getPublishDate()));
                break;
            case "7":
                //回顾
                status.setText("回顾");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
             default:
                 status.setVisibility(View.GONE);
                 startTime.setVisibility(View.GONE);
                 break;
        }
        TextView scan=holder.getView(R.id.scan_num);
        try {
            // A threshold of 0 hides the count entirely. Otherwise the count is shown only at or
            // above it. For example, with minPlay 100, a count of 250 shows transformNum("250")
            // followed by " 人参与", and a count of 50 is hidden.
            if(MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if(StringUtils.isEmpty(globalNewsBean.getScanNum()+"")){
                    scan.setVisibility(View.GONE);
                }else {
                    if(globalNewsBean.getScanNum()>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(globalNewsBean.getScanNum()+"") + " 人参与");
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

    }
}
