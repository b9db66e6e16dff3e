/*
 * Binds BaoXiaoH5Activity's fan image and swich switch by view id from a root view, and routes fan
 * clicks through a debouncing listener to the activity's onClick. unbind clears both fields and
 * the click listener, and a second unbind throws.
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

public class BaoXiaoH5Activity_ViewBinding implements Unbinder {
  private BaoXiaoH5Activity target;

  private View fanView;

  @UiThread
  public BaoXiaoH5Activity_ViewBinding(BaoXiaoH5Activity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoXiaoH5Activity_ViewBinding(final BaoXiaoH5Activity target, View source) {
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
    BaoXiaoH5Activity target = this.target;
    // target is nulled right after this check, so repeat calls fail instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.swich = null;

    fanView.setOnClickListener(null);
    fanView = null;
  }
}
