/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a list row that shows one item.
 */
package cn.leancloud.chatkit.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {

    public LCIMCommonViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
