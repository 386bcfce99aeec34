/*
 * Measures the text twice when its content or open state changes. The first pass has no line limit
 * and learns the line count. If the text is longer than MAX_COLLAPSED_LINES, a second pass applies
 * the limit (when closed) and shows the toggle. setText and a toggle tap both set the relayout
 * flag and request layout; other measures skip this work. The open state is read from a static map
 * keyed by the enclosing RecyclerView, at the position given to setText.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView.text;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines with a "全文" toggle under it when it is
 * longer; the toggle opens it fully ("收起" closes it again). The open state is kept per list
 * position, one map for each list, so a recycled row shows the state its position had there.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    private final TextView textView;
    private final TextView toggle;
    /**
     * Weak keys let a list's entry go once the list itself is no longer referenced.
     */
    private static final Map<ViewParent, SparseBooleanArray> EXPANDED_POSITIONS = new WeakHashMap<>();
    private int position;
    /**
     * Set by setText and onClick, cleared by the next measure while the view is not GONE.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggle = new TextView(context);
        toggle.setTextColor(0xFF3F7FD9);
        toggle.setOnClickListener(this);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text, int position) {
        this.position = position;
        relayout = true;
        textView.setText(text);
        requestLayout();
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray expandedPositions = expandedPositions();
        // SparseBooleanArray.get returns false for an unknown position, so the first tap opens the
        // text.
        expandedPositions.put(position, !expandedPositions.get(position));
        relayout = true;
        requestLayout();
    }

    /** The open positions of the list that holds this view. */
    private SparseBooleanArray expandedPositions() {
        ViewParent list = getParent();
        // Walks up to the nearest RecyclerView; if there is none, list ends as null, and
        // WeakHashMap keeps all such views under its single null key.
        while (list != null && !(list instanceof RecyclerView)) {
            list = list.getParent();
        }
        SparseBooleanArray positions = EXPANDED_POSITIONS.get(list);
        if (positions == null) {
            positions = new SparseBooleanArray();
            EXPANDED_POSITIONS.put(list, positions);
        }
        return positions;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // The toggle is hidden and the limit lifted first, so the first pass counts every line of
        // the text alone.
        toggle.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text, e.g. 4 lines, keeps the toggle hidden after the single measure.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        boolean expanded = expandedPositions().get(position);
        // For 10 lines while closed, the text is cut to 6 and the toggle reads 全文; when open, all
        // 10 lines stay and the toggle reads 收起.
        if (!expanded) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggle.setText(expanded ? "收起" : "全文");
        toggle.setVisibility(VISIBLE);
        // Measures again because the line limit and the toggle's visibility changed the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
