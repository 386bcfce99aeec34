/*
 * Wires the views of the offline-campaign screen into fields of the activity and later clears
 * them. The constructor looks up each view by resource ID inside the given root, checks its type
 * and stores it in the matching target field. unbind sets the same fields to null and drops the
 * target, so it must follow construction and run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.weavey.loading.lib.LoadingLayout;

public class OffLineCampaignActivity_ViewBinding<T extends OffLineCampaignActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread with the inflated layout as source. Each lookup throws, quoting the
   * field description, if the ID is missing from the layout or the view has another type, so
   * dropping or retyping one of these views fails here at bind time.
   */
  @UiThread
  public OffLineCampaignActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.campaigndetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'campaigndetailTitlebar'", TextView.class);
    target.campaigndetailPoster = Utils.findRequiredViewAsType(source, R.id.campaigndetail_poster, "field 'campaigndetailPoster'", ImageView.class);
    target.campaigndetailTitle = Utils.findRequiredViewAsType(source, R.id.campaigndetail_title, "field 'campaigndetailTitle'", TextView.class);
    target.campaigndetailSummary = Utils.findRequiredViewAsType(source, R.id.campaigndetail_summary, "field 'campaigndetailSummary'", TextView.class);
    target.campaigndetailTime = Utils.findRequiredViewAsType(source, R.id.campaigndetail_time, "field 'campaigndetailTime'", TextView.class);
    target.campaigndetailPerson = Utils.findRequiredViewAsType(source, R.id.campaigndetail_person, "field 'campaigndetailPerson'", TextView.class);
    target.campaigndetailAddress = Utils.findRequiredViewAsType(source, R.id.campaigndetail_address, "field 'campaigndetailAddress'", TextView.class);
    // Field and ID names are used as they stand (campaigndetai, campagin), so a rename must change
    // the activity, this line and the layout together.
    target.campaigndetaiSignUp = Utils.findRequiredViewAsType(source, R.id.campaigndetai_signUp, "field 'campaigndetaiSignUp'", TextView.class);
    target.campaigndetailDetailRl = Utils.findRequiredViewAsType(source, R.id.campaigndetail_detail_rl, "field 'campaigndetailDetailRl'", RelativeLayout.class);
    target.campaigndetailAlbumOne = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_one, "field 'campaigndetailAlbumOne'", ImageView.class);
    target.campaigndetailAlbumTwo = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_two, "field 'campaigndetailAlbumTwo'", ImageView.class);
    target.campaigndetailAlbumThree = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_three, "field 'campaigndetailAlbumThree'", ImageView.class);
    target.campaginDetailCommentLv = Utils.findRequiredViewAsType(source, R.id.campagin_detail_comment_lv, "field 'campaginDetailCommentLv'", MyListView.class);
    target.campaginDetailCommentLl = Utils.findRequiredViewAsType(source, R.id.campagin_detail_comment_ll, "field 'campaginDetailCommentLl'", LinearLayout.class);
    target.campaigndetailAlbumLl = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_ll, "field 'campaigndetailAlbumLl'", LinearLayout.class);
    // The layout must declare this view as a LoadingLayout, or the type check fails.
    target.campaigndetailMask = Utils.findRequiredViewAsType(source, R.id.campaigndetail_mask, "field 'campaigndetailMask'", LoadingLayout.class);
    target.campaginDetailLayout = Utils.findRequiredViewAsType(source, R.id.campagin_detail_layout, "field 'campaginDetailLayout'", RelativeLayout.class);
    target.offlineEditbar = Utils.findRequiredViewAsType(source, R.id.offline_editbar, "field 'offlineEditbar'", EditBar.class);
    target.offlineDetailScroll = Utils.findRequiredViewAsType(source, R.id.offline_detail_scroll, "field 'offlineDetailScroll'", ScrollView.class);
  }

  /**
   * Overrides must call super because of CallSuper. The fields cleared here must match those bound
   * in the constructor, so any new binding needs its own null line.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.campaigndetailTitlebar = null;
    target.campaigndetailPoster = null;
    target.campaigndetailTitle = null;
    target.campaigndetailSummary = null;
    target.campaigndetailTime = null;
    target.campaigndetailPerson = null;
    target.campaigndetailAddress = null;
    target.campaigndetaiSignUp = null;
    target.campaigndetailDetailRl = null;
    target.campaigndetailAlbumOne = null;
    target.campaigndetailAlbumTwo = null;
    target.campaigndetailAlbumThree = null;
    target.campaginDetailCommentLv = null;
    target.campaginDetailCommentLl = null;
    target.campaigndetailAlbumLl = null;
    target.campaigndetailMask = null;
    target.campaginDetailLayout = null;
    target.offlineEditbar = null;
    target.offlineDetailScroll = null;

    // Clearing this last releases the activity and arms the guard above.
    this.target = null;
  }
}
