/*
 * Fills the three view fields of TeleTextLiveFragment from the inflated layout when
 * ButterKnife.bind runs, and clears them on unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TeleTextLiveFragment_ViewBinding<T extends TeleTextLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view is of another type.
    target.teletextRecycleView = Utils.findRequiredViewAsType(source, R.id.teletext_listview, "field 'teletextRecycleView'", RecyclerView.class);
    target.liveRefresh = Utils.findRequiredViewAsType(source, R.id.live_refresh, "field 'liveRefresh'", SmartRefreshLayout.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teletextRecycleView = null;
    target.liveRefresh = null;
    target.liveLayout = null;

    this.target = null;
  }
}
