/*
 * Fills the ten widget fields of a ModifyActivity from a view tree and clears them again. The
 * constructor looks up each view by id with Utils.findRequiredViewAsType, which throws if the view
 * is missing or of the wrong type. unbind sets every field, and then the stored target, to null. A
 * binding can be unbound only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public ModifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the id is absent or of
    // another type.
    target.modifyPhone = Utils.findRequiredViewAsType(source, R.id.modify_phone, "field 'modifyPhone'", EditText.class);
    target.modifyCancelPhone = Utils.findRequiredViewAsType(source, R.id.modify_cancel_phone, "field 'modifyCancelPhone'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.modifyGetcode = Utils.findRequiredViewAsType(source, R.id.modify_getcode, "field 'modifyGetcode'", TextView.class);
    target.modifyCode = Utils.findRequiredViewAsType(source, R.id.modify_code, "field 'modifyCode'", EditText.class);
    target.modifyTip = Utils.findRequiredViewAsType(source, R.id.modify_tip, "field 'modifyTip'", TextView.class);
    target.modifyPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd, "field 'modifyPwd'", EditText.class);
    target.modifyTips = Utils.findRequiredViewAsType(source, R.id.modify_tips, "field 'modifyTips'", TextView.class);
    target.modifyPwdCommit = Utils.findRequiredViewAsType(source, R.id.modify_pwd_commit, "field 'modifyPwdCommit'", EditText.class);
    target.modifyCommit = Utils.findRequiredViewAsType(source, R.id.modify_commit, "field 'modifyCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifyPhone = null;
    target.modifyCancelPhone = null;
    target.back = null;
    target.modifyGetcode = null;
    target.modifyCode = null;
    target.modifyTip = null;
    target.modifyPwd = null;
    target.modifyTips = null;
    target.modifyPwdCommit = null;
    target.modifyCommit = null;

    // Clearing target last marks this binding as spent.
    this.target = null;
  }
}
