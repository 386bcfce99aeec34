/*
 * Stand-in for SimpleTagImageView (net.wujingchao.android.view 0.1.x): an ImageView that draws its
 * tag, a short white text on a band of the tag colour, over its top-left corner.
 */
package net.wujingchao.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class SimpleTagImageView extends ImageView {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private String tagText;

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, this stub reads no tag attributes from XML; only the setters set the
        // text and colour.
        padding = 4 * context.getResources().getDisplayMetrics().density;
        bandPaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setTagText(String text) {
        tagText = text;
        invalidate();
    }

    public void setTagBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tagText == null || tagText.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float bandHeight = metrics.descent - metrics.ascent + 2 * padding;
        // Here a flat rectangle; the library draws a diagonal ribbon across the corner with
        // rotated text.
        canvas.drawRect(0, 0, textPaint.measureText(tagText) + 4 * padding, bandHeight, bandPaint);
        canvas.drawText(tagText, 2 * padding, padding - metrics.ascent, textPaint);
    }
}
