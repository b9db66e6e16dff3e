/*
 * Wires a XianzNewActivity's views into its fields with ButterKnife and sends taps on nine of them
 * to the activity's single onClick method. The constructor finds each view by id under a root
 * view, checks its type and assigns it to the target. For each clickable view it also keeps a
 * private reference and attaches a debouncing listener. unbind undoes both halves, and only the
 * first call on an instance succeeds.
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

public class XianzNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets this to null, which is how a repeated unbind is
   * detected and rejected.
   */
  private XianzNewActivity target;

  /**
   * Each View field below holds one view that got a click listener, kept only so unbind can remove
   * that listener; display-only views get no such field.
   */
  private View view2131296544;

  private View view2131296545;

  private View view2131296550;

  private View view2131296553;

  private View view2131296547;

  private View view2131296548;

  private View view2131296549;

  private View view2131296551;

  private View view2131296552;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the first required lookup fails.
   */
  @UiThread
  public XianzNewActivity_ViewBinding(XianzNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view; lookups run in order and the first missing or mistyped view stops
   * construction with an exception.
   */
  @UiThread
  public XianzNewActivity_ViewBinding(final XianzNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists under source, and the description
    // string goes into that error so the missing field and method are named.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131296544 = view;
    // doClick runs only while a flag shared by every DebouncingOnClickListener is on; each
    // accepted click turns it off until a posted task turns it back on, so two taps landing before
    // that task runs reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick with the clicked view, so that method must tell
        // the sources apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fin, "field 'layoutFin' and method 'onClick'");
    target.layoutFin = Utils.castView(view, R.id.layout_fin, "field 'layoutFin'", LinearLayout.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view with no click handler is found and type-checked in one call and needs no saved
    // reference.
    target.cs = Utils.findRequiredViewAsType(source, R.id.cs, "field 'cs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cs, "field 'layoutCs' and method 'onClick'");
    target.layoutCs = Utils.castView(view, R.id.layout_cs, "field 'layoutCs'", LinearLayout.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.js = Utils.findRequiredViewAsType(source, R.id.js, "field 'js'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_js, "field 'layoutJs' and method 'onClick'");
    target.layoutJs = Utils.castView(view, R.id.layout_js, "field 'layoutJs'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gsRate = Utils.findRequiredViewAsType(source, R.id.gs_rate, "field 'gsRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gs, "field 'layoutGs' and method 'onClick'");
    target.layoutGs = Utils.castView(view, R.id.layout_gs, "field 'layoutGs'", LinearLayout.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here through gjjJs every view is display-only, including the layoutYanglao,
    // layoutYiliao, layoutShengyu and layoutShiye rows, so taps on them never reach onClick;
    // XianzNewNewActivity's binding makes those four rows clickable.
    target.yanglaoRate = Utils.findRequiredViewAsType(source, R.id.yanglao_rate, "field 'yanglaoRate'", TextView.class);
    target.layoutYanglao = Utils.findRequiredViewAsType(source, R.id.layout_yanglao, "field 'layoutYanglao'", LinearLayout.class);
    target.yiliaoRate = Utils.findRequiredViewAsType(source, R.id.yiliao_rate, "field 'yiliaoRate'", TextView.class);
    target.layoutYiliao = Utils.findRequiredViewAsType(source, R.id.layout_yiliao, "field 'layoutYiliao'", LinearLayout.class);
    target.shengyuRate = Utils.findRequiredViewAsType(source, R.id.shengyu_rate, "field 'shengyuRate'", TextView.class);
    target.layoutShengyu = Utils.findRequiredViewAsType(source, R.id.layout_shengyu, "field 'layoutShengyu'", LinearLayout.class);
    target.shiyeRate = Utils.findRequiredViewAsType(source, R.id.shiye_rate, "field 'shiyeRate'", TextView.class);
    target.layoutShiye = Utils.findRequiredViewAsType(source, R.id.layout_shiye, "field 'layoutShiye'", LinearLayout.class);
    target.yanglaoGr = Utils.findRequiredViewAsType(source, R.id.yanglao_gr, "field 'yanglaoGr'", TextView.class);
    target.yiliaoGr = Utils.findRequiredViewAsType(source, R.id.yiliao_gr, "field 'yiliaoGr'", TextView.class);
    target.shiyeGr = Utils.findRequiredViewAsType(source, R.id.shiye_gr, "field 'shiyeGr'", TextView.class);
    target.gjjJs = Utils.findRequiredViewAsType(source, R.id.gjjjs, "field 'gjjJs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjjjs, "field 'layoutGjjjs' and method 'onClick'");
    target.layoutGjjjs = Utils.castView(view, R.id.layout_gjjjs, "field 'layoutGjjjs'", LinearLayout.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gjjGr = Utils.findRequiredViewAsType(source, R.id.gjj_gr, "field 'gjjGr'", TextView.class);
    target.gjjGs = Utils.findRequiredViewAsType(source, R.id.gjj_gs, "field 'gjjGs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjjbl, "field 'layoutGjjbl' and method 'onClick'");
    target.layoutGjjbl = Utils.castView(view, R.id.layout_gjjbl, "field 'layoutGjjbl'", LinearLayout.class);
    // view2131296548 holds layoutGjjbl while view2131296549, assigned earlier, holds layoutGjjjs,
    // so match fields to views by assignment, not declaration order.
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jsDate = Utils.findRequiredViewAsType(source, R.id.js_date, "field 'jsDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_js_date, "field 'layoutJsDate' and method 'onClick'");
    target.layoutJsDate = Utils.castView(view, R.id.layout_js_date, "field 'layoutJsDate'", LinearLayout.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gjjjsDate = Utils.findRequiredViewAsType(source, R.id.gjjjs_date, "field 'gjjjsDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjjjs_date, "field 'layoutGjjjsDate' and method 'onClick'");
    target.layoutGjjjsDate = Utils.castView(view, R.id.layout_gjjjs_date, "field 'layoutGjjjsDate'", LinearLayout.class);
    view2131296552 = view;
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
    XianzNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.layoutFin = null;
    target.cs = null;
    target.layoutCs = null;
    target.js = null;
    target.layoutJs = null;
    target.gsRate = null;
    target.layoutGs = null;
    target.yanglaoRate = null;
    target.layoutYanglao = null;
    target.yiliaoRate = null;
    target.layoutYiliao = null;
    target.shengyuRate = null;
    target.layoutShengyu = null;
    target.shiyeRate = null;
    target.layoutShiye = null;
    target.yanglaoGr = null;
    target.yiliaoGr = null;
    target.shiyeGr = null;
    target.gjjJs = null;
    target.layoutGjjjs = null;
    target.gjjGr = null;
    target.gjjGs = null;
    target.layoutGjjbl = null;
    target.jsDate = null;
    target.layoutJsDate = null;
    target.gjjjsDate = null;
    target.layoutGjjjsDate = null;

    // Each listener captures target, so clearing it cuts the path from a still-live view back to
    // the activity; all nine saved views are cleared, matching the nine listeners set in the
    // constructor.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
