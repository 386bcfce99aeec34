/*
 * Attaches the settings screen's views to fields of a SettingActivity and sends two row clicks to
 * its onClick. The constructor looks up each view by id in the given root and assigns it to the
 * target. unbind reverses this by nulling those fields and removing the two listeners, and may run
 * only once per binding.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.PopupView;
import com.ixnevex.cloud.webtv.yunshang.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the check_version row so unbind can detach its click listener; view2131755572 below does
   * the same for user_my_home.
   */
  private View view2131755579;

  private View view2131755572;

  /**
   * Every lookup here is required: if an id is missing from source, or the view has another type,
   * the Utils helper throws instead of leaving the field null. Must run on the main thread.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", RelativeLayout.class);
    target.unlogin = Utils.findRequiredViewAsType(source, R.id.unlogin, "field 'unlogin'", Button.class);
    target.shieldList = Utils.findRequiredViewAsType(source, R.id.shield_list, "field 'shieldList'", RelativeLayout.class);
    // One lookup serves both the field and the listener, so the view is kept uncast here and cast
    // only for the field.
    View view = Utils.findRequiredView(source, R.id.check_version, "field 'check_version' and method 'onClick'");
    target.check_version = Utils.castView(view, R.id.check_version, "field 'check_version'", RelativeLayout.class);
    view2131755579 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then passes the clicked view to target.onClick; both rows share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_home, "field 'user_my_home' and method 'onClick'");
    target.user_my_home = Utils.castView(view, R.id.user_my_home, "field 'user_my_home'", RelativeLayout.class);
    view2131755572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brightness = Utils.findRequiredViewAsType(source, R.id.brightness, "field 'brightness'", SeekBar.class);
    target.wifiload = Utils.findRequiredViewAsType(source, R.id.wifiload, "field 'wifiload'", Switch.class);
    target.checkoutNew = Utils.findRequiredViewAsType(source, R.id.checkoutNew, "field 'checkoutNew'", TextView.class);
    target.popup = Utils.findRequiredViewAsType(source, R.id.popup, "field 'popup'", PopupView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.userSettingText = Utils.findRequiredViewAsType(source, R.id.user_setting_text, "field 'userSettingText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacheSize = null;
    target.mVersionName = null;
    target.clear = null;
    target.unlogin = null;
    target.shieldList = null;
    target.check_version = null;
    target.user_my_home = null;
    target.brightness = null;
    target.wifiload = null;
    target.checkoutNew = null;
    target.popup = null;
    target.backBtn = null;
    target.userSettingText = null;

    // Listeners are removed before the view references are dropped, so the views no longer keep
    // the anonymous listeners, and through them the target, reachable.
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755572.setOnClickListener(null);
    view2131755572 = null;

    this.target = null;
  }
}
