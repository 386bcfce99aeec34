/*
 * ButterKnife binder for the albums screen. The constructor looks up the title, grid and loading
 * mask in the source view by ID and stores them in the activity's fields. unbind clears those
 * fields again and can succeed only once per binder.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class OffLineCampaignAlbumsActivity_ViewBinding<T extends OffLineCampaignAlbumsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OffLineCampaignAlbumsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this ID or it is not a TextView; the quoted
    // field name goes into that error message.
    target.offlineAlbumsTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'offlineAlbumsTitlebar'", TextView.class);
    target.offlineAlbumsRec = Utils.findRequiredViewAsType(source, R.id.offline_albums_rec, "field 'offlineAlbumsRec'", RecyclerView.class);
    target.offlineAlbumsLoadmask = Utils.findRequiredViewAsType(source, R.id.offline_albums_loadmask, "field 'offlineAlbumsLoadmask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.offlineAlbumsTitlebar = null;
    target.offlineAlbumsRec = null;
    target.offlineAlbumsLoadmask = null;

    this.target = null;
  }
}
