/*
 * Connects NoticeSettingActivity's four view fields and its back-button click to the views found
 * under source, and unbind undoes all of it. Each lookup is a required lookup by id and type, and
 * the back view forwards clicks to the activity's onClick through a debouncing listener. unbind
 * clears target first, so a second call throws IllegalStateException instead of failing silently.
 */
package com.lb.kitchenalarm.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.kitchenalarm.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
    private NoticeSettingActivity target;
    private View settingBackView;
    public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
        this.target = target;
        target.sb_voice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'sb_voice'", SeekBar.class);
        target.switch_sgd = Utils.findRequiredViewAsType(source, R.id.switch_sgd, "field 'switch_sgd'", Switch.class);
        target.switch_tz = Utils.findRequiredViewAsType(source, R.id.switch_tz, "field 'switch_tz'", Switch.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        // Kept in a field so that unbind can detach its listener later.
        settingBackView = Utils.findRequiredView(source, R.id.iv_setting_back, "method 'onClick'");
        settingBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind() {
        NoticeSettingActivity target = this.target;
        // The target reference is the marker for "still bound": it is nulled before the views so
        // that a repeated unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sb_voice = null;
        target.switch_sgd = null;
        target.switch_tz = null;
        target.tv_progress = null;
        settingBackView.setOnClickListener(null);
        settingBackView = null;
    }
}
