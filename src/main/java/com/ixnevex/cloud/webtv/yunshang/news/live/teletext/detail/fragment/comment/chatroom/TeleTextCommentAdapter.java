/*
 * Feeds a list view with teletext chat messages and draws each one as either the current user's
 * row or another user's row. getItemViewType compares the message's username with
 * MyConfig.userName and records the result in the shared style field. getView then reads that
 * field to pick the layout and holder, so the two must be called in that order for the same
 * position. Rows are recycled through view tags that hold the bound holders.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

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
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;

import java.util.List;

public class TeleTextCommentAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount reports 0 in that case.
     */
    private List<TeleTextMessageBean> list;
    private Context context;
    private int style;

    public List<TeleTextMessageBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference; nothing here notifies the list view, so the caller has to.
     */
    public void setList(List<TeleTextMessageBean> list) {
        this.list = list;
    }

    public TeleTextCommentAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int i) {
        // Past the end this yields null; otherwise it returns the boxed position itself, not the
        // message bean.
        if (i >= getCount()) {
            return null;
        }
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // The returned types 1 and 2 must lie below this count for the list view's recycling.
        return 13;//这里的数字必须比可能获取到的样式总数还要多,也可以直接给100
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so a username Alice against a configured alice gives style 1.
        if (list.get(position).getUsername().equalsIgnoreCase(MyConfig.userName)) {
            style = 1;
        } else {
            style = 2;
        }
        return style;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Reads the style left by the latest getItemViewType call rather than recomputing it for
        // this position.
        if (style == 1) {
            // style 1	用户自己
            MyViewHolder mvh;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_teletext_comment_me, null);
                mvh = new MyViewHolder(view);
                view.setTag(mvh);
            } else {
                // A recycled view comes from the same view type, so its tag holds the matching
                // holder.
                mvh = (MyViewHolder) view.getTag();
            }

            mvh.itemContent.setText(list.get(position).getMessage());
            mvh.itemNickname.setText(list.get(position).getNickname());
            // The avatar loads asynchronously and is cropped to a circle; the default head shows
            // while it loads and if loading fails.
            Glide.with(context)
                    .load(list.get(position).getLogo())
                    .apply(new RequestOptions()
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(mvh.myIcon);

        } else {
            //style 2	其他用户
            OtherViewHolder ovh;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_teletext_comment_other, null);
                ovh = new OtherViewHolder(view);
                view.setTag(ovh);
            } else {
                ovh = (OtherViewHolder) view.getTag();
            }

            ovh.itemContent.setText(list.get(position).getMessage());
            ovh.itemNickname.setText(StringUtils.encodePhoneNum(list.get(position).getNickname()));//其他用户的昵称 用*编辑。
            Glide.with(context)
                    .load(list.get(position).getLogo())
                    .apply(new RequestOptions()
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(ovh.myIcon);
        }

        return view;
    }

    /**
     * Holder for another user's row; it is bound once at inflation, and the view's tag keeps it
     * for reuse.
     */
    class OtherViewHolder {
        @BindView(R.id.my_icon)
        ImageView myIcon;
        @BindView(R.id.item_nickname)
        TextView itemNickname;
        @BindView(R.id.item_content)
        TextView itemContent;

        OtherViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class MyViewHolder {
        @BindView(R.id.my_icon)
        ImageView myIcon;
        @BindView(R.id.nickName)
        TextView itemNickname;
        @BindView(R.id.item_content)
        TextView itemContent;

        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
