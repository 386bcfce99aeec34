/*
 * Connects VoteCampaignActivity's annotated view fields to views inside a source view, and later
 * clears them. The constructor looks up each id and assigns the view, cast to its class, to the
 * matching field; unbind sets every one of those fields back to null. The sixteen ids and field
 * names here match the activity's @BindView annotations one to one, so adding or renaming a bound
 * view means changing both places.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.weavey.loading.lib.LoadingLayout;

public class VoteCampaignActivity_ViewBinding<T extends VoteCampaignActivity> implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    @UiThread
    public VoteCampaignActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.campaignVoteTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'campaignVoteTitlebar'", TextView.class);
        target.campaignVotePoster = Utils.findRequiredViewAsType(source, R.id.campaign_vote_poster, "field 'campaignVotePoster'", ImageView.class);
        target.campaigndetailTitle = Utils.findRequiredViewAsType(source, R.id.campaigndetail_title, "field 'campaigndetailTitle'", TextView.class);
        target.campaigndetailSummary = Utils.findRequiredViewAsType(source, R.id.campaigndetail_summary, "field 'campaigndetailSummary'", TextView.class);
        target.campaignVoteTime = Utils.findRequiredViewAsType(source, R.id.campaign_vote_time, "field 'campaignVoteTime'", TextView.class);
        target.campaignVotePerson = Utils.findRequiredViewAsType(source, R.id.campaign_vote_person, "field 'campaignVotePerson'", TextView.class);
        target.campaignVoteAddress = Utils.findRequiredViewAsType(source, R.id.campaign_vote_address, "field 'campaignVoteAddress'", TextView.class);
        target.campaignVoteSignup = Utils.findRequiredViewAsType(source, R.id.campaign_vote_signup, "field 'campaignVoteSignup'", TextView.class);
        target.campaignVoteLv = Utils.findRequiredViewAsType(source, R.id.campaign_vote_lv, "field 'campaignVoteLv'", MyListView.class);
        target.campaignVoteLoadmask = Utils.findRequiredViewAsType(source, R.id.campaign_vote_loadmask, "field 'campaignVoteLoadmask'", LoadingLayout.class);
        target.campaignVoteSpot = Utils.findRequiredViewAsType(source, R.id.campaign_vote_spot, "field 'campaignVoteSpot'", LinearLayout.class);
        target.campaignVoteActivity = Utils.findRequiredViewAsType(source, R.id.campaign_vote_activity, "field 'campaignVoteActivity'", LinearLayout.class);
        target.campaignVotePlayers = Utils.findRequiredViewAsType(source, R.id.campaign_vote_players, "field 'campaignVotePlayers'", LinearLayout.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
        target.catalogOne = Utils.findRequiredViewAsType(source, R.id.catalog_one, "field 'catalogOne'", TextView.class);
        target.catalogTwo = Utils.findRequiredViewAsType(source, R.id.catalog_two, "field 'catalogTwo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to its views, so the views can be
        // collected after unbinding.
        target.campaignVoteTitlebar = null;
        target.campaignVotePoster = null;
        target.campaigndetailTitle = null;
        target.campaigndetailSummary = null;
        target.campaignVoteTime = null;
        target.campaignVotePerson = null;
        target.campaignVoteAddress = null;
        target.campaignVoteSignup = null;
        target.campaignVoteLv = null;
        target.campaignVoteLoadmask = null;
        target.campaignVoteSpot = null;
        target.campaignVoteActivity = null;
        target.campaignVotePlayers = null;
        target.shareBtn = null;
        target.catalogOne = null;
        target.catalogTwo = null;

        this.target = null;
    }
}
