/*
 * Stand-in for base-adapter's MultiItemTypeAdapter (com.zhy.adapter.abslistview): a ListView/GridView
 * adapter over a list whose rows are drawn by the first added ItemViewDelegate whose isForViewType
 * takes the item; it inflates that delegate's layout (or reuses a row of the same type) and has the
 * delegate convert it.
 */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> datas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        // where several delegates take an item, the one added last wins: a feed adds its general
        // cells (e.g. any item without a picture) before the cells of particular types
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no ItemViewDelegate takes the item at position " + position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false))
                : (ViewHolder) convertView.getTag();
        delegate.convert(holder, datas.get(position), position);
        return holder.convertView;
    }
}
