/*
 * Wires ShebaoActivity's views and clicks. The constructor looks up each required view in the
 * given root, stores it in the activity's field, and routes clicks on fan and layout_fin to the
 * activity's onClick. unbind reverses this by clearing the fields and those two listeners. The
 * one-argument constructor uses the activity's decor view as the root.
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

public class ShebaoActivity_ViewBinding implements Unbinder {
  private ShebaoActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231024;

  private View view2131231257;

  @UiThread
  public ShebaoActivity_ViewBinding(ShebaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShebaoActivity_ViewBinding(final ShebaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fin, "field 'layoutFin' and method 'onClick'");
    target.layoutFin = Utils.castView(view, R.id.layout_fin, "field 'layoutFin'", LinearLayout.class);
    view2131231257 = view;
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
    ShebaoActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
