/*
 * Connects ServiceDemandHistoryActivity's annotated fields and its click handler to views in the
 * activity's layout, and detaches them again in unbind. The constructor looks up fan, listview and
 * layoutNomsg by id and wires fan's clicks to target.onClick; unbind nulls those fields and
 * removes that listener.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ServiceDemandHistoryActivity_ViewBinding implements Unbinder {
  private ServiceDemandHistoryActivity target;

  /**
   * Kept only so unbind can remove the click listener from the fan view.
   */
  private View view7f080130;

  @UiThread
  public ServiceDemandHistoryActivity_ViewBinding(ServiceDemandHistoryActivity target) {
    // With no root given, the views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDemandHistoryActivity_ViewBinding(final ServiceDemandHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, using this description in the error.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view7f080130 = view;
    // The debouncing listener drops a click that follows another one too closely, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDemandHistoryActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.listview = null;
    target.layoutNomsg = null;

    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
