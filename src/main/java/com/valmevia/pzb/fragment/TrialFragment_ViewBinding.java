/*
 * Connects TrialFragment's annotated view fields to the views of its inflated layout, and later
 * clears them. The constructor looks up each view by id in the source view and stores it on the
 * target. unbind nulls the same six fields and works only once for each binding.
 */
package com.valmevia.pzb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class TrialFragment_ViewBinding implements Unbinder {
  private TrialFragment target;

  @UiThread
  public TrialFragment_ViewBinding(TrialFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type, and the message names the field.
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", TextView.class);
    target.spView = Utils.findRequiredView(source, R.id.sp_view, "field 'spView'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.fk = Utils.findRequiredViewAsType(source, R.id.fk, "field 'fk'", TextView.class);
    target.fkView = Utils.findRequiredView(source, R.id.fk_view, "field 'fkView'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails with the exception above instead of
    // running again.
    this.target = null;

    target.sp = null;
    target.spView = null;
    target.view = null;
    target.fk = null;
    target.fkView = null;
    target.viewpager = null;
  }
}
