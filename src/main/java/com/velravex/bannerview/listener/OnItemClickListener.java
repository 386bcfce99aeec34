/*
 * Callback that receives only the position of the clicked item.
 */
package com.velravex.bannerview.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
