/*
 * ButterKnife binding for ScoopAddRadioActivity: the constructor finds each view in the inflated
 * layout by its id and assigns it to the matching @BindView field, and unbind clears the fields
 * again. The activity's ButterKnife.bind(this) in onCreate creates this object, so that call must
 * come after setContentView.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.RecordButton;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T so the same binding works for subclasses of the activity; target is the bound
 * instance and becomes null after unbind.
 */
public class ScoopAddRadioActivity_ViewBinding<T extends ScoopAddRadioActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent from the layout or the view is not of the
   * stated class, and names the quoted field in its message. The lookup therefore fails at once,
   * so a layout change cannot leave a field null.
   */
  @UiThread
  public ScoopAddRadioActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
    target.addCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'addCommit'", TextView.class);
    target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scoop_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.scoopTitle = Utils.findRequiredViewAsType(source, R.id.scoop_title, "field 'scoopTitle'", EditText.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.scoopAnonymous = Utils.findRequiredViewAsType(source, R.id.scoop_anonymous, "field 'scoopAnonymous'", ToggleButton.class);
    target.scoopContent = Utils.findRequiredViewAsType(source, R.id.scoop_content, "field 'scoopContent'", EditText.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'radioBtn'", RecordButton.class);
    target.radioPlayer = Utils.findRequiredViewAsType(source, R.id.radio_player, "field 'radioPlayer'", ScoopRadioButton.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.scoopContentTitle = Utils.findRequiredViewAsType(source, R.id.scoop_content_title, "field 'scoopContentTitle'", TextView.class);
  }

  /**
   * Nulls every bound view so the activity no longer refers to the view tree, then drops target; a
   * second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.addCancel = null;
    target.addCommit = null;
    target.columnTitle = null;
    target.mTagFlowLayout = null;
    target.scoopTitle = null;
    target.currentNum = null;
    target.scoopAnonymous = null;
    target.scoopContent = null;
    target.radioBtn = null;
    target.radioPlayer = null;
    target.mLocation = null;
    target.contact = null;
    target.rule = null;
    target.layoutOne = null;
    target.scoopContentTitle = null;

    this.target = null;
  }
}
