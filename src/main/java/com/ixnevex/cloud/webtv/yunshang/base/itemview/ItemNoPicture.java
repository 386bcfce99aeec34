/*
 * Shows a text-only news row with a title, a source and optional read and comment counts for items
 * that have no picture. It needs no Context because it loads no images. The counts are gated by
 * the shared thresholds MyConfig.minPlay and MyConfig.commentNum.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 无图
 */

public class ItemNoPicture implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Any item without a picture matches unless its type is "0", "15", "16", "17" or "18". So
        // a no-picture item of type "1" or "2" lands here, while types "17" and "18" are left to
        // ItemScoopTopic and ItemScoop.
        return !item.isHasPicture() && !"0".equals(item.getType())
                && !"15".equals(item.getType())
                && !"16".equals(item.getType())
                && !"17".equals(item.getType())
                && !"18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
//        标题
        TextView title = (TextView) holder.getView(R.id.newslist_nopic_title);
        // An empty title hides the view entirely instead of leaving a blank line in the row.
        if (StringUtils.isNotEmpty(bean.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
//        浏览量
        TextView scan = holder.getView(R.id.newslist_nopic_scan);

        try {
            // The read count is turned off when minPlay is 0. Otherwise it is shown only at or
            // above minPlay: with a threshold of 50, a count of 49 is hidden.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getScanNum()) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the count logic hides the label and logs the message, falling back
            // to "空".
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

//        来源
        TextView mOrigin = holder.getView(R.id.newslist_nopic_gather);
        // Visibility is set on both branches so that recycled rows reset correctly.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            mOrigin.setVisibility(View.VISIBLE);
            mOrigin.setText(bean.getOrigin());
        } else {
            mOrigin.setVisibility(View.GONE);
        }
//        评论数
        TextView comment = holder.getView(R.id.newslist_nopic_comment);
        try {
            // Uses the same gating as the read count, with MyConfig.commentNum as both switch and
            // minimum, and "评" appended.
            if (MyConfig.commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getCommentNum())) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= MyConfig.commentNum) {
                        comment.setText(StringUtils.transformNum("" + bean.getCommentNum()) + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
