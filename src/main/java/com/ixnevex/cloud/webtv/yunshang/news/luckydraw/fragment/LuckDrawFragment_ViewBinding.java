/*
 * Binds the lucky-draw fragment's view fields to the views in its layout, and clears them again.
 * The constructor looks up each id in the given root view, casts the view to the field's type and
 * stores it on the target. unbind sets every one of those fields, and then its own target
 * reference, back to null. The constructor must run before unbind, and unbind can succeed only
 * once per instance. Any field added to one method needs the matching line in the other.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class LuckDrawFragment_ViewBinding<T extends LuckDrawFragment> implements Unbinder {
  /**
   * Kept until unbind so that unbind knows which fragment's fields to clear. It is null
   * afterwards.
   */
  protected T target;

  @UiThread
  public LuckDrawFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", SimpleBannerView.class);
    target.phase = Utils.findRequiredViewAsType(source, R.id.phase, "field 'phase'", TextView.class);
    target.invoiceScan = Utils.findRequiredViewAsType(source, R.id.invoice_scan, "field 'invoiceScan'", TextView.class);
    target.invoiceCode = Utils.findRequiredViewAsType(source, R.id.invoice_code, "field 'invoiceCode'", EditText.class);
    target.invoiceNum = Utils.findRequiredViewAsType(source, R.id.invoice_num, "field 'invoiceNum'", EditText.class);
    target.invoiceSum = Utils.findRequiredViewAsType(source, R.id.invoice_sum, "field 'invoiceSum'", EditText.class);
    target.invoiceDatetime = Utils.findRequiredViewAsType(source, R.id.invoice_datetime, "field 'invoiceDatetime'", TextView.class);
    target.invoicePhone = Utils.findRequiredViewAsType(source, R.id.invoice_phone, "field 'invoicePhone'", EditText.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.queryPhone = Utils.findRequiredViewAsType(source, R.id.query_phone, "field 'queryPhone'", EditText.class);
    target.queryCommit = Utils.findRequiredViewAsType(source, R.id.query_commit, "field 'queryCommit'", TextView.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'liveTitle'", TextView.class);
    target.liveCover = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'liveCover'", ImageView.class);
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", TextView.class);
    target.scanNum = Utils.findRequiredViewAsType(source, R.id.scan_num, "field 'scanNum'", TextView.class);
    target.luckdrawLiveLayout = Utils.findRequiredViewAsType(source, R.id.luckdraw_live_layout, "field 'luckdrawLiveLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means the fragment holds no view references after unbind.
    target.banner = null;
    target.phase = null;
    target.invoiceScan = null;
    target.invoiceCode = null;
    target.invoiceNum = null;
    target.invoiceSum = null;
    target.invoiceDatetime = null;
    target.invoicePhone = null;
    target.reset = null;
    target.commit = null;
    target.queryPhone = null;
    target.queryCommit = null;
    target.liveTitle = null;
    target.liveCover = null;
    target.liveTag = null;
    target.scanNum = null;
    target.luckdrawLiveLayout = null;
    target.refresh = null;
    target.loadMask = null;
    target.dividerLine = null;

    // Cleared last. This null is what the guard above uses to detect that bindings are already
    // cleared.
    this.target = null;
  }
}
