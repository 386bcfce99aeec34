/*
 * Binds any item without a picture into item_newslist_nopicture, except items of types 0, 15, 16,
 * 17 and 18. convert sets the title, shows the read and comment counts only when the MyConfig
 * thresholds allow, and shows the source when it is present. It loads no images and so, unlike the
 * other delegates here, takes no Context.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

//无图条目，不含 type 0、15、16、17、18

public class ItemNoPictureList implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // hasPicture must be false and the type must be none of the five excluded values. The
        // constant-first comparisons let a null type pass, so it matches whenever hasPicture is
        // false. For example, a type "1" item without a picture lands here rather than in a
        // picture style.
        return !item.isHasPicture() && !"0".equals(item.getType()) && !"15".equals(item.getType())
                && !"16".equals(item.getType()) && !"17".equals(item.getType()) && !"18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView newslist_nopic_title = (TextView) holder.getView(R.id.newslist_nopic_title);
        newslist_nopic_title.setText(bean.getTitle());

        //阅读数
        TextView newslist_nopic_scan = (TextView) holder.getView(R.id.newslist_nopic_scan);
        // A minPlay of 0 turns the read count off; otherwise, with minPlay 50, a count of 80 shows
        // transformNum's text plus 阅 and a count of 20 hides it. Any exception hides the label and
        // logs its message, or a placeholder when the message is null.
        try {
            if (MyConfig.minPlay == 0) {
                newslist_nopic_scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                    newslist_nopic_scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= MyConfig.minPlay) {
                        newslist_nopic_scan.setText(StringUtils.transformNum(bean.getScanNum() + "" ) + "阅");
                        newslist_nopic_scan.setVisibility(View.VISIBLE);
                    } else {
                        newslist_nopic_scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            newslist_nopic_scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

        TextView newslist_nopic_gather = (TextView) holder.getView(R.id.newslist_nopic_gather);
        // The source line is shown only for a non-empty origin, and hidden again when a reused
        // holder gets an item without one.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            newslist_nopic_gather.setVisibility(View.VISIBLE);
            newslist_nopic_gather.setText(bean.getOrigin());
        }else{
            newslist_nopic_gather.setVisibility(View.GONE);
        }
        //评论数
        TextView newslist_nopic_comment = (TextView) holder.getView(R.id.newslist_nopic_comment);
        // Uses MyConfig.commentNum as both switch and minimum, appending 评. With a threshold of 5,
        // a count of 7 shows and a count of 4 hides the label. Failures are logged under the same
        // tag as the read count.
        try {
            if (MyConfig.commentNum == 0) {
                newslist_nopic_comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getCommentNum() + "")) {
                    newslist_nopic_comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= MyConfig.commentNum) {
                        newslist_nopic_comment.setText(StringUtils.transformNum(bean.getCommentNum() + "" ) + "评");
                        newslist_nopic_comment.setVisibility(View.VISIBLE);
                    } else {
                        newslist_nopic_comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            newslist_nopic_comment.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }

}
