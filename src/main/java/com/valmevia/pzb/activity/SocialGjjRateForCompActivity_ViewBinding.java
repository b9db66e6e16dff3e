/*
 * Connects SocialGjjRateForCompActivity's annotated fields and its click handler to views in its
 * layout, and undoes that in unbind. The constructor looks up each view by id, stores it into the
 * activity's package-visible fields, and routes clicks on fan and layout_fin to the activity's
 * onClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class SocialGjjRateForCompActivity_ViewBinding implements Unbinder {
  private SocialGjjRateForCompActivity target;

  /**
   * Kept so that unbind can remove the click listeners installed on these views.
   */
  private View fanView;
  private View layoutFinView;

  @UiThread
  public SocialGjjRateForCompActivity_ViewBinding(SocialGjjRateForCompActivity target) {
    // With no root given, the activity's decor view is searched; it holds the content that
    // setContentView installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialGjjRateForCompActivity_ViewBinding(final SocialGjjRateForCompActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout, so
    // binding has to follow setContentView.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then forwards the view to onClick, which switches on its id.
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
    target.editGr = Utils.findRequiredViewAsType(source, R.id.edit_gr, "field 'editGr'", EditText.class);
    target.editGs = Utils.findRequiredViewAsType(source, R.id.edit_gs, "field 'editGs'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialGjjRateForCompActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.layoutFin = null;
    target.editGr = null;
    target.editGs = null;

    // Removing the listeners releases the anonymous classes that hold the activity reference.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutFinView.setOnClickListener(null);
    layoutFinView = null;
  }
}
