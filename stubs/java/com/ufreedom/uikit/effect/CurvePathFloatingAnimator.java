/*
 * Stand-in for FloatingText's CurvePathFloatingAnimator (com.ufreedom.uikit 0.2.x): moves the text
 * along the path of the FloatingPathEffect (straight up without one) while it fades out.
 */
package com.ufreedom.uikit.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.view.View;

import com.ufreedom.uikit.FloatingText;

public class CurvePathFloatingAnimator implements FloatingText.FloatingAnimator {

    @Override
    public Animator createFloatingAnimator(View floatingView, Path path) {
        if (path == null) {
            path = new Path();
            path.lineTo(0, -3 * floatingView.getMeasuredHeight());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(floatingView, View.TRANSLATION_X, View.TRANSLATION_Y, path),
                ObjectAnimator.ofFloat(floatingView, View.ALPHA, 1, 0));
        set.setDuration(1000);
        return set;
    }
}
