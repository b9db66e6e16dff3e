/*
 * Connects ShebaoNewActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each required view under the root and stores it in the activity's fields. It
 * gives fan and layout_fin click listeners that forward to the activity's onClick. unbind reverses
 * this and may run only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ShebaoNewActivity_ViewBinding implements Unbinder {
  private ShebaoNewActivity target;

  private View fanView;
  private View layoutFinView;

  @UiThread
  public ShebaoNewActivity_ViewBinding(ShebaoNewActivity target) {
    // The window's decor view is the root, so this must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShebaoNewActivity_ViewBinding(final ShebaoNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fin, "field 'layoutFin' and method 'onClick'");
    target.layoutFin = Utils.castView(view, R.id.layout_fin, "field 'layoutFin'", LinearLayout.class);
    layoutFinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bai = Utils.findRequiredViewAsType(source, R.id.bai, "field 'bai'", TextView.class);
    target.editGr = Utils.findRequiredViewAsType(source, R.id.edit_gr, "field 'editGr'", EditText.class);
    target.bai1 = Utils.findRequiredViewAsType(source, R.id.bai1, "field 'bai1'", TextView.class);
    target.layoutGr = Utils.findRequiredViewAsType(source, R.id.layout_gr, "field 'layoutGr'", LinearLayout.class);
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShebaoNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    this.target = null;

    target.fan = null;
    target.layoutFin = null;
    target.edit = null;
    target.title = null;
    target.bai = null;
    target.editGr = null;
    target.bai1 = null;
    target.layoutGr = null;
    target.tou = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutFinView.setOnClickListener(null);
    layoutFinView = null;
  }
}
