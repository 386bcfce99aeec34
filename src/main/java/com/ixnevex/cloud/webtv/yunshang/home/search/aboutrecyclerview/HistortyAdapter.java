/*
 * Binds a caller-owned list of keyword strings to rows, one row per entry, and reports row clicks
 * through an optional listener. removeItem removes from the same list the adapter reads and then
 * notifies the removal, so the list and the rows stay in step; HistoryCallback calls it on a
 * swipe. Changes made to the list from outside need their own notify call.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

import java.util.List;

/**
 * 搜索历史列表：点击回调所点条目的位置，侧滑删除（HistoryCallback）
 */
public class HistortyAdapter extends RecyclerView.Adapter<HistortyAdapter.ViewHolder> {
    private List<String> list;
    private OnItemViewClickListener onItemViewClickListener;

    public HistortyAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.keyword.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    // The position is read at click time instead of using the bound position, so
                    // after earlier rows are removed the click reports the row's current place;
                    // while a removal is pending it can be -1 (NO_POSITION).
                    onItemViewClickListener.ClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 删除一条历史记录
     */
    public void removeItem(int position) {
        // Removes by index, not by value; a position out of range throws.
        list.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemViewClickListener {
        void ClickListener(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView keyword;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain history_keyword; otherwise keyword is null and binding
            // throws.
            keyword = itemView.findViewById(R.id.history_keyword);
        }
    }
}
