/*
 * Stand-in for the flow layout library's TagAdapter (com.zhy:flowlayout-lib 1.0.x): holds the tags'
 * data, makes each tag's view through getView, and keeps the positions to show as selected; a new
 * selected list redraws the TagFlowLayout that shows it.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selectedList = new HashSet<>();
    private TagFlowLayout shownIn;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        selectedList.clear();
        if (set != null) {
            selectedList.addAll(set);
        }
        if (shownIn != null) {
            shownIn.showTags();
        }
    }

    void setShownIn(TagFlowLayout layout) {
        shownIn = layout;
    }

    int getCount() {
        return datas.size();
    }

    View getView(FlowLayout parent, int position) {
        return getView(parent, position, datas.get(position));
    }

    Set<Integer> getSelectedList() {
        return selectedList;
    }
}
