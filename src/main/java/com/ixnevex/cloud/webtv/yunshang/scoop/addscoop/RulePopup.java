package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.ixnevex.cloud.webtv.yunshang.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with the posting rules, opened from the rule link of the scoop posting screens; the close
 * button or a tap outside the card dismisses it.
 */
public class RulePopup extends BasePopupWindow {

    public RulePopup(Activity context) {
        super(context);
        findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_scoop_rule, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
}
