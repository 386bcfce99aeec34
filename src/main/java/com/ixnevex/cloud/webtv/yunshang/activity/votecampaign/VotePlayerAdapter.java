/*
 * Supplies the rows of a vote-player list. Each row shows a player's logo, name, summary and hit
 * count, plus a vote text whose clicks are reported back by position. The caller sets the data
 * with setList and the click callback with setVoteInterFace. getView reads both each time a row is
 * built or recycled, and reuses a ViewHolder kept in the row's tag.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;

import java.util.List;

public class VotePlayerAdapter extends BaseAdapter {

    /**
     * Null until setList is called, and getCount then reports zero rows.
     */
    List<VotePlayerBean> list;
    Context context;

    public VotePlayerAdapter(Context context) {
        this.context = context;
    }

    public List<VotePlayerBean> getList() {
        return list;
    }

    public void setList(List<VotePlayerBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the player bean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no view to recycle, a row is inflated and its holder is stored in the tag; a
        // recycled row gets its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vote_player, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String imgUrl ;
        // A logo containing "http" anywhere is used as given; any other logo is taken as relative
        // and prefixed with MyConfig.IP, so "/upload/a.jpg" becomes MyConfig.IP + "/upload/a.jpg".
        if(list.get(i).getLogo().indexOf("http") != -1){
            imgUrl = list.get(i).getLogo();
        }else{
            imgUrl = MyConfig.IP + list.get(i).getLogo() ;
        }
        Glide.with(context).load(imgUrl)
                .apply(new RequestOptions().error(R.drawable.cover_large_default))
                .into(holder.itemVoteplayerIcon);
        holder.itemVoteplayerName.setText(list.get(i).getName());
        holder.itemVoteplayerSummary.setText(list.get(i).getSummary());
        holder.itemVotePraise.setText(list.get(i).getHitcount());
        // The click listener is attached only if a VoteInterFace was set before this row was
        // bound, and it reports the position i captured when the row was bound.
        if (voteInterFace != null) {
            holder.itemVoteSignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    voteInterFace.voteClick(i);
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_voteplayer_icon)
        ImageView itemVoteplayerIcon;
        @BindView(R.id.item_voteplayer_name)
        TextView itemVoteplayerName;
        @BindView(R.id.item_voteplayer_summary)
        TextView itemVoteplayerSummary;
        @BindView(R.id.item_vote_praise)
        TextView itemVotePraise;
        @BindView(R.id.item_vote_signup)
        TextView itemVoteSignup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private VoteInterFace voteInterFace;

    public VoteInterFace getVoteInterFace() {
        return voteInterFace;
    }

    public void setVoteInterFace(VoteInterFace voteInterFace) {
        this.voteInterFace = voteInterFace;
    }

    /**
     * Callback for the vote text of a row, where position is that row's adapter position.
     */
    public interface VoteInterFace {
        void voteClick(int position);
    }
}
