package com.ixnevex.cloud.webtv.yunshang.view.scrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a scrolling page: given no height bound, it lays
 * out every row and takes their whole height (the support library's auto-measure does the
 * measuring).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
