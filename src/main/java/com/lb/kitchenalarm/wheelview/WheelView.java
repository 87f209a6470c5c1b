package com.lb.kitchenalarm.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker. It shows visibleItems rows centred on the current item (rows past either end
 * stay empty). Dragging by one row height moves the current item by one: dragging up goes to the
 * next item.
 */
public class WheelView extends LinearLayout {
    /** Row height used until the rows have been laid out. */
    private static final int FALLBACK_ROW_DP = 40;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<>();
    private float lastY;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        currentItem = clamp(currentItem);
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (kept within the items) and tells the changed listeners if it moved. */
    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = clamp(index);
        rebuild();
        if (currentItem != old) {
            for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = getRowHeight();
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    lastY -= steps * rowHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int getItemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, getItemCount() - 1));
    }

    private int getRowHeight() {
        for (int i = 0; i < getChildCount(); i++) {
            int height = getChildAt(i).getHeight();
            if (height > 0) {
                return height;
            }
        }
        return Math.round(FALLBACK_ROW_DP * getResources().getDisplayMetrics().density);
    }

    /** Replaces the rows with the items around the current one. */
    private void rebuild() {
        int rowHeight = getRowHeight();
        boolean heightKnown = getChildCount() > 0 && getChildAt(0).getHeight() > 0;
        removeAllViews();
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        View[] rows = new View[visibleItems];
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            if (index >= 0 && index < count) {
                rows[i] = viewAdapter.getItemView(index, null, this);
                if (!heightKnown) {
                    // Before the first layout, empty rows take the height of a measured item row.
                    int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    rows[i].measure(unspecified, unspecified);
                    if (rows[i].getMeasuredHeight() > 0) {
                        rowHeight = rows[i].getMeasuredHeight();
                        heightKnown = true;
                    }
                }
            }
        }
        for (View row : rows) {
            if (row != null) {
                addView(row);
            } else {
                addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            }
        }
    }
}
