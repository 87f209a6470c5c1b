/*
 * Connects S2CNextActivity's tip text, image and web view fields, plus its back and next clicks,
 * to the views found under source; unbind reverses this. The back and next views each get a
 * debouncing listener that calls the activity's single onClick, which tells them apart by view id.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.lb.kitchenalarm.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.kitchenalarm.R;

public class S2CNextActivity_ViewBinding implements Unbinder {
    private S2CNextActivity target;
    private View backView;
    private View nextView;

    public S2CNextActivity_ViewBinding(final S2CNextActivity target, View source) {
        this.target = target;
        target.tv_s2c_tips = Utils.findRequiredViewAsType(source,R.id.tv_s2c_tips,"field 'tv_s2c_tips'",TextView.class);
        target.iv_s2c_pic = Utils.findRequiredViewAsType(source,R.id.iv_s2c_pic,"field 'iv_s2c_pic'",ImageView.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wb,"field 'wv'",WebView.class);
        // Both click views are kept in fields so that unbind can remove their listeners.
        backView = Utils.findRequiredView(source,R.id.iv_s2c_back,"method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        nextView = Utils.findRequiredView(source,R.id.tv_s2c_next,"method 'onClick'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind() {
        S2CNextActivity target = this.target;
        // A null target means unbind has already run, and that is reported as an error instead of
        // being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_s2c_tips = null;
        target.iv_s2c_pic = null;
        target.wv = null;

        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
