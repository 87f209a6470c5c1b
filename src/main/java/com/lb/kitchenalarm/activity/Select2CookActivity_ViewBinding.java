/*
 * Connects Select2CookActivity to its layout. The constructor looks up six views by id and stores
 * them in the activity's fields, failing when a view is missing or has another type, and routes
 * clicks on the back and next views to the activity's onClick. unbind undoes all of this once,
 * clearing the fields and the click listeners.
 */
package com.lb.kitchenalarm.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.view.BETextView;

public class Select2CookActivity_ViewBinding implements Unbinder {
  private Select2CookActivity target;

  /**
   * The two click sources are kept so that unbind can remove their listeners.
   */
  private View viewSelectBack;

  private View viewSelectNext;

  @UiThread
  public Select2CookActivity_ViewBinding(final Select2CookActivity target, View source) {
    this.target = target;

    View view;
    target.vp_select = Utils.findRequiredViewAsType(source, R.id.vp_select, "field 'vp_select'", ViewPager.class);
    target.rly_bottom = Utils.findRequiredViewAsType(source, R.id.rly_bottom, "field 'rly_bottom'", RelativeLayout.class);
    target.rg_select_size = Utils.findRequiredViewAsType(source, R.id.rg_select_size, "field 'rg_select_size'", RadioGroup.class);
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", BETextView.class);
    target.tv_name_detail = Utils.findRequiredViewAsType(source, R.id.tv_name_detail, "field 'tv_name_detail'", TextView.class);
    target.tv_select_name = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'tv_select_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_back, "method 'onClick'");
    viewSelectBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_next, "method 'onClick'");
    viewSelectNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Select2CookActivity target = this.target;
    // A second unbind finds target null and throws, so the clearing runs only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_select = null;
    target.rly_bottom = null;
    target.rg_select_size = null;
    target.tv_select_time = null;
    target.tv_name_detail = null;
    target.tv_select_name = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewSelectBack.setOnClickListener(null);
    viewSelectBack = null;
    viewSelectNext.setOnClickListener(null);
    viewSelectNext = null;
  }
}
