/*
 * Connects the player-detail layout to a PlayerDetailActivity: five views are stored on the
 * activity's fields, and three views get debouncing click listeners. The apply image calls the
 * activity's no-argument onViewClicked. The vote button and the bottom layout both call
 * onViewClicked(View) with the tapped view. unbind may run only once; it nulls the fields, removes
 * the three listeners and releases the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class PlayerDetailActivity_ViewBinding<T extends PlayerDetailActivity> implements Unbinder {
    protected T target;

    /**
     * References to the three clickable views, kept so that unbind can remove their listeners. The
     * bottom layout is held only here.
     */
    private View view2131755502;
    private View view2131755501;
    private View view2131755328;

    @UiThread
    public PlayerDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id or the view is not an ImageView. The
        // quoted text names both the field and the handler for that error.
        view = Utils.findRequiredView(source, R.id.player_apply_image, "field 'mApplyImage' and method 'onViewClicked'");
        target.mApplyImage = Utils.castView(view, R.id.player_apply_image, "field 'mApplyImage'", ImageView.class);
        view2131755502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_results, "field 'mResultRootView'");
        target.mResultRootView = Utils.castView(view, R.id.player_results, "field 'mResultRootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.player_work, "field 'mPlayerWork'");
        target.mPlayerWork = Utils.castView(view, R.id.player_work, "field 'mPlayerWork'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.player_image_work, "field 'mPlayerImageWork'");
        target.mPlayerImageWork = Utils.castView(view, R.id.player_image_work, "field 'mPlayerImageWork'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.player_vote, "field 'mPlayerVote' and method 'onViewClicked'");
        target.mPlayerVote = Utils.castView(view, R.id.player_vote, "field 'mPlayerVote'", Button.class);
        view2131755501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No field receives this view; it only gets the click listener.
        view = Utils.findRequiredView(source, R.id.bottom_layout, "method 'onViewClicked'");
        view2131755328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mApplyImage = null;
        target.mResultRootView = null;
        target.mPlayerWork = null;
        target.mPlayerImageWork = null;
        target.mPlayerVote = null;

        // Listeners are removed so that views outliving the binding stop calling into the
        // activity.
        view2131755502.setOnClickListener(null);
        view2131755502 = null;
        view2131755501.setOnClickListener(null);
        view2131755501 = null;
        view2131755328.setOnClickListener(null);
        view2131755328 = null;

        this.target = null;
    }
}
