/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a row of the conversation list. It shows
 * the other members of the conversation (or its id when there are none), and a tap posts
 * LCIMClickMessageEvent on the EventBus, for the list's owner to open the conversation; a long
 * press posts LCIMConversationItemLongClickEvent.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {

    /**
     * root is ignored and the row is a bare TextView of member ids, unlike ChatKit, whose row
     * inflates a layout under root with avatar, name, latest message, time and unread count.
     */
    public LCIMConversationItemHolder(Context context, ViewGroup root) {
        super(makeRow(context));
    }

    private static TextView makeRow(Context context) {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void bindData(final AVIMConversation conversation) {
        AVIMClient client = LCChatKit.getInstance().getClient();
        List<String> others = new ArrayList<>(conversation.getMembers());
        if (client != null) {
            others.remove(client.getClientId());
        }
        ((TextView) itemView).setText(others.isEmpty() ? conversation.getConversationId()
                : TextUtils.join(", ", others));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LCIMClickMessageEvent(conversation));
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new LCIMConversationItemLongClickEvent(conversation));
                return true;
            }
        });
    }
}
