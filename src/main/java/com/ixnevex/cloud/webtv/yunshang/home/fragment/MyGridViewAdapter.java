/*
 * Feeds the home navigation grid: each SecMenus entry becomes a cell with a title and an icon
 * loaded by Glide. It uses the view holder pattern to reuse inflated cells.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    Context context;
    List<HomeBean.SecMenus> list;

    public MyGridViewAdapter(Context Context, List<HomeBean.SecMenus> list) {
        this.context = Context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflation and the theme text colour happen only for new cells; recycled cells keep
            // that colour and get their child views back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_fragment_navigation, null);
            vh = new ViewHolder();
            vh.tv = (TextView) convertView.findViewById(R.id.title);
            vh.iv = (ImageView) convertView.findViewById(R.id.icon);
            vh.tv.setTextColor(HomeThemeColorUtil.getTabNormalColor());
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled cell may still carry the previous
        // item's state.
        if (StringUtils.isEmpty(list.get(position).getMenuName())) {
            vh.tv.setVisibility(View.GONE);
        } else {
            vh.tv.setText(list.get(position).getMenuName());
            vh.tv.setVisibility(View.VISIBLE);
        }
        // With no icon the image is hidden and the title is drawn at size 15; with an icon the
        // title drops to 11.
        if (StringUtils.isEmpty(list.get(position).getMenuImg())) {
            vh.iv.setVisibility(View.GONE);
            vh.tv.setTextSize(15);
        } else {
            vh.tv.setTextSize(11);
            vh.iv.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getMenuImg()).into(vh.iv);
        }
        return convertView;
    }

    /**
     * Holds a cell's child views, stored in its tag so they are looked up only once.
     */
    class ViewHolder {
        TextView tv;
        ImageView iv;
    }
}
