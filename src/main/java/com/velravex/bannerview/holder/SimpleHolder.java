/*
 * Builds an item view once, then updates it with each position's data.
 */
package com.velravex.bannerview.holder;

import android.content.Context;
import android.view.View;

public interface SimpleHolder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);

}
