/*
 * Binds QingdanZrActivity's views and click handling. The constructor looks up each id under the
 * source view and assigns the activity's fields. For the six clickable views it installs a
 * debouncing listener that forwards to target.onClick and keeps the view here. unbind uses those
 * kept views to clear their listeners, then nulls every reference on both sides.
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

public class QingdanZrActivity_ViewBinding implements Unbinder {
  private QingdanZrActivity target;

  private View fanView;
  private View addView;
  private View layoutLxView;
  private View layoutMcView;
  private View layoutYzView;
  private View layoutQjView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist in the
   * activity's content.
   */
  @UiThread
  public QingdanZrActivity_ViewBinding(QingdanZrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QingdanZrActivity_ViewBinding(final QingdanZrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lx, mc, yz and qj are display-only, so they get a typed lookup without a listener.
    target.lx = Utils.findRequiredViewAsType(source, R.id.lx, "field 'lx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_lx, "field 'layoutLx' and method 'onClick'");
    target.layoutLx = Utils.castView(view, R.id.layout_lx, "field 'layoutLx'", LinearLayout.class);
    layoutLxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mc = Utils.findRequiredViewAsType(source, R.id.mc, "field 'mc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_mc, "field 'layoutMc' and method 'onClick'");
    target.layoutMc = Utils.castView(view, R.id.layout_mc, "field 'layoutMc'", LinearLayout.class);
    layoutMcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yz = Utils.findRequiredViewAsType(source, R.id.yz, "field 'yz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yz, "field 'layoutYz' and method 'onClick'");
    target.layoutYz = Utils.castView(view, R.id.layout_yz, "field 'layoutYz'", LinearLayout.class);
    layoutYzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qj = Utils.findRequiredViewAsType(source, R.id.qj, "field 'qj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_qj, "field 'layoutQj' and method 'onClick'");
    target.layoutQj = Utils.castView(view, R.id.layout_qj, "field 'layoutQj'", LinearLayout.class);
    layoutQjView = view;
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
    QingdanZrActivity target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.add = null;
    target.lx = null;
    target.layoutLx = null;
    target.mc = null;
    target.layoutMc = null;
    target.yz = null;
    target.layoutYz = null;
    target.qj = null;
    target.layoutQj = null;

    // Removing the listeners drops the link from each view back to the activity through the
    // forwarding closures.
    fanView.setOnClickListener(null);
    fanView = null;
    addView.setOnClickListener(null);
    addView = null;
    layoutLxView.setOnClickListener(null);
    layoutLxView = null;
    layoutMcView.setOnClickListener(null);
    layoutMcView = null;
    layoutYzView.setOnClickListener(null);
    layoutYzView = null;
    layoutQjView.setOnClickListener(null);
    layoutQjView = null;
  }
}
