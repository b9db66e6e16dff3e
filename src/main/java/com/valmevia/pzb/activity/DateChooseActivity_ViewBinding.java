/*
 * Connects DateChooseActivity's annotated fields to views found under a root view and sends clicks
 * on the back icon and both month rows to target.onClick. The constructor resolves each id with a
 * required lookup, so a layout lacking one of them fails at bind time rather than on first use.
 * unbind reverses this by nulling the target's fields and detaching the listeners, and it may run
 * only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class DateChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private DateChooseActivity target;

  /**
   * Raw clickable views kept only so unbind can detach their listeners later.
   */
  private View fanView;
  private View layoutLastView;
  private View layoutNowView;

  @UiThread
  public DateChooseActivity_ViewBinding(DateChooseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChooseActivity_ViewBinding(final DateChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text only names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing wrapper drops rapid repeat clicks, so one tap cannot trigger finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Label views take no clicks, so they are looked up and type-checked in one step.
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_last, "field 'layoutLast' and method 'onClick'");
    target.layoutLast = Utils.castView(view, R.id.layout_last, "field 'layoutLast'", LinearLayout.class);
    layoutLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_now, "field 'layoutNow' and method 'onClick'");
    target.layoutNow = Utils.castView(view, R.id.layout_now, "field 'layoutNow'", LinearLayout.class);
    layoutNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChooseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.last = null;
    target.layoutLast = null;
    target.now = null;
    target.layoutNow = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutLastView.setOnClickListener(null);
    layoutLastView = null;
    layoutNowView.setOnClickListener(null);
    layoutNowView = null;
  }
}
