/*
 * Renders a chat message from anyone other than the signed-in user as the second row type of the
 * multi-type adapter. Its isForViewType is the exact negation of the test in ChatRoomMyView, so
 * every message matches one delegate and never both. convert fills the other-user layout the same
 * way: message text, nickname, and a circular Glide avatar.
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

public class ChatRoomOtherView implements ItemViewDelegate<TeleTextMessageBean> {

    private Context context;

    public ChatRoomOtherView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_comment_other;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        // Negated case-insensitive match against MyConfig.userName, so messages from guests and
        // other users land here. getUsername must not return null, since the call is made on it.
        return !item.getUsername().equalsIgnoreCase(MyConfig.userName);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean teleTextMessageBean, int position) {
        holder.setText(R.id.item_content, teleTextMessageBean.getMessage());
        // This layout names its nickname view item_nickname, while the current user's layout uses
        // nickName. The avatar view shares the my_icon id in both layouts.
        holder.setText(R.id.item_nickname, StringUtils.encodePhoneNum(teleTextMessageBean.getNickname()));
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
