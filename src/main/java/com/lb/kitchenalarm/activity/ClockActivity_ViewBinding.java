/*
 * Connects ClockActivity's annotated fields to the views in the inflated layout and sends clicks
 * on tv_clock_endding to its onClick. unbind reverses this: it clears the fields and the listener,
 * and a second call throws.
 */
package com.lb.kitchenalarm.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.view.BETextView;

public class ClockActivity_ViewBinding implements Unbinder {
    private ClockActivity target;

    private View clockEnddingView;

    /**
     * Every lookup is required, so a missing view or a view of the wrong type fails here with the
     * quoted field name.
     */
    public ClockActivity_ViewBinding(final ClockActivity target, View source) {
        this.target = target;

        target.iv_clock_pic = Utils.findRequiredViewAsType(source, R.id.iv_clock_pic, "field 'iv_clock_pic'", ImageView.class);
        target.bet_decount = Utils.findRequiredViewAsType(source, R.id.bet_decount, "field 'bet_decount'", BETextView.class);
        target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
        target.rly_ksjs = Utils.findRequiredViewAsType(source, R.id.rly_ksjs, "field 'rly_ksjs'", RelativeLayout.class);
        target.iv_colock_pointer = Utils.findRequiredViewAsType(source, R.id.iv_colock_pointer, "field 'iv_colock_pointer'", ImageView.class);
        clockEnddingView = Utils.findRequiredView(source, R.id.tv_clock_endding, "method 'onClick'");
        // The debouncing listener drops a click that closely follows another, so fast taps open
        // the end dialog only once.
        clockEnddingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClockActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_clock_pic = null;
        target.bet_decount = null;
        target.surfaceview = null;
        target.rly_ksjs = null;
        target.iv_colock_pointer = null;

        // The listener is removed so the view no longer refers to the activity.
        clockEnddingView.setOnClickListener(null);
        clockEnddingView = null;
    }
}
