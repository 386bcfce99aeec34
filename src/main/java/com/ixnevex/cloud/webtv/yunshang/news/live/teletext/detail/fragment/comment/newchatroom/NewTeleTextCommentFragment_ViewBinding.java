/*
 * Connects the fragment's four @BindView fields to views found by id under the given root view,
 * and clears them again on unbind. ButterKnife.bind in the fragment creates this binding.
 * findRequiredViewAsType throws if a view is absent or has a different type, so the layout must
 * contain all four ids.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class NewTeleTextCommentFragment_ViewBinding<T extends NewTeleTextCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewTeleTextCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SmartRefreshLayout.class);
    target.chatRoom = Utils.findRequiredViewAsType(source, R.id.chat_room, "field 'chatRoom'", RecyclerView.class);
    target.newmessage = Utils.findRequiredViewAsType(source, R.id.newmessage, "field 'newmessage'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views while the fragment object itself may live on.
    target.commentRefresh = null;
    target.chatRoom = null;
    target.newmessage = null;
    target.layout = null;

    this.target = null;
  }
}
