/*
 * Binds the scan screen's close icon and camera-light text from the given view onto the activity's
 * fields. unbind clears both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ScanCodeActivity_ViewBinding<T extends ScanCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and names
    // the field in its message.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.cameraLight = Utils.findRequiredViewAsType(source, R.id.camera_light, "field 'cameraLight'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.cameraLight = null;

    this.target = null;
  }
}
