/*
 * Binds MainActivity's view fields from a source view and sends the clicks of eight views to the
 * single target.onClick. It keeps a reference to each clickable view so that unbind can detach its
 * listener later. The constructor runs on the UI thread once per binding. unbind clears the
 * target's fields and the listeners, and a second unbind throws. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is missing from the layout, and the quoted strings only
 * name the field or method in that error.
 */
package com.lb.kitchenalarm;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Butter Knife binding. It assigns MainActivity's view fields and routes its eight clicks to
 * onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. tv_ksjs, iv_tosetting
   * and iv_close_s have no field in the target, so these references are the only handles on them.
   */
  private View viewKsjs;

  private View viewToSetting;

  private View viewStart;

  private View viewStartText;

  private View viewAlarmSmall;

  private View viewPre;

  private View viewNext;

  private View viewCloseTips;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    // These five views are only assigned to fields and get no click listener.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
    target.rly_tips_tiao = Utils.findRequiredViewAsType(source, R.id.rly_tips_tiao, "field 'rly_tips_tiao'", RelativeLayout.class);
    // Click-only view: it is looked up without a type check because nothing is stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_ksjs, "method 'onClick'");
    viewKsjs = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight views call the same onClick, which has to tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tosetting, "method 'onClick'");
    viewToSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view that is both a field and a click target is found once, then castView checks that it
    // is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'onClick'");
    target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", ImageView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    viewStartText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm_small, "field 'iv_alarm_small' and method 'onClick'");
    target.iv_alarm_small = Utils.castView(view, R.id.iv_alarm_small, "field 'iv_alarm_small'", ImageView.class);
    viewAlarmSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'iv_pre' and method 'onClick'");
    target.iv_pre = Utils.castView(view, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_s, "method 'onClick'");
    viewCloseTips = view;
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
    MainActivity target = this.target;
    // A second unbind fails here rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are cleared, so a failure midway still marks the
    // binding as used.
    this.target = null;

    target.wv = null;
    target.iv_red = null;
    target.iv_new_update = null;
    target.vp_main = null;
    target.iv_start = null;
    target.tv_start = null;
    target.iv_alarm_small = null;
    target.iv_pre = null;
    target.iv_next = null;
    target.rly_tips_tiao = null;

    // Each anonymous listener captures the final target, so removing it stops these views from
    // keeping the activity reachable.
    viewKsjs.setOnClickListener(null);
    viewKsjs = null;
    viewToSetting.setOnClickListener(null);
    viewToSetting = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewStartText.setOnClickListener(null);
    viewStartText = null;
    viewAlarmSmall.setOnClickListener(null);
    viewAlarmSmall = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCloseTips.setOnClickListener(null);
    viewCloseTips = null;
  }
}
