/*
 * Connects the views of the activity-detail layout to the fields of an ActivityDetailActivity, and
 * sends taps on its clickable views to that activity's onViewClicked handler. The constructor
 * looks up each view once in the given root, casts it to the field's declared type and stores it
 * on the target. For ten views it also keeps its own reference and installs a debouncing click
 * listener that passes the tapped view on. unbind may run only once. Afterwards the target's view
 * fields are null, and those ten views no longer call into the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
    /**
     * The constructor sets this and unbind nulls it. unbind treats a null value here as proof that
     * it has already run.
     */
    protected T target;

    /**
     * Each of these fields holds a view that received a click listener, so unbind can remove
     * exactly those listeners. Three of them (send comment, show-input layout and details) are
     * never stored on the target, so these are the only references kept to them.
     */
    private View view2131755360;
    private View view2131755362;
    private View view2131755358;
    private View view2131755364;
    private View view2131755367;
    private View view2131755372;
    private View view2131755371;
    private View view2131755356;
    private View view2131755340;
    private View view2131755368;

    /**
     * Runs on the UI thread, with source as the root searched for every id. A missing id or a
     * wrong view type throws at that point, and the fields assigned before it stay set on the
     * target.
     */
    @UiThread
    public ActivityDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the quoted text names
        // the field in that error message. castView then checks that the view really is an
        // ImageView before the assignment.
        view = Utils.findRequiredView(source, R.id.act_cover, "field 'mActCover'");
        target.mActCover = Utils.castView(view, R.id.act_cover, "field 'mActCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_one, "field 'mImageOne'");
        target.mImageOne = Utils.castView(view, R.id.image_one, "field 'mImageOne'", ImageView.class);
        // When one view backs both a field and a click handler, the description names both, so a
        // failed lookup points to either use.
        view = Utils.findRequiredView(source, R.id.image_one_layout, "field 'mIimageOneLayout' and method 'onViewClicked'");
        target.mIimageOneLayout = Utils.castView(view, R.id.image_one_layout, "field 'mIimageOneLayout'", CardView.class);
        // The same view object is kept here so that unbind can later detach the listener set just
        // below.
        view2131755360 = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished with the previous debounced click, so a fast double tap reaches onViewClicked
        // once. The tapped view is passed on so the single handler can tell which control was
        // used.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_detail_root, "field 'mRootView'");
        target.mRootView = Utils.castView(view, R.id.activity_detail_root, "field 'mRootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.image_two, "field 'mImageTwo'");
        target.mImageTwo = Utils.castView(view, R.id.image_two, "field 'mImageTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_two_layout, "field 'mImageTwoLayout' and method 'onViewClicked'");
        target.mImageTwoLayout = Utils.castView(view, R.id.image_two_layout, "field 'mImageTwoLayout'", CardView.class);
        view2131755362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_three, "field 'mImageThree'");
        target.mImageThree = Utils.castView(view, R.id.image_three, "field 'mImageThree'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.act_album, "field 'act_album' and method 'onViewClicked'");
        target.act_album = Utils.castView(view, R.id.act_album, "field 'act_album'", LinearLayout.class);
        view2131755358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // segmenting_line is a plain View field, so the found view is assigned directly, with no
        // cast.
        view = Utils.findRequiredView(source, R.id.segmenting_line, "field 'segmenting_line'");
        target.segmenting_line = view;
        view = Utils.findRequiredView(source, R.id.photo_tag, "field 'mPhotoTag'");
        target.mPhotoTag = Utils.castView(view, R.id.photo_tag, "field 'mPhotoTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_three_layout, "field 'mImageThreeLayout' and method 'onViewClicked'");
        target.mImageThreeLayout = Utils.castView(view, R.id.image_three_layout, "field 'mImageThreeLayout'", CardView.class);
        view2131755364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_comment_layout, "field 'mCommentLayout'");
        target.mCommentLayout = Utils.castView(view, R.id.act_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.act_comments_list, "field 'mActCommentsList'");
        target.mActCommentsList = Utils.castView(view, R.id.act_comments_list, "field 'mActCommentsList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.image_layout, "field 'mImageLayout'");
        target.mImageLayout = Utils.castView(view, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.act_sign, "field 'mActSign' and method 'onViewClicked'");
        // act_sign is bound as a Button; if the layout used another widget type under this id,
        // castView would throw here.
        target.mActSign = Utils.castView(view, R.id.act_sign, "field 'mActSign'", Button.class);
        view2131755367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_details_refresh, "field 'mActDetailsRefresh'");
        target.mActDetailsRefresh = Utils.castView(view, R.id.act_details_refresh, "field 'mActDetailsRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.act_comment_edit, "field 'mActCommentEdit'");
        target.mActCommentEdit = Utils.castView(view, R.id.act_comment_edit, "field 'mActCommentEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_comment_layout, "field 'mSendCommentLayout'");
        target.mSendCommentLayout = Utils.castView(view, R.id.send_comment_layout, "field 'mSendCommentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.act_comments, "field 'mActComment' and method 'onViewClicked'");
        target.mActComment = Utils.castView(view, R.id.act_comments, "field 'mActComment'", TextView.class);
        view2131755372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_details_loading, "field 'mActDetailsLoading'");
        target.mActDetailsLoading = Utils.castView(view, R.id.act_details_loading, "field 'mActDetailsLoading'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.act_title, "field 'mActTitle'");
        target.mActTitle = Utils.castView(view, R.id.act_title, "field 'mActTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_users, "field 'mActUserNumber'");
        target.mActUserNumber = Utils.castView(view, R.id.act_users, "field 'mActUserNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_players, "field 'mPlayerView' and method 'onViewClicked'");
        target.mPlayerView = Utils.castView(view, R.id.act_players, "field 'mPlayerView'", LinearLayout.class);
        view2131755368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_time, "field 'mActTime'");
        target.mActTime = Utils.castView(view, R.id.act_time, "field 'mActTime'", TextView.class);
        // The field names and ids here must match the activity's fields and the layout ids
        // exactly. The quoted strings only feed the error text.
        view = Utils.findRequiredView(source, R.id.degest_layout, "field 'mDegestLaout'");
        target.mDegestLaout = Utils.castView(view, R.id.degest_layout, "field 'mDegestLaout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.act_digest, "field 'mActDigest'");
        target.mActDigest = Utils.castView(view, R.id.act_digest, "field 'mActDigest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_player, "field 'mActPlayer'");
        target.mActPlayer = Utils.castView(view, R.id.act_player, "field 'mActPlayer'", RecyclerView.class);
        // From here on the views only get listeners. No target field receives them, and the stored
        // reference is what lets unbind clear their listeners.
        view = Utils.findRequiredView(source, R.id.send_comment, "method 'onViewClicked'");
        view2131755340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_show_input_layout, "method 'onViewClicked'");
        view2131755371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_details, "method 'onViewClicked'");
        view2131755356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the binding in three steps: it clears the target's view fields, detaches the ten
     * click listeners, then drops the target. A second call finds target already null and throws
     * IllegalStateException instead of repeating the work.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor assigned is set to null so the activity no longer holds
        // these views. Any activity code that reads them after unbind gets null.
        target.mActCover = null;
        target.mImageOne = null;
        target.mIimageOneLayout = null;
        target.mRootView = null;
        target.mImageTwo = null;
        target.mImageTwoLayout = null;
        target.mImageThree = null;
        target.act_album = null;
        target.segmenting_line = null;
        target.mPhotoTag = null;
        target.mImageThreeLayout = null;
        target.mCommentLayout = null;
        target.mActCommentsList = null;
        target.mImageLayout = null;
        target.mActSign = null;
        target.mActDetailsRefresh = null;
        target.mActCommentEdit = null;
        target.mSendCommentLayout = null;
        target.mActComment = null;
        target.mActDetailsLoading = null;
        target.mActTitle = null;
        target.mActUserNumber = null;
        target.mPlayerView = null;
        target.mActTime = null;
        target.mDegestLaout = null;
        target.mActDigest = null;
        target.mActPlayer = null;

        // Each listener is removed before its reference is dropped. The views can outlive the
        // binding, and without this step they would keep calling into the released activity.
        view2131755360.setOnClickListener(null);
        view2131755360 = null;
        view2131755362.setOnClickListener(null);
        view2131755362 = null;
        view2131755358.setOnClickListener(null);
        view2131755358 = null;
        view2131755364.setOnClickListener(null);
        view2131755364 = null;
        view2131755367.setOnClickListener(null);
        view2131755367 = null;
        view2131755372.setOnClickListener(null);
        view2131755372 = null;
        view2131755368.setOnClickListener(null);
        view2131755368 = null;
        view2131755340.setOnClickListener(null);
        view2131755340 = null;
        view2131755371.setOnClickListener(null);
        view2131755371 = null;
        view2131755356.setOnClickListener(null);
        view2131755356 = null;

        // Nulling target last is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
