/*
 * Builds styled text piece by piece: append a piece, then style that piece with the set* calls;
 * create() returns the text.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

public class SpanUtils {
    /** Image alignments of appendImage: 0 on the text's bottom, 1 on its baseline, 2 centred on the line. */
    private static final int ALIGN_BASELINE = 1;
    private static final int ALIGN_CENTER = 2;

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** Start of the last appended piece, which the set* calls style. */
    private int start;

    public SpanUtils(Context context) {
        this.context = context;
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    private SpanUtils span(Object span) {
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setSpans(Object... spans) {
        for (Object span : spans) {
            span(span);
        }
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    /** Appends the drawable at text size (its own width to height), aligned as given. */
    public SpanUtils appendImage(int resId, int align) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        float textSize = context.getResources().getDisplayMetrics().scaledDensity * 14;
        int height = (int) textSize;
        int width = drawable.getIntrinsicHeight() > 0
                ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        append(" ");
        return span(align == ALIGN_CENTER ? new VerticalImageSpan(drawable)
                : new ImageSpan(drawable, align == ALIGN_BASELINE ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM));
    }

    /** Appends an empty gap of the given width in pixels. */
    public SpanUtils appendSpace(final int size) {
        append(" ");
        return span(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return size;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
