/*
 * Binds the five views of one vote-player list row to the fields of a
 * VotePlayerAdapter.ViewHolder, and clears them again on unbind. The constructor looks each view
 * up by id in the row's source view through ButterKnife's Utils, which fails at once if a view is
 * missing or has another type. unbind nulls the same five fields and then drops the target, so a
 * second unbind throws.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class VotePlayerAdapter$ViewHolder_ViewBinding<T extends VotePlayerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VotePlayerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemVoteplayerIcon = Utils.findRequiredViewAsType(source, R.id.item_voteplayer_icon, "field 'itemVoteplayerIcon'", ImageView.class);
    target.itemVoteplayerName = Utils.findRequiredViewAsType(source, R.id.item_voteplayer_name, "field 'itemVoteplayerName'", TextView.class);
    target.itemVoteplayerSummary = Utils.findRequiredViewAsType(source, R.id.item_voteplayer_summary, "field 'itemVoteplayerSummary'", TextView.class);
    target.itemVotePraise = Utils.findRequiredViewAsType(source, R.id.item_vote_praise, "field 'itemVotePraise'", TextView.class);
    target.itemVoteSignup = Utils.findRequiredViewAsType(source, R.id.item_vote_signup, "field 'itemVoteSignup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the repeated call is rejected rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemVoteplayerIcon = null;
    target.itemVoteplayerName = null;
    target.itemVoteplayerSummary = null;
    target.itemVotePraise = null;
    target.itemVoteSignup = null;

    this.target = null;
  }
}
