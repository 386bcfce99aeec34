/*
 * Stand-in for base-rvadapter's ItemViewDelegate (com.zhy.adapter.recyclerview.base): one row type
 * of a MultiItemTypeAdapter, its layout, which items it shows, and how it fills a row.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
