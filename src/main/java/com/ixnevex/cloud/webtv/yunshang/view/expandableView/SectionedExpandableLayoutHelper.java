/*
 * Keeps an ordered map from each section to its items and flattens it into one list that both the
 * adapter and the grid's span lookup read. In that list a header is followed by its items only
 * while the section is expanded. Callers add sections with addSection and then call
 * notifyDataSetChanged, which rebuilds the flat list and refreshes the RecyclerView; nothing shows
 * until then. A header tap goes through the same rebuild after flipping the section's flag. Rows
 * are plain TextViews built in code, with larger text for headers and centred text for items.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows sections and their items in a grid: each section header spans the whole row, and a
 * section's items follow it, gridSpanCount to a row, while the section is expanded. Tapping a
 * header opens or closes it; taps on headers and items are reported to the ItemClickListener.
 */
public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {
    /**
     * View types returned by getItemViewType; onCreateViewHolder styles the new TextView by them.
     */
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * The insertion order of this LinkedHashMap is the order in which sections appear on screen.
     */
    private final Map<Section, ArrayList<Item>> sectionMap = new LinkedHashMap<>();
    /**
     * Flat rows in display order, holding Section and Item objects; every position the adapter and
     * the span lookup receive indexes into this list.
     */
    private final List<Object> dataArrayList = new ArrayList<>();
    private final ItemClickListener itemClickListener;
    private final SectionAdapter adapter;

    public SectionedExpandableLayoutHelper(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener, int gridSpanCount) {
        this.itemClickListener = itemClickListener;
        final GridLayoutManager layoutManager = new GridLayoutManager(context, gridSpanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes the full span and an item takes one cell. With 3 spans, an
                // expanded section of 4 items lays out as: header; items 1–3; item 4; then the
                // next header on a row of its own.
                return dataArrayList.get(position) instanceof Section ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SectionAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void addSection(UnionBean bean, ArrayList<Item> items) {
        // Only records the section; the screen changes after the next notifyDataSetChanged.
        sectionMap.put(new Section(bean), items);
    }

    public void notifyDataSetChanged() {
        // Rebuilt from scratch each time, so the flat list always matches the current expanded
        // flags.
        dataArrayList.clear();
        for (Map.Entry<Section, ArrayList<Item>> entry : sectionMap.entrySet()) {
            dataArrayList.add(entry.getKey());
            if (entry.getKey().isExpanded()) {
                dataArrayList.addAll(entry.getValue());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        // Stores the new state on the section and re-flattens the whole list, so positions after
        // the section shift by its item count.
        section.setExpanded(isOpen);
        notifyDataSetChanged();
    }

    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return dataArrayList.get(position) instanceof Section ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == VIEW_TYPE_SECTION) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            final Object data = dataArrayList.get(position);
            if (data instanceof Section) {
                final Section section = (Section) data;
                textView.setText(section.getBean().getName());
                // Listeners are set again on each bind because a recycled view may have shown
                // another row.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener hears of the tap before the section toggles.
                        itemClickListener.itemClicked(section);
                        onSectionStateChanged(section, !section.isExpanded());
                    }
                });
            } else {
                final Item item = (Item) data;
                textView.setText(item.getName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.itemClicked(item);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataArrayList.size();
        }
    }
}
