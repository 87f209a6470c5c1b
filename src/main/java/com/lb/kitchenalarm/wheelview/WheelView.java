package com.lb.kitchenalarm.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker. It shows up to visibleItems rows around the current item, which sits in the
 * middle of the wheel whatever the rows' heights; rows that do not fit are cut at the edges.
 * Dragging by one row height moves the current item by one: dragging up goes to the next item.
 */
public class WheelView extends ViewGroup {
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
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each row keeps its own height; the wheel takes the size its layout gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.measure(getChildMeasureSpec(widthMeasureSpec, 0, row.getLayoutParams().width), unspecified);
            width = Math.max(width, row.getMeasuredWidth());
            height += row.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Centres the current row; the rows before it stack above and the rest below. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        // The rows start visibleItems / 2 before the current item, or at item 0.
        int currentRow = Math.min(currentItem, visibleItems / 2);
        int y = (bottom - top - getChildAt(currentRow).getMeasuredHeight()) / 2;
        for (int i = 0; i < currentRow; i++) {
            y -= getChildAt(i).getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            int x = (right - left - row.getMeasuredWidth()) / 2;
            row.layout(x, y, x + row.getMeasuredWidth(), y + row.getMeasuredHeight());
            y += row.getMeasuredHeight();
        }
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
        removeAllViews();
        int first = currentItem - visibleItems / 2;
        for (int index = Math.max(0, first); index < Math.min(getItemCount(), first + visibleItems); index++) {
            addView(viewAdapter.getItemView(index, null, this));
        }
    }
}
