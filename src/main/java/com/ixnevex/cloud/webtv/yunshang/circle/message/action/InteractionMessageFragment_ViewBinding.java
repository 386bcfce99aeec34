/*
 * Binds two views from the fragment's inflated layout into its list and refresh fields, and clears
 * them again. The constructor looks each view up by id and fails if it is missing or of the wrong
 * type. unbind nulls both fields and the stored target, so each binding can be unbound only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class InteractionMessageFragment_ViewBinding<T extends InteractionMessageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InteractionMessageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mInteractionMessageList = Utils.findRequiredViewAsType(source, R.id.interaction_message_list, "field 'mInteractionMessageList'", RecyclerView.class);
        target.mInteractionMessageRefresh = Utils.findRequiredViewAsType(source, R.id.interaction_message_refresh, "field 'mInteractionMessageRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already nulled by the first call and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInteractionMessageList = null;
        target.mInteractionMessageRefresh = null;

        this.target = null;
    }
}
