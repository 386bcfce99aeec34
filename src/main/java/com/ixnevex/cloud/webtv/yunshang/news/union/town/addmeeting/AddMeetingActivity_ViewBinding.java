/*
 * Connects AddMeetingActivity's annotated view fields to the views in its inflated layout, and
 * later clears them. When the activity calls ButterKnife.bind(this), an instance of this class is
 * built: its constructor looks up each view by id, checks its type and assigns the field. unbind
 * sets every field back to null. It can run only once, because the stored target is cleared
 * afterwards.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class AddMeetingActivity_ViewBinding<T extends AddMeetingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddMeetingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the view is missing or has another type, and the quoted
        // field name appears in that error.
        target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
        target.addSubmit = Utils.findRequiredViewAsType(source, R.id.add_submit, "field 'addSubmit'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
        target.addCircleImage = Utils.findRequiredViewAsType(source, R.id.add_circle_image, "field 'addCircleImage'", RecyclerView.class);
        target.videoCoverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'videoCoverImg'", ImageView.class);
        target.videoImageDelete = Utils.findRequiredViewAsType(source, R.id.video_image_delete, "field 'videoImageDelete'", ImageView.class);
        target.videoCoverLayout = Utils.findRequiredViewAsType(source, R.id.video_cover_layout, "field 'videoCoverLayout'", FrameLayout.class);
        target.addVideoImg = Utils.findRequiredViewAsType(source, R.id.add_video_img, "field 'addVideoImg'", ImageView.class);
        target.addVideoLayout = Utils.findRequiredViewAsType(source, R.id.add_video_layout, "field 'addVideoLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addCancel = null;
        target.addSubmit = null;
        target.mContent = null;
        target.addCircleImage = null;
        target.videoCoverImg = null;
        target.videoImageDelete = null;
        target.videoCoverLayout = null;
        target.addVideoImg = null;
        target.addVideoLayout = null;

        // Clearing the reference releases the activity and marks the bindings as cleared.
        this.target = null;
    }
}
