/*
 * Connects ZiChanCzActivity's annotated fields to the views of its layout and routes clicks on
 * fan, layout_lx, layout_fs and sure to its onClick. The constructor fills each field and fails at
 * once when a required id is missing or has the wrong type. It keeps the four clickable views so
 * that unbind can later detach their listeners and null every field. unbind may run only once, and
 * a second call throws.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ZiChanCzActivity_ViewBinding implements Unbinder {
  private ZiChanCzActivity target;

  /**
   * One field per click-bound view, kept only so that unbind can remove its listener.
   */
  private View view2131231024;

  private View view2131231262;

  private View view2131231308;

  private View view2131231687;

  @UiThread
  public ZiChanCzActivity_ViewBinding(ZiChanCzActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiChanCzActivity_ViewBinding(final ZiChanCzActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous bound
    // click has finished dispatching, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lx = Utils.findRequiredViewAsType(source, R.id.lx, "field 'lx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_lx, "field 'layoutLx' and method 'onClick'");
    target.layoutLx = Utils.castView(view, R.id.layout_lx, "field 'layoutLx'", LinearLayout.class);
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    target.fs = Utils.findRequiredViewAsType(source, R.id.fs, "field 'fs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_fs, "field 'layoutFs' and method 'onClick'");
    target.layoutFs = Utils.castView(view, R.id.layout_fs, "field 'layoutFs'", LinearLayout.class);
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutJe = Utils.findRequiredViewAsType(source, R.id.layout_je, "field 'layoutJe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    view2131231687 = view;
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
    ZiChanCzActivity target = this.target;
    // Clearing target first marks the binding as released, so a repeated unbind fails here instead
    // of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.lx = null;
    target.layoutLx = null;
    target.ed = null;
    target.fs = null;
    target.layoutFs = null;
    target.layoutJe = null;
    target.sure = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
  }
}
