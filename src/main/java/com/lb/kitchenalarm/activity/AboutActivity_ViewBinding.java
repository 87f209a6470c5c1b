/*
 * Connects AboutActivity to its inflated layout. The constructor copies six required views into
 * the activity's fields and gives six clickable views a DebouncingOnClickListener that forwards to
 * the activity's single onClick. unbind undoes this by nulling the activity fields, removing each
 * listener and dropping the stored views. A second unbind throws IllegalStateException, because
 * target is nulled on the first call.
 */
package com.lb.kitchenalarm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.kitchenalarm.R;

/**
 * Binds views of AboutActivity and sends their clicks to onClick; view references are kept so
 * unbind can detach the listeners.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private AboutActivity target;

    private View viewAboutBack;

    private View viewPushUpdate;

    private View viewAboutShare;

    private View viewAboutScore;

    private View viewTermsOfUse;

    private View viewPrivacy;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field if the id is absent or the
        // view has another type.
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
        target.iv_about_icon = Utils.findRequiredViewAsType(source, R.id.iv_about_icon, "field 'iv_about_icon'", ImageView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.about_back, "method 'onClick'");
        viewAboutBack = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, which tells the views apart by
                // v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_update, "method 'onClick'");
        viewPushUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_share, "method 'onClick'");
        viewAboutShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_score, "method 'onClick'");
        viewAboutScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onClick'");
        viewTermsOfUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind stops here instead of calling setOnClickListener on views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released so any later unbind sees the cleared state.
        this.target = null;

        // Dropping these references keeps the activity from reaching views of a layout that has
        // been unbound.
        target.tv_version = null;
        target.tv_app_name = null;
        target.iv_about_icon = null;
        target.iv_red = null;
        target.iv_new_update = null;
        target.rl_bottom = null;

        // Each listener is removed before its view reference is dropped, since this field is the
        // only handle to that view here.
        viewAboutBack.setOnClickListener(null);
        viewAboutBack = null;
        viewPushUpdate.setOnClickListener(null);
        viewPushUpdate = null;
        viewAboutShare.setOnClickListener(null);
        viewAboutShare = null;
        viewAboutScore.setOnClickListener(null);
        viewAboutScore = null;
        viewTermsOfUse.setOnClickListener(null);
        viewTermsOfUse = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
    }
}
