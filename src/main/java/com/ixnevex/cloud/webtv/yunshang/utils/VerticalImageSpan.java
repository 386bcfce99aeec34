/*
 * An image span drawn centred on its line of text, whatever the image's height.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Uses the bounds the caller set on the drawable beforehand, as appendImage does. The
        // span's width is rect.right.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // The middle of the text between ascent and descent, which lie above and below the
            // baseline. With ascent -40 and descent 10 the centre is -15. An image 60 high then
            // gives ascent min(-40, -45) = -45 and descent max(10, 15) = 15, so the line grows
            // just enough to hold the image around that centre.
            int centre = font.ascent + (font.descent - font.ascent) / 2;
            fm.ascent = Math.min(font.ascent, centre - rect.height() / 2);
            fm.descent = Math.max(font.descent, centre + rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from shifting whatever is drawn after this span.
        canvas.save();
        // Centres the image between the line's top and bottom. With top 0, bottom 60 and an image
        // 40 high, transY is 10.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
