/*
 * Binds one teletext-live row of type "0" whose image count is not one. The row shows a nine-grid
 * of images. It is one of several ItemViewDelegate implementations that a multi-type RecyclerView
 * adapter chooses between through isForViewType. convert fills the publish time, author,
 * expandable content and a day header, then builds a new grid Adapter over thumbnail URLs on every
 * bind. Tapping a grid cell opens MNImageBrowser over the full-size URLs of the same bean, read
 * back from the tag stored on the grid. The day header needs MyConfig.liveBeen to hold the list's
 * beans in adapter order.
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.umeng.socialize.utils.Log;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean>{
    private Context context;
    public MoreIconItemDelegete(Context context){
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_icon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Type "0" rows with zero images or with two or more images land here, and rows with
        // exactly one image go to SingleIconItemDelegete, so the two conditions together split
        // type "0" by image count.
        if ("0".equalsIgnoreCase(item.getType()) && item.getImages().size() !=1){
            return true;
        }else {
            return false;
        }

    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {

        TextView time = holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = holder.getView(R.id.item_author);
        // An empty author hides the view; otherwise the author passes through
        // StringUtils.encodePhoneNum before it is shown.
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            author.setVisibility(View.GONE);
        }else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }
        ExpandableTextView content = holder.getView(R.id.item_content);
        // The content view is hidden when the text is empty, so a row without text collapses to
        // its time and images.
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent(),position);
        }
        TextView date = holder.getView(R.id.item_date);
        LinearLayout dateLayout = holder.getView(R.id.top_layout);

        // Day header: position 0 always shows it. Later rows compare their publish time with the
        // bean at position - 1 in MyConfig.liveBeen, so if rows 3 and 4 fall on the same day, row
        // 4 hides its header. If liveBeen is empty, every header after position 0 is hidden. The
        // index lookup assumes liveBeen is in the same order as the adapter's items.
        if (position != 0){
            if (MyConfig.liveBeen.size() > 0){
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

        NineLayout nineLayout = holder.getView(R.id.nine_layout);
        nineLayout.setGap(10);

        // A new Adapter is built on every bind, so a recycled holder shows this bean's images and
        // not the previous row's.
        List<Image> imageList = initDatas(teleTextLiveBean.getImages());
        Adapter adapter = new Adapter(context,imageList);
        nineLayout.setAdapter(adapter);
        // The bean is stored on the grid under R.id.nineLayout, and the click handler reads it
        // back from the view's tag.
        nineLayout.setTag(R.id.nineLayout,teleTextLiveBean);
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                // The browser list is built from getUrl of each image, while the grid itself shows
                // thumbnail URLs. The tapped cell's position is passed as the starting index.
                TeleTextLiveBean telBean = (TeleTextLiveBean) view.getTag(R.id.nineLayout);
                ArrayList<String> mList = new ArrayList<>();
                for (int i = 0; i < telBean.getImages().size(); i++) {
                    mList.add(telBean.getImages().get(i).getUrl());
                }
                MNImageBrowser.showImageBrowser(context,view, position, mList);

            }
        });

    }
    /**
     * Maps each bean image to an Image that holds its thumbnail URL, with both numeric arguments
     * 0. List order is kept, so grid indexes match getImages() indexes. An empty list gives an
     * empty grid.
     */
    private List<Image> initDatas(List<TeleTextLiveBean.Images> beanList){
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            images.add(new Image(beanList.get(i).getThumbnailUrl(),0,0));
        }
        return images;
    }

    /**
     * Grid adapter over the Image list held by NineAdapter. getCount and getItem treat a null list
     * as empty, and getItemId is just the position.
     */
    class Adapter extends NineAdapter {
        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public String getUrl(int position) {
            // Returns null when getItem gives null, which happens for a null list or a null
            // element at that position.
            return getItem(position)==null?null:((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return list==null?null:list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view) {
            // The recycled view argument is ignored. Each call creates a new ImageView and starts
            // a Glide load with a default cover as both placeholder and error image,
            // centre-cropped, with a rounded-corner transform of 4 applied as optional.
            ImageView iv=new ImageView(context);
            Log.e("getView Image Url",list.get(i).getUrl());
            Glide.with(context).load(list.get(i).getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default).centerCrop().optionalTransform(new GlideRoundTransform(4))).into(iv);
            return iv;
        }
    }
}
