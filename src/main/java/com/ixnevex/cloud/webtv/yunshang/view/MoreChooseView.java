/*
 * A FrameLayout row with a label and a check box, used as one option in a multiple-choice list.
 * Its Checkable methods pass straight through to the inner CheckBox, so a parent treating it as
 * Checkable reads and drives that box.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class MoreChooseView extends FrameLayout implements Checkable {
    private TextView mTextView;
    private CheckBox mCheckBox;

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    /**
     * Replaces only the stored reference; setText then writes to the new view and leaves the
     * inflated one as it was.
     */
    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    /**
     * Likewise, setChecked, isChecked and toggle act on whichever CheckBox was set last.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.mCheckBox = checkBox;
    }

    public MoreChooseView(Context context) {
        super(context);

        // Inflating with this as the root attaches the row layout, so the findViewById calls below
        // find its children.
        View.inflate(context, R.layout.item_signup_itemchoose, this);
        mTextView = (TextView) findViewById(R.id.sign_up_morechoose_option_tv);
        mCheckBox = (CheckBox) findViewById(R.id.sign_up_morechoose_cb);
    }

    public void setText(String string) {
        mTextView.setText(string);
    }

    /**
     * Delegates to the check box without its own state, so the view and the box cannot disagree.
     */
    @Override
    public void setChecked(boolean b) {
        mCheckBox.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }


}
