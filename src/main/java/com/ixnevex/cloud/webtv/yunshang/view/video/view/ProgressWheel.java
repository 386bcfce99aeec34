/*
 * Draws a white 270-degree stroked arc. On each draw while the view is visible, it moves the start
 * angle forward and requests the next frame, so the arc keeps spinning without a separate
 * animator.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc, shown while a video is loading.
 */
public class ProgressWheel extends View {

    /**
     * Added to startAngle once per onDraw.
     */
    private static final float DEGREES_PER_FRAME = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4dp stroke, converted to pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so insetting the bounds by its width keeps it
        // from being clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
        // The modulo keeps the angle within 0 to 360: for example, 356 + 8 gives 4.
        startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
        // Once the view is hidden, no further frame is requested and the spin stops until
        // something draws the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
