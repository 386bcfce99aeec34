/*
 * Binds second-level menu entries to grid cells, each showing an optional icon loaded with Glide
 * and an optional title. Cells are recycled through a ViewHolder kept in the view's tag, so
 * lookups happen only when a cell is first inflated.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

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

    //网络数据
    List<HomeBean.SecMenus> list;

    public MyGridViewAdapter(Context context, List<HomeBean.SecMenus> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder vh;
        if (view == null) {
            // Inflated without a parent, so the inflater does not apply layout parameters from the
            // root of the item layout.
            view = LayoutInflater.from(context).inflate(R.layout.item_home_fragment_navigation, null);
            vh = new ViewHolder();
            vh.tv = view.findViewById(R.id.title);
            vh.iv = view.findViewById(R.id.icon);
            // Text color is set once at inflation because it does not vary per item.
            vh.tv.setTextColor(HomeThemeColorUtil.getTabNormalColor());
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Visibility and text size are set in both branches because a recycled cell keeps the
        // state of whichever item it showed before.
        if(StringUtils.isEmpty(list.get(position).getMenuName())){
            vh.tv.setVisibility(View.GONE);
        }else{
            vh.tv.setText(list.get(position).getMenuName());
            vh.tv.setVisibility(View.VISIBLE);
        }

        // Without an icon the title is drawn at 15 sp, and with one at 11 sp.
        if(StringUtils.isEmpty(list.get(position).getMenuImg())){
            vh.iv.setVisibility(View.GONE);
            vh.tv.setTextSize(15);
        }else{
            vh.tv.setTextSize(11);
            vh.iv.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(list.get(position).getMenuImg())
                    .into(vh.iv);
        }

        return view;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
