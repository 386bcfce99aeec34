/*
 * Connects NoticeMessageFragment's two annotated fields to the views with the matching ids in an
 * inflated layout. The constructor looks both views up in the source view and casts them to their
 * types. unbind clears both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class NoticeMessageFragment_ViewBinding<T extends NoticeMessageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NoticeMessageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class fails here rather than later when the field is
        // used.
        target.mNoticeMessageList = Utils.findRequiredViewAsType(source, R.id.notice_message_list, "field 'mNoticeMessageList'", RecyclerView.class);
        target.mNoticeMessageRefresh = Utils.findRequiredViewAsType(source, R.id.notice_message_refresh, "field 'mNoticeMessageRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so calling it again is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNoticeMessageList = null;
        target.mNoticeMessageRefresh = null;

        this.target = null;
    }
}
