/*
 * Binds BankVoucherActivity's annotated fields to views in its layout, wires the back button's
 * click to the activity's onClick, and can later clear all of it. The one-argument constructor
 * searches from the window's decor view, so it must run after setContentView. unbind nulls every
 * field and removes the click listener.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

/**
 * Provides unbinding for {@link BankVoucherActivity} (butterknife-generated).
 */
public class BankVoucherActivity_ViewBinding implements Unbinder {
  private BankVoucherActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View fanView;

  @UiThread
  public BankVoucherActivity_ViewBinding(BankVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankVoucherActivity_ViewBinding(final BankVoucherActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails at bind time if the view is missing, instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.serial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serial'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.funame = Utils.findRequiredViewAsType(source, R.id.funame, "field 'funame'", TextView.class);
    target.funumber = Utils.findRequiredViewAsType(source, R.id.funumber, "field 'funumber'", TextView.class);
    target.fubank = Utils.findRequiredViewAsType(source, R.id.fubank, "field 'fubank'", TextView.class);
    target.shouname = Utils.findRequiredViewAsType(source, R.id.shouname, "field 'shouname'", TextView.class);
    target.shounumber = Utils.findRequiredViewAsType(source, R.id.shounumber, "field 'shounumber'", TextView.class);
    target.shoubank = Utils.findRequiredViewAsType(source, R.id.shoubank, "field 'shoubank'", TextView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankVoucherActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.serial = null;
    target.date = null;
    target.summary = null;
    target.funame = null;
    target.funumber = null;
    target.fubank = null;
    target.shouname = null;
    target.shounumber = null;
    target.shoubank = null;
    target.qian = null;

    // Removing the listener drops the reference its inner class holds to the activity.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
