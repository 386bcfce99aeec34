/*
 * Fills the activity's ten bound view fields from its content view, and clears them on unbind.
 * Each lookup goes through ButterKnife's Utils by resource id, with the field name as the error
 * label, so a missing view or a view of another type fails at binding time rather than at first
 * use. unbind nulls the same ten fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VotePlayerContentDetailActivity_ViewBinding<T extends VotePlayerContentDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VotePlayerContentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The title bar's text view is found under the shared id R.id.title, unlike the
    // screen-specific ids used for the other views.
    target.voteplayerdetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'voteplayerdetailTitlebar'", TextView.class);
    target.voteplayerdetailSummary = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_summary, "field 'voteplayerdetailSummary'", TextView.class);
    // The view at this id must be a JCVideoPlayerStandard or a subclass of it, because the lookup
    // checks for that type.
    target.voteplayerdetailPlay = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_play, "field 'voteplayerdetailPlay'", JCVideoPlayerStandard.class);
    target.voteplayerdetailTitle = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_title, "field 'voteplayerdetailTitle'", TextView.class);
    target.voteplayerdetailPlaylayout = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_playlayout, "field 'voteplayerdetailPlaylayout'", LinearLayout.class);
    target.voteplayerdetailLoadmask = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_loadmask, "field 'voteplayerdetailLoadmask'", LoadingLayout.class);
    target.articleImgOne = Utils.findRequiredViewAsType(source, R.id.article_img_one, "field 'articleImgOne'", ImageView.class);
    target.articleImgTwo = Utils.findRequiredViewAsType(source, R.id.article_img_two, "field 'articleImgTwo'", ImageView.class);
    target.articleImgThree = Utils.findRequiredViewAsType(source, R.id.article_img_three, "field 'articleImgThree'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voteplayerdetailTitlebar = null;
    target.voteplayerdetailSummary = null;
    target.voteplayerdetailPlay = null;
    target.voteplayerdetailTitle = null;
    target.voteplayerdetailPlaylayout = null;
    target.voteplayerdetailLoadmask = null;
    target.articleImgOne = null;
    target.articleImgTwo = null;
    target.articleImgThree = null;
    target.backBtn = null;

    // Dropping the target lets the activity be released and marks this binding as cleared.
    this.target = null;
  }
}
