/*
 * Base of the sign-up form's list adapters: holds the context and the item list, and leaves each
 * row's view to getItemView.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mC;
    protected List<T> list;

    public MyBaseAdapter(Context context) {
        mC = context;
    }

    /**
     * The adapter shows this same list instance, so later changes to it appear on the next
     * notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
