/*
 * Binds type "0" teletext-live rows that carry exactly one image, showing that image's compressed
 * version in a single ImageView. convert fills the time, author, content and day header the same
 * way as the nine-grid delegate, reading the previous bean from MyConfig.liveBeen. Tapping the
 * image opens MNImageBrowser at index 0 over the full-size URLs of the bean's images. The bean is
 * read back from the view's tag.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean>{
    private Context context;
    public SingleIconItemDelegete(Context context){
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_singleicon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // This is the counterpart of MoreIconItemDelegete. Together the two split type "0" rows on
        // whether getImages() has exactly one entry.
        if ("0".equalsIgnoreCase(item.getType()) && item.getImages().size() ==1){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(final ViewHolder holder, final TeleTextLiveBean teleTextLiveBean, int position) {

        TextView time1 = holder.getView(R.id.item_time);
        time1.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = holder.getView(R.id.item_author);
        // An empty author hides the view; otherwise the author is shown after
        // StringUtils.encodePhoneNum.
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            author.setVisibility(View.GONE);
        }else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }
        ExpandableTextView content = holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent(),position);
        }
        TextView date = holder.getView(R.id.item_date);
        final LinearLayout dateLayout = holder.getView(R.id.top_layout);

        // Position 0 always shows the header. Later rows hide it when DateUtils.isSameDay matches
        // them to the bean at position - 1 in MyConfig.liveBeen, or when that list is empty. This
        // assumes liveBeen follows adapter order.
        if (position != 0){
            if (MyConfig.liveBeen.size() > 0 ){
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(),MyConfig.liveBeen.get(position-1).getPublishtime())){
                    dateLayout.setVisibility(View.GONE);
                }else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            }else {
                dateLayout.setVisibility(View.GONE);
            }

        }else {
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        ImageView singleImage = holder.getView(R.id.item_sign_image);
        // Shows the compressed URL of the only image, with the video cover drawable as both
        // placeholder and error image. The browser later uses the full getUrl instead.
        Glide.with(context).load(teleTextLiveBean.getImages().get(0).getCompressUrl())
                .apply(new RequestOptions().placeholder(R.drawable.cover_video_default).error(R.drawable.cover_video_default))
                .into(singleImage);
        // The bean is stored under R.id.single_image so the click handler reads the row it belongs
        // to from the clicked view.
        singleImage.setTag(R.id.single_image,teleTextLiveBean);
        singleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeleTextLiveBean liveBean = (TeleTextLiveBean) v.getTag(R.id.single_image);
                List<Image> imageList = initDatas(liveBean.getImages());
                ArrayList<String> mList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    mList.add(imageList.get(i).getUrl());
                }

                // Starts at index 0. Given the check in isForViewType, the list built from
                // getImages() has one entry.
                MNImageBrowser.showImageBrowser(context,v, 0, mList);
            }
        });

    }

    /**
     * Maps each image to an Image that holds its full URL, with both numeric arguments 0, keeping
     * list order.
     */
    private List<Image> initDatas(List<TeleTextLiveBean.Images> beanList){
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            images.add(new Image(beanList.get(i).getUrl(),0,0));
        }
        return images;
    }

}
