/*
 * Links SheBaoH5Activity's annotated fields to the fan and switch views, and forwards fan taps,
 * with the tapped view, to onClick(View). The constructor finds each required view by id, casts
 * it, and attaches a debounced click listener. unbind clears the fields and removes the listener,
 * and throws if called a second time.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class SheBaoH5Activity_ViewBinding implements Unbinder {
  private SheBaoH5Activity target;

  private View fanView;

  @UiThread
  public SheBaoH5Activity_ViewBinding(SheBaoH5Activity target) {
    // The decor view is the root for all lookups, so binding has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheBaoH5Activity_ViewBinding(final SheBaoH5Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The clicked view is passed through so that onClick can check its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.swich = Utils.findRequiredViewAsType(source, R.id.swich, "field 'swich'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SheBaoH5Activity target = this.target;
    // target is nulled here, so any later unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.swich = null;

    // The listener is removed through the kept fanView reference, because target.fan was just
    // cleared.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
