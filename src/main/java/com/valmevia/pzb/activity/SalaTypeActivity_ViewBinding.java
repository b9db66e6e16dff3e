/*
 * Butter Knife binding for SalaTypeActivity. It fills the activity's annotated view fields from
 * the view tree and routes clicks on the fan, the two option rows and the sure button to the
 * activity's onClick. The constructor looks each view up by id and checks its type, and a required
 * view that is absent from the layout makes the lookup throw. References to the four clickable
 * views are kept so that unbind can detach their listeners. unbind also nulls every field it
 * filled.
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

public class SalaTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private SalaTypeActivity target;

  private View fanView;
  private View layoutYhView;
  private View layoutXjView;
  private View sureView;

  @UiThread
  public SalaTypeActivity_ViewBinding(SalaTypeActivity target) {
    // Uses the window's decor view as the search root, so any view inside the content layout set
    // in onCreate can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaTypeActivity_ViewBinding(final SalaTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a plain View and then cast to its field type. It is
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener lets one click through and drops further clicks until the main
    // thread re-enables clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler need only a single find-and-cast, and nothing is kept for
    // unbind.
    target.checkYh = Utils.findRequiredViewAsType(source, R.id.check_yh, "field 'checkYh'", ImageView.class);
    target.checkedYh = Utils.findRequiredViewAsType(source, R.id.checked_yh, "field 'checkedYh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_yh, "field 'layoutYh' and method 'onClick'");
    target.layoutYh = Utils.castView(view, R.id.layout_yh, "field 'layoutYh'", LinearLayout.class);
    layoutYhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkXj = Utils.findRequiredViewAsType(source, R.id.check_xj, "field 'checkXj'", ImageView.class);
    target.checkedXj = Utils.findRequiredViewAsType(source, R.id.checked_xj, "field 'checkedXj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_xj, "field 'layoutXj' and method 'onClick'");
    target.layoutXj = Utils.castView(view, R.id.layout_xj, "field 'layoutXj'", LinearLayout.class);
    layoutXjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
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
    SalaTypeActivity target = this.target;
    // A second call throws. target is cleared before the fields so that any repeat call sees the
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.checkYh = null;
    target.checkedYh = null;
    target.layoutYh = null;
    target.checkXj = null;
    target.checkedXj = null;
    target.layoutXj = null;
    target.sure = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutYhView.setOnClickListener(null);
    layoutYhView = null;
    layoutXjView.setOnClickListener(null);
    layoutXjView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
