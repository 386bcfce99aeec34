/*
 * Binds MeetingRoomActivity's five annotated view fields by id from a given root view and clears
 * them again on unbind. The constructor must run after the layout is inflated. Each lookup fails
 * with an error naming the field if the id is absent or the view has another type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class MeetingRoomActivity_ViewBinding<T extends MeetingRoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mtitle, "field 'mTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  /**
   * A second call throws, because target is set to null at the end of the first call. The view
   * fields are nulled so the activity no longer holds those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.loadMask = null;

    this.target = null;
  }
}
