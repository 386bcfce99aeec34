/*
 * Connects the news detail activity's fields to the views in its layout with ButterKnife, and
 * disconnects them again. The constructor looks up each view by id under source and assigns it to
 * the matching field of target. unbind sets each of those fields back to null and then forgets
 * target, so it can succeed only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravex.bannerview.view.SimpleBannerView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Holds the activity from binding until unbind; the type bound lets the same binding serve
 * subclasses of NormalNewsActivity.
 */
public class NormalNewsActivity_ViewBinding<T extends NormalNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, and each id must exist under source with the stated type.
   */
  @UiThread
  public NormalNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field description names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    target.topAdv = Utils.findRequiredViewAsType(source, R.id.top_adv, "field 'topAdv'", SimpleBannerView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer2.class);
    // The WebView and its LinearLayout container are bound separately, from webview and
    // web_layout.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.bottomAdv = Utils.findRequiredViewAsType(source, R.id.bottom_adv, "field 'bottomAdv'", SimpleBannerView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'shareTxt'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareCircle = Utils.findRequiredViewAsType(source, R.id.share_circle, "field 'shareCircle'", TextView.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", TextView.class);
    target.extendLv = Utils.findRequiredViewAsType(source, R.id.extend_lv, "field 'extendLv'", MyListView.class);
    target.extendLayout = Utils.findRequiredViewAsType(source, R.id.extend_layout, "field 'extendLayout'", LinearLayout.class);
    // commentLv is a plain ListView, while extendLv is the project's MyListView.
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", ListView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    // Two LoadingLayout fields are bound: loadMask from load_mask and commentMask from
    // comment_mask. Renaming either id breaks only its own lookup.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", EditBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.commentMask = Utils.findRequiredViewAsType(source, R.id.comment_mask, "field 'commentMask'", LoadingLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.originWriter = Utils.findRequiredViewAsType(source, R.id.origin_writer, "field 'originWriter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they are not held after
    // unbind.
    target.title = null;
    target.publishDate = null;
    target.scan = null;
    target.topAdv = null;
    target.summary = null;
    target.videoPlayer = null;
    target.webview = null;
    target.webLayout = null;
    target.bottomAdv = null;
    target.praiseNum = null;
    target.praiseLayout = null;
    target.shareTxt = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.extendLv = null;
    target.extendLayout = null;
    target.commentLv = null;
    target.more = null;
    target.commentLayout = null;
    target.loadMask = null;
    target.bottombar = null;
    target.scrollView = null;
    target.commentMask = null;
    target.toolbar = null;
    target.originWriter = null;

    // Clearing target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
