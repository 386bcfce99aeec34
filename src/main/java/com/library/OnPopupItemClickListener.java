/*
 * Callback that receives a clicked popup item's position, id and title together.
 */
package com.library;

public interface OnPopupItemClickListener {
    void onItemClickListener(int position, int id, String title);
}
