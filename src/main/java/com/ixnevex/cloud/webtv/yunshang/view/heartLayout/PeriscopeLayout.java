/*
 * addHeart adds a coloured oval at the bottom centre and starts a ValueAnimator for it. On each
 * frame the animator moves the heart to the point BezierEvaluator produces between a start and an
 * end point, and fades it from opaque to clear over DURATION ms. The view is removed when the
 * animation ends. Each heart has its own animator, so several can float at once.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Floating likes: each addHeart() lets a heart rise from the bottom centre along a random Bézier
 * curve (BezierEvaluator) to the top, fading out, and then removes it.
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] COLORS = {0xFFE8453C, 0xFFF5A623, 0xFF4A90E2, 0xFF7ED321, 0xFFBD10E0};
    private static final long DURATION = 2500;

    private final Random random = new Random();
    private final int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24dp in pixels; at density 3 this is 72.
        heartSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setImageDrawable(shape);
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // Before layout, getWidth() is 0; clamping to heartSize keeps the bound passed to
        // random.nextInt positive.
        int width = Math.max(getWidth(), heartSize);
        int height = Math.max(getHeight(), heartSize);
        // E.g. width 1080 and heartSize 72 put the start at x = 504, centred horizontally, with y
        // one heart above the bottom edge.
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        PointF end = new PointF(random.nextInt(width), 0);
        // The first control point lies in the lower half and the second in the upper half; the + 1
        // keeps the bound at least 1.
        PointF control1 = new PointF(random.nextInt(width), random.nextInt(height / 2 + 1) + height / 2f);
        PointF control2 = new PointF(random.nextInt(width), random.nextInt(height / 2 + 1));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x);
                heart.setY(p.y);
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }
}
