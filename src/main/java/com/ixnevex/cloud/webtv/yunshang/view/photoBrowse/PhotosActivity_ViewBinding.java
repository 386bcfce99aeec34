/*
 * Butter Knife binding: the constructor looks up the view pager and the page-count text view in
 * the source view and stores them in the activity's fields, and unbind clears them.
 */
package com.ixnevex.cloud.webtv.yunshang.view.photoBrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;

public class PhotosActivity_ViewBinding<T extends PhotosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotosActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhototsViewPage = Utils.findRequiredViewAsType(source, R.id.photots_view_page, "field 'mPhototsViewPage'", HackyViewPager.class);
    target.mPageSize = Utils.findRequiredViewAsType(source, R.id.page_size, "field 'mPageSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhototsViewPage = null;
    target.mPageSize = null;

    this.target = null;
  }
}
