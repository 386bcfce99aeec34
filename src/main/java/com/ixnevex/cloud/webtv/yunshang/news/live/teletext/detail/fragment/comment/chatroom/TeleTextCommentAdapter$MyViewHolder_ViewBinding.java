/*
 * Binds the own-message row holder's content, icon and nickname views by id, then nulls them again
 * on unbind, which throws if the bindings were already cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class TeleTextCommentAdapter$MyViewHolder_ViewBinding<T extends TeleTextCommentAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextCommentAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.myIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'myIcon'", ImageView.class);
    // The own-message row looks up its nickname under nickName, while the other-user row uses
    // item_nickname, so the two layouts must keep these ids distinct.
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'itemNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemContent = null;
    target.myIcon = null;
    target.itemNickname = null;

    // Clearing the target arms the repeated-unbind check.
    this.target = null;
  }
}
