/*
 * Fills the view fields of a LiveRadioActivity from its inflated layout and later clears them,
 * following the ButterKnife Unbinder pattern. The constructor looks up each layout id in source
 * and assigns the view to the matching field of target. unbind() sets the same fields to null and
 * drops the target, so it can succeed only once per binding.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class LiveRadioActivity_ViewBinding<T extends LiveRadioActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind(). It is null afterwards, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given class. The
   * quoted field name goes into that exception's message.
   */
  @UiThread
  public LiveRadioActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", TextView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    // The seekBar field is bound to the view with id progress, not to an id named after the field.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", AppCompatSeekBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.playStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'playStatus'", ImageView.class);
    target.previousBtn = Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'previousBtn'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", ImageView.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", RelativeLayout.class);
    // The layout must contain a LoadingLayout under load_mask, or the typed lookup throws.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
    target.coverIcon = Utils.findRequiredViewAsType(source, R.id.cover_icon, "field 'coverIcon'", ImageView.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareBtn = null;
    target.cover = null;
    target.title = null;
    target.time = null;
    target.menu = null;
    target.playTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.progressLayout = null;
    target.playStatus = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.playerLayout = null;
    target.loadMask = null;
    target.imageCover = null;
    target.txtTitle = null;
    target.personNum = null;
    target.coverIcon = null;
    target.coverLayout = null;
    target.backBtn = null;

    // Dropping the reference lets the activity be garbage-collected and makes any later unbind()
    // call throw.
    this.target = null;
  }
}
