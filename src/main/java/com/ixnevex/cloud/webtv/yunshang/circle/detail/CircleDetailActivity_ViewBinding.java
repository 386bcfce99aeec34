/*
 * Copies view references from an inflated layout into fields of a CircleDetailActivity, and later
 * clears them. The constructor looks up each of 28 views by resource id and casts it to its
 * field's type. unbind() sets every one of those fields back to null and drops the target, so it
 * must come after the constructor and may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Generic over T so that a subclass of CircleDetailActivity can be bound with the same lookups.
 * The fields it writes must not be private, because they are assigned directly from this class.
 */
public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null between construction and unbind() and null afterwards,
   * which is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Runs on the main thread after the activity's layout is set, because source must already
   * contain every id used below. findRequiredViewAsType throws if an id is missing or the view has
   * another type, and the quoted field name appears in that error message.
   */
  @UiThread
  public CircleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each line pairs one layout id with one field. A field added here needs a matching null
    // assignment in unbind(), or the activity keeps that view after unbinding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'publishDate'", TextView.class);
    target.scanNum = Utils.findRequiredViewAsType(source, R.id.scan_num, "field 'scanNum'", TextView.class);
    target.toChat = Utils.findRequiredViewAsType(source, R.id.to_chat, "field 'toChat'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.nineLayout = Utils.findRequiredViewAsType(source, R.id.nine_layout, "field 'nineLayout'", NineLayout.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.praiseImg = Utils.findRequiredViewAsType(source, R.id.praise_img, "field 'praiseImg'", ImageView.class);
    target.praiseTxt = Utils.findRequiredViewAsType(source, R.id.praise_txt, "field 'praiseTxt'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    target.praiseContent = Utils.findRequiredViewAsType(source, R.id.praise_content, "field 'praiseContent'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.videoTag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'videoTag'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.editbar = null;
    target.headIcon = null;
    target.nickName = null;
    target.publishDate = null;
    target.scanNum = null;
    target.toChat = null;
    target.mContent = null;
    target.nineLayout = null;
    target.typeLayout = null;
    target.location = null;
    target.praiseImg = null;
    target.praiseTxt = null;
    target.praiseLayout = null;
    target.praiseContent = null;
    target.contentLayout = null;
    target.recyclerView = null;
    target.commentLayout = null;
    target.scrollview = null;
    target.loadMask = null;
    target.refresh = null;
    target.commentNum = null;
    target.more = null;
    target.rootLayout = null;
    target.videoCover = null;
    target.videoLayout = null;
    target.backBtn = null;
    target.videoTag = null;

    // Cleared after the fields, so the guard above trips only once every view reference is gone.
    this.target = null;
  }
}
