/*
 * Shows the chosen entry of a list and, when tapped, a popup list of all entries; picking one
 * makes it the chosen entry and tells the listener its position, id and title. The entries are
 * the layout's android:entries.
 */
package com.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view listens to its own clicks. Its items come only from the layout attributes, read once in
 * the constructor.
 */
public class PopupView extends TextView implements View.OnClickListener {

    private final List<PoputItem> items = new ArrayList<>();
    private OnPopupItemClickListener onItemClickListener;
    private PopupWindow popupWindow;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests only the entries attribute, so it sits at index 0 of the returned array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        // The TypedArray must be recycled after use; the texts have already been copied into the
        // entries array.
        a.recycle();
        // Without an entries attribute, the item list stays empty and the popup shows an empty
        // list.
        if (entries != null) {
            for (CharSequence entry : entries) {
                items.add(new PoputItem(entry.toString()));
            }
        }
        setOnClickListener(this);
    }

    public void setOnItemClickListener(OnPopupItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Out-of-range positions are ignored and the text stays the same. Only the shown text changes;
     * no index is stored.
     */
    public void setPostion(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        setText(items.get(position).getTitle());
    }

    @Override
    public void onClick(View v) {
        // The rows are rebuilt from items on every tap, in the same order, so a row's position
        // equals its index in items.
        List<Map<String, Object>> data = new ArrayList<>();
        for (PoputItem item : items) {
            Map<String, Object> row = new HashMap<>();
            row.put(Key.TITLE, item.getTitle());
            data.add(row);
        }
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        // SimpleAdapter copies each row's Key.TITLE value into text1 of the platform's single-line
        // list row.
        list.setAdapter(new SimpleAdapter(getContext(), data, android.R.layout.simple_list_item_1,
                new String[]{Key.TITLE}, new int[]{android.R.id.text1}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // The text is set and the popup closed before the listener runs, so the listener
                // already sees the new text.
                setPostion(which);
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    PoputItem item = items.get(which);
                    onItemClickListener.onItemClickListener(which, item.getId(), item.getTitle());
                }
            }
        });
        // The popup is at least 200px wide, so a narrow view still gets a usable list. Each tap
        // creates a new popup and replaces the field.
        popupWindow = new PopupWindow(list, Math.max(getWidth(), 200), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A focusable popup with a background closes on an outside touch or the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAsDropDown(this);
    }
}
