/*
 * Grid of an offline campaign's album pictures; a tap or long press on a picture is handed to the
 * RecycleViewClickListener with the picture's position.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;

import java.util.List;

/**
 * Ties the Glide image loads to this context.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null until setList is called; getItemCount then reports 0, so onBindViewHolder is never
     * reached with a null list.
     */
    private List<OffLineCampaignAlbumsBean> list;
    private RecycleViewClickListener listener;

    public interface RecycleViewClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    public AlbumsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list instance and does not notify; the caller must call
     * notifyDataSetChanged after setting or changing it.
     */
    public void setList(List<OffLineCampaignAlbumsBean> list) {
        this.list = list;
    }

    public void setRecycleViewClickListener(RecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Scales the picture to fill the cell, cropping what overflows, and shows the default
        // cover when the load fails.
        Glide.with(mContext).load(list.get(position).getImgUrl())
                .apply(new RequestOptions().centerCrop().error(R.drawable.cover_normal_default)).into(holder.image);
        // Listeners are set again on every bind, so a recycled holder never keeps an earlier row's
        // listener.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after items move; it is RecyclerView.NO_POSITION (-1) while the
                    // item is being removed.
                    listener.OnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.album_iamge);
        }
    }
}
