/*
 * Butter Knife binding code for PlayerListActivity. The constructor looks up the six annotated
 * views by id inside the source view and assigns them to the activity's fields. Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted field
 * name appears in that error. unbind clears the fields so the activity no longer holds its views.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class PlayerListActivity_ViewBinding<T extends PlayerListActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs. After that it is null.
     */
    protected T target;

    @UiThread
    public PlayerListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageView.class);
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
        target.mPlayerListRecyle = Utils.findRequiredViewAsType(source, R.id.player_list_recyle, "field 'mPlayerListRecyle'", RecyclerView.class);
        target.mPlayerListRefresh = Utils.findRequiredViewAsType(source, R.id.player_list_refresh, "field 'mPlayerListRefresh'", SmartRefreshLayout.class);
        target.mPlayerListLoading = Utils.findRequiredViewAsType(source, R.id.player_list_loading, "field 'mPlayerListLoading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.titleRight = null;
        target.titleLeft = null;
        target.mPlayerListRecyle = null;
        target.mPlayerListRefresh = null;
        target.mPlayerListLoading = null;

        // Clearing this marks the binding as used, and any later unbind call is rejected.
        this.target = null;
    }
}
