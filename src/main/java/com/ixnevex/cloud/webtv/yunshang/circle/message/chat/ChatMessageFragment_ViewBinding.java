/*
 * Binds the fragment's conversation list and refresh layout from the inflated view into its
 * fields, and clears them again. The constructor fails if either id is missing or has the wrong
 * type. unbind nulls both fields and the stored target, so each binding can be unbound only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ChatMessageFragment_ViewBinding<T extends ChatMessageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChatMessageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mConversationSrlView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'mConversationSrlView'", RecyclerView.class);
        target.mConversationSrlPullrefresh = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'mConversationSrlPullrefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConversationSrlView = null;
        target.mConversationSrlPullrefresh = null;

        this.target = null;
    }
}
