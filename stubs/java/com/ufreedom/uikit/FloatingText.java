/*
 * Stand-in for FloatingText (com.ufreedom.uikit 0.2.x): attach2Window() lays a see-through layer over
 * the activity's content; each startFloating(anchor) shows the text over the anchor's centre and lets
 * it float away and fade, then removes it. Without effects the text rises straight up; a
 * FloatingPathEffect gives the path and a FloatingAnimator the motion along it.
 */
package com.ufreedom.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {
    private final Activity activity;
    private final int textColor;
    private final int textSize;
    private final String textContent;
    private final FloatingAnimator floatingAnimator;
    private final FloatingPathEffect floatingPathEffect;
    private FrameLayout layer;

    /** The path the text takes, from (0, 0), in pixels relative to where it starts. */
    public interface FloatingPathEffect {
        Path getFloatingPath(View floatingView);
    }

    /** The animation that moves and fades the text; path is null when no path effect is given. */
    public interface FloatingAnimator {
        Animator createFloatingAnimator(View floatingView, Path path);
    }

    private FloatingText(FloatingTextBuilder builder) {
        activity = builder.activity;
        textColor = builder.textColor;
        textSize = builder.textSize;
        textContent = builder.textContent;
        floatingAnimator = builder.floatingAnimator;
        floatingPathEffect = builder.floatingPathEffect;
    }

    public void attach2Window() {
        if (layer != null) {
            return;
        }
        layer = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startFloating(View anchor) {
        if (layer == null) {
            throw new IllegalStateException("attach2Window() first");
        }
        final TextView text = new TextView(activity);
        text.setText(textContent);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorAt = new int[2];
        int[] layerAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        layer.getLocationInWindow(layerAt);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = anchorAt[0] - layerAt[0] + (anchor.getWidth() - text.getMeasuredWidth()) / 2;
        lp.topMargin = anchorAt[1] - layerAt[1] + (anchor.getHeight() - text.getMeasuredHeight()) / 2;
        layer.addView(text, lp);
        Path path = floatingPathEffect == null ? null : floatingPathEffect.getFloatingPath(text);
        Animator animator = floatingAnimator.createFloatingAnimator(text, path);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layer.removeView(text);
            }
        });
        animator.start();
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textColor = Color.RED;
        private int textSize = 36;
        private String textContent = "";
        private FloatingAnimator floatingAnimator = new FloatingAnimator() {
            @Override
            public Animator createFloatingAnimator(View floatingView, Path path) {
                return ObjectAnimator.ofPropertyValuesHolder(floatingView,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -3 * floatingView.getMeasuredHeight()),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0)).setDuration(800);
            }
        };
        private FloatingPathEffect floatingPathEffect;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** In pixels. */
        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public FloatingTextBuilder floatingAnimatorEffect(FloatingAnimator floatingAnimator) {
            this.floatingAnimator = floatingAnimator;
            return this;
        }

        public FloatingTextBuilder floatingPathEffect(FloatingPathEffect floatingPathEffect) {
            this.floatingPathEffect = floatingPathEffect;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}
