/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a RecyclerView adapter that shows a list
 * of items with rows of the given holder class (made through its (Context, ViewGroup) constructor).
 */
package cn.leancloud.chatkit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {
    private final Class<? extends LCIMCommonViewHolder> holderClass;
    private final List<T> dataList = new ArrayList<>();

    public LCIMCommonListAdapter(Class<? extends LCIMCommonViewHolder> holderClass) {
        this.holderClass = holderClass;
    }

    public void setDataList(List<T> datas) {
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return holderClass.getConstructor(Context.class, ViewGroup.class)
                    .newInstance(parent.getContext(), parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + holderClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
