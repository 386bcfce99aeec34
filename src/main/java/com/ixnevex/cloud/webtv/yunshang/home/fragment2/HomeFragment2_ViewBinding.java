/*
 * Binds the HomeFragment2 view fields for ButterKnife. The constructor finds each view by id in
 * the source view, checks its type and assigns it to the target fragment's field. unbind sets
 * those fields back to null and forgets the target.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class HomeFragment2_ViewBinding<T extends HomeFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has the wrong view
    // type, naming the field in its message.
    target.home2tablayout = Utils.findRequiredViewAsType(source, R.id.home2tablayout, "field 'home2tablayout'", SlidingTabLayout.class);
    target.home2_vp = Utils.findRequiredViewAsType(source, R.id.home2_vp, "field 'home2_vp'", HomeMainViewPager.class);
    target.home2_toolbar = Utils.findRequiredViewAsType(source, R.id.home2_toolbar, "field 'home2_toolbar'", RelativeLayout.class);
    target.home2_toobar_img = Utils.findRequiredViewAsType(source, R.id.home2_toobar_img, "field 'home2_toobar_img'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.circleMessage = Utils.findRequiredViewAsType(source, R.id.circleMessage, "field 'circleMessage'", ImageView.class);
    target.circleMessagePoint = Utils.findRequiredViewAsType(source, R.id.circleMessagePoint, "field 'circleMessagePoint'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
    target.home2_toobar_title = Utils.findRequiredViewAsType(source, R.id.home2_toobar_title, "field 'home2_toobar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home2tablayout = null;
    target.home2_vp = null;
    target.home2_toolbar = null;
    target.home2_toobar_img = null;
    target.search = null;
    target.circleMessage = null;
    target.circleMessagePoint = null;
    target.titlelayout = null;
    target.home2_toobar_title = null;

    // Clearing target is what makes the check above fail on a repeated call.
    this.target = null;
  }
}
