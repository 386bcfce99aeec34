/*
 * Binds a news item whose type code is "14" to a RecyclerView row: the title, a cropped cover
 * image, a status label picked from the origin code, and a participant count. The multi-type
 * adapter asks isForViewType first. On a match it inflates the layout from getItemViewLayoutId and
 * calls convert with a reused holder. Unlike the other delegates here, it implements the
 * RecyclerView variant of the delegate interface rather than the AbsListView one.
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
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTeleTextList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used only to start Glide requests, so each image load follows this context's lifecycle.
     */
    private Context context;

    public ItemTeleTextList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_teletext;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Calling equals on the literal keeps a null type from throwing, because null simply does
        // not match.
        return "14".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL first passes through ImageUrlUtils.CutImageUrl, and the same default
        // drawable is given for both drawable arguments of the options.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default,  4)).into(cover);
        TextView status = holder.getView(R.id.status);
        TextView startTime = holder.getView(R.id.start_time);
        // Switching on a String throws NullPointerException when origin is null, so a missing
        // origin is switched as an empty string and takes the default branch.
        switch (bean.getOrigin() == null ? "" : bean.getOrigin()){
            // Every branch sets the visibility of both status and startTime, because holders are
            // reused and a row must not keep the label of the item it showed before.
            case "2":
                status.setText("直播");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "7":
                status.setText("回顾");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "6":
                status.setText("预告");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                // Only the "6" branch shows a start time, which DateUtils.foreShowTime formats
                // from the publish date.
                startTime.setText(DateUtils.foreShowTime(bean.getPublishDate()));
                break;
            default:
                status.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
                break;
        }
        TextView scan = holder.getView(R.id.scan_num);
        try {
            // A minPlay of zero turns the count off. Otherwise the count appears only at or above
            // the threshold: with minPlay 100, a scanNum of 250 shows the transformed "250"
            // followed by " 人参与", while a scanNum of 50 hides it.
            if (MyConfig.minPlay == 0){
                scan.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(bean.getScanNum() + "")){
                scan.setVisibility(View.GONE);
            }else {
                if (bean.getScanNum() >= MyConfig.minPlay){
                    scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + " 人参与");
                    scan.setVisibility(View.VISIBLE);
                }else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while building the count hides the view and is logged, with "空"
            // substituted when the message is null, so convert returns without throwing into the
            // adapter.
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
