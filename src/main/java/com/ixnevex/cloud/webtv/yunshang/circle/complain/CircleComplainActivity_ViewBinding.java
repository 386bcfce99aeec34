/*
 * Connects CircleComplainActivity's annotated view fields to the views in an inflated layout, and
 * later clears them. The constructor assigns each field by looking up its id under the source view
 * and checking its class. unbind sets every field and the stored target back to null.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CircleComplainActivity_ViewBinding<T extends CircleComplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleComplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has the
    // wrong class, so a layout missing any of these nine ids fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.btnRumour = Utils.findRequiredViewAsType(source, R.id.btn_rumour, "field 'btnRumour'", CheckBox.class);
    target.btnIllegal = Utils.findRequiredViewAsType(source, R.id.btn_illegal, "field 'btnIllegal'", CheckBox.class);
    target.btnViolence = Utils.findRequiredViewAsType(source, R.id.btn_violence, "field 'btnViolence'", CheckBox.class);
    target.btnPornographic = Utils.findRequiredViewAsType(source, R.id.btn_pornographic, "field 'btnPornographic'", CheckBox.class);
    target.btnAdv = Utils.findRequiredViewAsType(source, R.id.btn_adv, "field 'btnAdv'", CheckBox.class);
    target.btnOther = Utils.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.commit = null;
    target.btnRumour = null;
    target.btnIllegal = null;
    target.btnViolence = null;
    target.btnPornographic = null;
    target.btnAdv = null;
    target.btnOther = null;

    this.target = null;
  }
}
