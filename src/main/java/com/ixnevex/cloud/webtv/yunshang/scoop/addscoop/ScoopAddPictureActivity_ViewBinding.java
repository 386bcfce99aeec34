/*
 * Binds views from ScoopAddPictureActivity's layout into the activity's fields and later clears
 * them again. The constructor looks up each view by resource id under the given root and casts it
 * to the field's type. unbind nulls the same fields and drops the target, so calling it a second
 * time throws. Construct once after the layout is in place, and call unbind once when the activity
 * is torn down.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ScoopAddPictureActivity_ViewBinding<T extends ScoopAddPictureActivity> implements Unbinder {
    /**
     * target is non-null from construction until unbind. unbind also uses it as its
     * already-cleared flag.
     */
    protected T target;

    /**
     * Each lookup is required: if an id is missing or the view has the wrong type, an exception is
     * thrown naming the field from the description string. So the layout must contain all
     * seventeen ids.
     */
    @UiThread
    public ScoopAddPictureActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
        target.addCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'addCommit'", TextView.class);
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scoop_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
        target.scoopTitle = Utils.findRequiredViewAsType(source, R.id.scoop_title, "field 'scoopTitle'", EditText.class);
        target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
        target.scoopAnonymous = Utils.findRequiredViewAsType(source, R.id.scoop_anonymous, "field 'scoopAnonymous'", ToggleButton.class);
        target.scoopContent = Utils.findRequiredViewAsType(source, R.id.scoop_content, "field 'scoopContent'", EditText.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.scoop_picture, "field 'mGridView'", GridImageView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);

        // These are the same lookups for the content image list, the root layout and the headings.
        // Every field assigned here must also be nulled in unbind, or the activity keeps a
        // reference to that view.
        target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_images, "field 'mContentRecyclerView'", RecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'mRootLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
        target.scoopContentTitle = Utils.findRequiredViewAsType(source, R.id.scoop_content_title, "field 'scoopContentTitle'", TextView.class);
        target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the activity's references to the view hierarchy once it is
        // unbound.
        target.addCancel = null;
        target.addCommit = null;
        target.mTagFlowLayout = null;
        target.scoopTitle = null;
        target.currentNum = null;
        target.scoopAnonymous = null;
        target.scoopContent = null;
        target.mGridView = null;
        target.mLocation = null;
        target.contact = null;
        target.rule = null;
        target.mContentRecyclerView = null;
        target.mRootLayout = null;
        target.title = null;
        target.columnTitle = null;
        target.scoopContentTitle = null;
        target.layoutOne = null;

        // target is cleared last so that a repeated unbind trips the check above.
        this.target = null;
    }
}
