/*
 * ButterKnife binder for the detail screen. The constructor looks up the title bar, the three text
 * views, the WebView and the loading mask by ID and stores each one in the matching activity
 * field. unbind sets all six fields back to null and then drops its target, so it succeeds only
 * once per binder.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class OffLineCampaignDetailActivity_ViewBinding<T extends OffLineCampaignDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OffLineCampaignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing from the inflated layout or the view
    // has another type; the quoted field name is used in that message.
    target.offlineDetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'offlineDetailTitlebar'", TextView.class);
    target.offlineDetailTitle = Utils.findRequiredViewAsType(source, R.id.offline_detail_title, "field 'offlineDetailTitle'", TextView.class);
    target.offlineDetailTime = Utils.findRequiredViewAsType(source, R.id.offline_detail_time, "field 'offlineDetailTime'", TextView.class);
    target.offlineDetailLocation = Utils.findRequiredViewAsType(source, R.id.offline_detail_location, "field 'offlineDetailLocation'", TextView.class);
    // The view must really be a WebView, because the activity configures its settings and
    // JavaScript bridge through this field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.offline_detail_web, "field 'webview'", WebView.class);
    target.offlineDetailLoadmask = Utils.findRequiredViewAsType(source, R.id.offline_detail_loadmask, "field 'offlineDetailLoadmask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.offlineDetailTitlebar = null;
    target.offlineDetailTitle = null;
    target.offlineDetailTime = null;
    target.offlineDetailLocation = null;
    target.webview = null;
    target.offlineDetailLoadmask = null;

    // Dropping the reference ends the binder's hold on the activity and arms the repeated-unbind
    // check above.
    this.target = null;
  }
}
