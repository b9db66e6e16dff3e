/*
 * Connects UpdatePassNewActivity's fan and codeEdit1 fields to views in its layout and sends
 * clicks on fan to the activity's onClick; unbind undoes this. The one-argument constructor
 * searches from the window's decor view, and each required-view lookup throws when its id is
 * missing.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.PwdEditText;

public class UpdatePassNewActivity_ViewBinding implements Unbinder {
  private UpdatePassNewActivity target;

  private View fanView;

  @UiThread
  public UpdatePassNewActivity_ViewBinding(UpdatePassNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassNewActivity_ViewBinding(final UpdatePassNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.codeEdit1 = Utils.findRequiredViewAsType(source, R.id.code_edit1, "field 'codeEdit1'", PwdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePassNewActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.codeEdit1 = null;

    fanView.setOnClickListener(null);
    fanView = null;
  }
}
