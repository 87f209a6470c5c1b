package com.lb.kitchenalarm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lb.kitchenalarm.application.App;

/**
 * A TextView drawn in the Bebas typeface that App loads at start (the countdown digits). When the
 * typeface is not loaded, as in a layout preview, the default typeface stays.
 */
public class BETextView extends TextView {

    public BETextView(Context context) {
        super(context);
        init();
    }

    public BETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (App.bebasTypeface != null) {
            setTypeface(App.bebasTypeface);
        }
    }
}
