/*
 * Connects SalaxyH5Activity to its layout. It finds the required fan and swich views under the
 * given root (the window's decor view by default) and sends fan clicks through a debouncing
 * listener to target.onClick. unbind clears both fields and the click listener; calling it a
 * second time throws IllegalStateException.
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

public class SalaxyH5Activity_ViewBinding implements Unbinder {
  private SalaxyH5Activity target;

  private View fanView;

  @UiThread
  public SalaxyH5Activity_ViewBinding(SalaxyH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaxyH5Activity_ViewBinding(final SalaxyH5Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swich = Utils.findRequiredViewAsType(source, R.id.swich, "field 'swich'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaxyH5Activity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.swich = null;

    fanView.setOnClickListener(null);
    fanView = null;
  }
}
