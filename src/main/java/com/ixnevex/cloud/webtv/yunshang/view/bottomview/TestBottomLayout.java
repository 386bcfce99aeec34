/*
 * Builds its children in code, not from a layout: a vertical stack of a title row, an info row and
 * the content text, all white, with 8 dp padding; each setter writes one text view.
 */
package com.ixnevex.cloud.webtv.yunshang.view.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The caption panel under a picture article's photos: title and page ("2/5") on the first line,
 * author, date, source and view count on the second, then the current photo's text.
 */
public class TestBottomLayout extends LinearLayout {

    private final TextView title;
    private final TextView page;
    private final TextView author;
    private final TextView date;
    private final TextView source;
    private final TextView scan;
    private final TextView content;

    public TestBottomLayout(Context context) {
        this(context, null);
    }

    public TestBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 8 dp to pixels with this view's display density, truncating any fraction.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        LinearLayout titleRow = row();
        // The title takes weight 1, so it fills the row's free width and pushes the page number to
        // the right end.
        title = text(titleRow, 16, 1);
        page = text(titleRow, 14, 0);
        LinearLayout infoRow = row();
        author = text(infoRow, 12, 0);
        date = text(infoRow, 12, 0);
        source = text(infoRow, 12, 0);
        scan = text(infoRow, 12, 0);
        content = text(this, 14, 0);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * A weight above zero gives width 0 so LinearLayout shares out the row's free space; otherwise
     * the view wraps its text. Each view gets 8 dp of right padding to separate it from its
     * neighbour.
     */
    private TextView text(LinearLayout parent, int sp, float weight) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
        parent.addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Sets the text of the title at the start of the first row.
     */
    public void setTtitle(String text) {
        title.setText(text);
    }

    public void setPage(String text) {
        page.setText(text);
    }

    public void setAuthor(String text) {
        author.setText(text);
    }

    /**
     * Fills the date view, the second item of the info row.
     */
    public void setData(String text) {
        date.setText(text);
    }

    public void setSource(String text) {
        source.setText(text);
    }

    /**
     * Fills the view count, the last item of the info row.
     */
    public void setScan(String text) {
        scan.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
