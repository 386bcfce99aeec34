/*
 * Binds the other-user row holder's icon, nickname and content views by id, and each lookup fails
 * if its id is absent or the view is of another type; unbind nulls them and throws when called a
 * second time.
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

public class TeleTextCommentAdapter$OtherViewHolder_ViewBinding<T extends TeleTextCommentAdapter.OtherViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextCommentAdapter$OtherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.myIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'myIcon'", ImageView.class);
    // Unlike the own-message row, the nickname here comes from item_nickname, matching the
    // other-user layout.
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'itemNickname'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myIcon = null;
    target.itemNickname = null;
    target.itemContent = null;

    // Nulling the target is what makes a later unbind throw.
    this.target = null;
  }
}
