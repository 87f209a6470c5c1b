package com.lb.kitchenalarm.wheelview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Makes the rows of a WheelView from an item layout holding a TextView. The item at initIndex is
 * drawn in selectedTextSize and the others in normalTextSize (sp).
 */
public abstract class AbstractWheelAdapter {
    private final Context context;
    private final int itemLayout;
    private final int itemTextId;
    private final int initIndex;
    private final int selectedTextSize;
    private final int normalTextSize;
    /** The last TextView made for each index. */
    private final SparseArray<TextView> itemViews = new SparseArray<>();

    protected AbstractWheelAdapter(Context context, int itemLayout, int itemTextId, int initIndex,
                                   int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.itemTextId = itemTextId;
        this.initIndex = initIndex;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    public abstract int getItemCount();

    protected abstract CharSequence getItemText(int index);

    /** Returns the row for index, inflating the item layout unless cachedView is given. */
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        TextView textView = (TextView) view.findViewById(itemTextId);
        textView.setText(getItemText(index));
        textView.setTextSize(index == initIndex ? selectedTextSize : normalTextSize);
        // A reused view may still be listed under the index it showed before.
        int oldKey = itemViews.indexOfValue(textView);
        if (oldKey >= 0) {
            itemViews.removeAt(oldKey);
        }
        itemViews.put(index, textView);
        return view;
    }

    /** The TextViews made so far, one per index, in index order. */
    public ArrayList<View> getItemViews() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < itemViews.size(); i++) {
            views.add(itemViews.valueAt(i));
        }
        return views;
    }
}
