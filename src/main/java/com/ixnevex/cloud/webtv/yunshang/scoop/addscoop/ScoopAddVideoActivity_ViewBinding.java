/*
 * Wires each view field of a ScoopAddVideoActivity to the widget with the matching layout id
 * inside a given root view, and later clears those fields again. The constructor does every lookup
 * at once, so the target's fields are usable as soon as it returns. unbind reverses this by
 * setting each field it filled back to null. The two calls must run in that order, and unbind only
 * once, because the binding keeps the target reference only until it is cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ScoopAddVideoActivity_ViewBinding<T extends ScoopAddVideoActivity> implements Unbinder {
    /**
     * Holds the bound activity between construction and unbind; null here means the binding was
     * already released.
     */
    protected T target;

    /**
     * Must run on the UI thread with source already holding the inflated layout. Each lookup
     * throws, naming the field, if an id is absent or its view has a different class, so a layout
     * change fails here rather than later.
     */
    @UiThread
    public ScoopAddVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only to build that error message, so it should match the
        // field being assigned.
        target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
        target.addCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'addCommit'", TextView.class);
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scoop_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
        target.scoopTitle = Utils.findRequiredViewAsType(source, R.id.scoop_title, "field 'scoopTitle'", EditText.class);
        target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
        target.scoopAnonymous = Utils.findRequiredViewAsType(source, R.id.scoop_anonymous, "field 'scoopAnonymous'", ToggleButton.class);
        target.scoopContent = Utils.findRequiredViewAsType(source, R.id.scoop_content, "field 'scoopContent'", EditText.class);
        target.addVideo = Utils.findRequiredViewAsType(source, R.id.add_video, "field 'addVideo'", ImageButton.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
        target.scoopContentTitle = Utils.findRequiredViewAsType(source, R.id.scoop_content_title, "field 'scoopContentTitle'", TextView.class);
        target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first call nulls the stored reference at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping every view reference stops the activity from holding widgets after its views
        // are gone; any field added to the constructor needs a matching null here.
        target.addCancel = null;
        target.addCommit = null;
        target.mTagFlowLayout = null;
        target.scoopTitle = null;
        target.currentNum = null;
        target.scoopAnonymous = null;
        target.scoopContent = null;
        target.addVideo = null;
        target.videoPlayer = null;
        target.delete = null;
        target.videoLayout = null;
        target.mLocation = null;
        target.contact = null;
        target.rule = null;
        target.title = null;
        target.columnTitle = null;
        target.scoopContentTitle = null;
        target.layoutOne = null;

        // Clearing the target last releases the activity and makes the check above reject repeated
        // calls.
        this.target = null;
    }
}
