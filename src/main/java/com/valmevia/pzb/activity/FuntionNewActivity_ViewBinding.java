/*
 * Connects FuntionNewActivity's fan, listview1 and listview2 fields to views found under a root
 * view, and routes fan clicks to the activity's no-argument onClick. Construction fills the
 * fields, and unbind clears them and the fan listener. A second unbind throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class FuntionNewActivity_ViewBinding implements Unbinder {
  private FuntionNewActivity target;

  private View fanView;

  @UiThread
  public FuntionNewActivity_ViewBinding(FuntionNewActivity target) {
    // Without an explicit root, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuntionNewActivity_ViewBinding(final FuntionNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener passes taps on to doClick; fanView is kept so unbind can remove
    // this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", ListView.class);
    target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuntionNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.listview1 = null;
    target.listview2 = null;

    fanView.setOnClickListener(null);
    fanView = null;
  }
}
