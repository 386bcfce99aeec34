/*
 * One option of a single-choice list: a radio button with the option's text. Checkable is handed
 * to the radio button, so a list in single choice mode checks one option and unchecks the others.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ChooseView extends FrameLayout implements Checkable {
    private RadioButton mRadioButton;

    public ChooseView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_signup_single, this);
        mRadioButton = (RadioButton) findViewById(R.id.sign_up_single_rb);
    }

    public RadioButton getmRadioButton() {
        return mRadioButton;
    }

    public void setText(String string) {
        mRadioButton.setText(string);
    }

    @Override
    public void setChecked(boolean b) {
        mRadioButton.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return mRadioButton.isChecked();
    }

    @Override
    public void toggle() {
        mRadioButton.toggle();
    }
}
