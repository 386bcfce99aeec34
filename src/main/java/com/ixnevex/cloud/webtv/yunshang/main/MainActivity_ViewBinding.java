/*
 * Connects MainActivity's eight annotated view fields to the views with matching ids inside a
 * given root view, and releases them again. The constructor stores the target, then looks up each
 * id and casts it to the field's type. unbind nulls every field and then the target, so a second
 * unbind throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description names the field in the error raised when a required view is
    // missing or has another type.
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.advTitle = Utils.findRequiredViewAsType(source, R.id.adv_title, "field 'advTitle'", TextView.class);
    target.advTitleLayout = Utils.findRequiredViewAsType(source, R.id.adv_title_layout, "field 'advTitleLayout'", RelativeLayout.class);
    target.advTagTxt = Utils.findRequiredViewAsType(source, R.id.adv_tag_txt, "field 'advTagTxt'", TextView.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    target.loadingMask = Utils.findRequiredViewAsType(source, R.id.loading_mask, "field 'loadingMask'", LoadingLayout.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advCover = null;
    target.arrow = null;
    target.advTitle = null;
    target.advTitleLayout = null;
    target.advTagTxt = null;
    target.skipBtn = null;
    target.loadingMask = null;
    target.advLayout = null;

    this.target = null;
  }
}
