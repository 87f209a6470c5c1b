/*
 * Connects HistoryActivity's fields to the views in the inflated layout and sends clicks on tv_qk
 * and iv_history_back to its onClick. unbind clears the fields and both listeners, and a second
 * call throws.
 */
package com.lb.kitchenalarm.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.kitchenalarm.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    private View qkView;

    private View historyBackView;

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        View view;
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        target.rly_no_history = Utils.findRequiredViewAsType(source, R.id.rly_no_history, "field 'rly_no_history'", RelativeLayout.class);
        // The same view serves as the tv_qk field and as a click source; the text names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.tv_qk, "field 'tv_qk' and method 'onClick'");
        target.tv_qk = Utils.castView(view, R.id.tv_qk, "field 'tv_qk'", TextView.class);
        qkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_history_back, "method 'onClick'");
        historyBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_history = null;
        target.rly_no_history = null;
        target.tv_qk = null;

        // Both listeners are removed so the views no longer refer to the activity.
        qkView.setOnClickListener(null);
        qkView = null;
        historyBackView.setOnClickListener(null);
        historyBackView = null;
    }
}
