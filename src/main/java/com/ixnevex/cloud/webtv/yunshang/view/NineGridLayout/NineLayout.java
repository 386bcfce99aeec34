/*
 * Nine-grid of pictures: up to nine cells from a NineAdapter, in three columns (two for four
 * pictures), square and separated by the gap. A single picture is shown alone, at most two thirds
 * of the width wide or tall, in its own proportions when its Image has a size. A tap on a cell
 * reports the grid itself and the cell's index.
 */
package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.entity.Image;

/**
 * The adapter must be set before the grid is measured with a single cell, since onMeasure then
 * reads the adapter's first item.
 */
public class NineLayout extends ViewGroup {
    /**
     * An adapter with more items shows only the first nine.
     */
    private static final int MAX_COUNT = 9;

    public interface OnItemClickListerner {
        /**
         * The view passed is the whole grid, not the tapped cell.
         */
        void onItemClick(View view, int position);
    }

    private NineAdapter adapter;
    private OnItemClickListerner listener;
    /**
     * Gap between cells in pixels; 0 until setGap is called.
     */
    private int gap;
    /**
     * columns and the cell size are computed in onMeasure and read by onLayout, so layout depends
     * on a measure pass having run first.
     */
    private int columns;
    private int cellWidth;
    private int cellHeight;

    public NineLayout(Context context) {
        super(context);
    }

    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setOnItemClickListerner(OnItemClickListerner listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all cells on every call; getView always receives a null recycle view, so the
     * adapter creates each cell anew.
     */
    public void setAdapter(NineAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View cell = adapter.getView(i, null);
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(NineLayout.this, position);
                    }
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int rows = 0;
        if (count == 1) {
            columns = 1;
            rows = 1;
            // A single picture gets at most two thirds of the content width: with 900 available,
            // max is 600, so 1200 by 800 becomes 600 by 400 and 800 by 1200 becomes 400 by 600.
            int max = available * 2 / 3;
            Object item = adapter.getItem(0);
            int imageWidth = item instanceof Image ? ((Image) item).getWidth() : 0;
            int imageHeight = item instanceof Image ? ((Image) item).getHeight() : 0;
            // Items that are not Images, or have a zero or negative side, fall back to a square of
            // max by max.
            if (imageWidth > 0 && imageHeight > 0) {
                if (imageWidth >= imageHeight) {
                    cellWidth = max;
                    cellHeight = max * imageHeight / imageWidth;
                } else {
                    cellHeight = max;
                    cellWidth = max * imageWidth / imageHeight;
                }
            } else {
                cellWidth = cellHeight = max;
            }
        } else if (count > 1) {
            // Four pictures form a 2 by 2 block; any other count above one uses three columns, and
            // the row count is the rounded-up quotient, so 5 or 6 give two rows and 7 gives three.
            columns = count == 4 ? 2 : 3;
            rows = (count + columns - 1) / columns;
            // Cells are always a third of the width after two gaps, even with two columns: 930
            // available and a gap of 15 give cells of 300.
            cellWidth = cellHeight = (available - gap * 2) / 3;
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // No cells give height 0; five cells of 300 with a gap of 15 give 2 × 300 + 15 = 615, plus
        // padding.
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * gap;
        // Takes the width straight from the spec whatever its mode.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i goes to column i % columns and row i / columns; a single cell sits at the top
            // left.
            int left = getPaddingLeft() + (i % columns) * (cellWidth + gap);
            int top = getPaddingTop() + (i / columns) * (cellHeight + gap);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
