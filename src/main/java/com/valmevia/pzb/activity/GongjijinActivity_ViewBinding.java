/*
 * Connects GongjijinActivity's fields to views found under a root view and sends taps on the back
 * icon and the confirm layout to the activity's onClick. The constructor fills every bound field
 * before returning. unbind later clears those fields and removes both click listeners.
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

public class GongjijinActivity_ViewBinding implements Unbinder {
  private GongjijinActivity target;

  /**
   * Keeps the back icon so unbind can detach its listener; view2131231257 does the same for the
   * confirm layout.
   */
  private View view2131231024;

  private View view2131231257;

  @UiThread
  public GongjijinActivity_ViewBinding(GongjijinActivity target) {
    // Uses the activity window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongjijinActivity_ViewBinding(final GongjijinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has
    // finished, so a double tap on confirm starts one save.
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
    // Each lookup fails with an exception naming the field if the id is missing from the layout.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.editBili = Utils.findRequiredViewAsType(source, R.id.edit_bili, "field 'editBili'", EditText.class);
    target.editBiliGr = Utils.findRequiredViewAsType(source, R.id.edit_bili_gr, "field 'editBiliGr'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongjijinActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.layoutFin = null;
    target.edit = null;
    target.editBili = null;
    target.editBiliGr = null;

    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
