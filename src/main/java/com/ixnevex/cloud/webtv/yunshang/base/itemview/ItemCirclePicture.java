/*
 * Binds list entries of type "15" with newsStyle 2 to a row holding a title, an optional topic
 * tag, a nickname, a view count and up to three thumbnail images. The multi-type adapter asks
 * isForViewType which delegate owns an entry, then calls convert with a recycled ViewHolder to
 * fill it. Holders are reused between entries, so every branch below sets the visibility of each
 * view it controls instead of relying on layout defaults. The entry's commentNum decides how many
 * images are shown, and the view-count label depends on the thresholds kept in MyConfig.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCirclePicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Kept only for Glide.with, which ties each image request to this context's lifecycle.
     */
    private Context context;

    public ItemCirclePicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Constant-first equals returns false instead of throwing when the type is null. Requiring
        // newsStyle 2 keeps this match apart from the text (style 1) and video (style 3) delegates
        // for the same type.
        return "15".equals(item.getType()) && item.getNewsStyle() == 2;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());

        TextView topName = holder.getView(R.id.topic_name);
        // The topic label is wrapped in # marks, so origin "news" shows as #news#. An empty origin
        // hides the view, so a recycled row does not keep the previous entry's tag.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topName.setVisibility(View.VISIBLE);
            topName.setText("#" + bean.getOrigin() + "#");
        } else {
            topName.setVisibility(View.GONE);
        }

        TextView nickName = holder.getView(R.id.nickName);
        // The catalog id is shown as the nickname. When it is empty, the fixed label 匿名 is used,
        // so the view never keeps text from an earlier row.
        if (StringUtils.isNotEmpty(bean.getCatalogId())){
            nickName.setText(bean.getCatalogId());
        }else {
            nickName.setText("匿名");
        }

        TextView scan = holder.getView(R.id.scan);
        // View-count rule: a minPlay of 0 hides the label outright. Otherwise the label shows only
        // when scanNum reaches the threshold. For example, with minPlay 100, scanNum 250 shows
        // transformNum("250") followed by 阅, while scanNum 50 hides it. Any exception thrown while
        // formatting hides the label and is logged, with a fixed text substituted when the message
        // is null.
        try {

            if (MyConfig.minPlay == 0) {
                // 不显示【0】是配置文件告诉我们的
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                scan.setVisibility(View.GONE);
            } else if (bean.getScanNum() >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }

        // All image slots and the count tag are looked up once, so each branch below can set every
        // one of them.
        LinearLayout image_layout = holder.getView(R.id.image_layout);
        RoundAngleImageView image_one = holder.getView(R.id.image_one);
        CardView image_one_layout = holder.getView(R.id.image_one_layout);
        RoundAngleImageView image_two = holder.getView(R.id.image_two);
        CardView image_two_layout = holder.getView(R.id.image_two_layout);
        RoundAngleImageView image_three = holder.getView(R.id.image_three);
        CardView image_three_layout = holder.getView(R.id.image_three_layout);
        TextView photo_tag = holder.getView(R.id.photo_tag);

        // 此处 commentNum 作为图片数量使用
        switch (bean.getCommentNum()) {
            case 0: {
                image_layout.setVisibility(View.GONE);
                break;
            }
            // One image: the unused second and third slots are INVISIBLE rather than GONE, so they
            // still reserve their space in the row.
            case 1: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.INVISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);

                photo_tag.setVisibility(View.GONE);

                // Each load uses cover_normal_default both as placeholder and as error image, so a
                // slot never shows a stale bitmap while loading or after a failed load.
                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);
                break;
            }
            // Two images: the same pattern, with only the third slot left INVISIBLE.
            case 2: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);

                photo_tag.setVisibility(View.GONE);

                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);

                Glide.with(context).load(bean.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_two);
                break;
            }
            case 3: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);

                photo_tag.setVisibility(View.GONE);

                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);

                Glide.with(context).load(bean.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_two);

                Glide.with(context).load(bean.getPictureThree())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_three);
                break;
            }
            // Any count outside 0 to 3 lands here. All three slots are filled and the tag reports
            // the total, so commentNum 7 shows 共7张 while only the first three pictures are loaded.
            default: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);

                photo_tag.setVisibility(View.VISIBLE);

                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);

                Glide.with(context).load(bean.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_two);

                Glide.with(context).load(bean.getPictureThree())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_three);

                TextView photoNum = holder.getView(R.id.photo_tag);
                photoNum.setText("共" + bean.getCommentNum() + "张");
                break;
            }
        }
    }
}
