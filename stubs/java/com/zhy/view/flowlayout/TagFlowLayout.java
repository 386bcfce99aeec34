/*
 * Stand-in for the flow layout library's TagFlowLayout (com.zhy:flowlayout-lib 1.0.x): a FlowLayout
 * that shows one view per tag of its TagAdapter. A tap on a tag turns its selection on or off, within
 * the max select count (with a count of 1 it moves the selection), and then tells the
 * OnTagClickListener. Selected tags are in the selected state (android:state_selected), and
 * getSelectedList() gives their positions.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setShownIn(null);
        }
        this.adapter = adapter;
        adapter.setShownIn(this);
        showTags();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    /** At most this many tags can be selected at once; -1 (the default) for no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    void showTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, position);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tag);
        }
        for (int position : adapter.getSelectedList()) {
            if (position >= 0 && position < getChildCount()) {
                setTagSelected(position, true);
            }
        }
    }

    private void onTagTapped(View tag, int position) {
        if (selected.contains(position)) {
            setTagSelected(position, false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            setTagSelected(selected.iterator().next(), false);
            setTagSelected(position, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setTagSelected(position, true);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    private void setTagSelected(int position, boolean isSelected) {
        getChildAt(position).setSelected(isSelected);
        if (isSelected) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }
}
