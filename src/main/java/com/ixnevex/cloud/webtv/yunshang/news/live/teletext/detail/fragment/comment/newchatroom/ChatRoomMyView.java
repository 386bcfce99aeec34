/*
 * Renders a chat message sent by the signed-in user as one row type in a multi-type RecyclerView
 * adapter. For each item the adapter asks isForViewType. For the delegate that matches, it
 * inflates the layout id and calls convert to fill the row. ChatRoomOtherView uses the opposite
 * test, so each message is claimed by exactly one of the two delegates.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ChatRoomMyView implements ItemViewDelegate<TeleTextMessageBean> {
    private Context context;

    public ChatRoomMyView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_comment_me;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        // Compares with the static MyConfig.userName ignoring case, so "Alice" and "alice" both
        // count as the current user. getUsername must not return null, because equalsIgnoreCase is
        // called on its result.
        return item.getUsername().equalsIgnoreCase(MyConfig.userName);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean teleTextMessageBean, int position) {
        // Fills the row with the message text and the nickname as returned by
        // StringUtils.encodePhoneNum. The avatar is then loaded with Glide and cropped to a
        // circle, with the default head drawable shown while loading and on error.
        holder.setText(R.id.item_content, teleTextMessageBean.getMessage());
        holder.setText(R.id.nickName, StringUtils.encodePhoneNum(teleTextMessageBean.getNickname()));
        ImageView imageView = holder.getView(R.id.my_icon);
        Glide.with(context)
                .load(teleTextMessageBean.getLogo())
                .apply(new RequestOptions()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(context)))
                .into(imageView);
    }
}
