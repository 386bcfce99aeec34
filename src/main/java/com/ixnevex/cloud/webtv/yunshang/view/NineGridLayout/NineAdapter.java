/*
 * Adapter of a NineLayout: the images of the grid and the view of each cell.
 */
package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.entity.Image;

import java.util.List;

public abstract class NineAdapter {
    protected Context context;
    protected List<Image> list;

    public NineAdapter(Context context, List<Image> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View recycleView);
}
